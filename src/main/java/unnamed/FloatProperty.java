package unnamed;

/**
 * A sequence of float values, held in a direct buffer or in an array.
 */
public interface FloatProperty extends StepCounter {

    /**
     * @return the value at the current position; the position moves to the next value
     */
    float getWeight();

    /**
     * Writes the value at the current position; the position moves to the next value.
     */
    void setValue(float value);

    /**
     * @return the backing array, or null when the values are held in a direct buffer
     */
    float[] getValues();
}
