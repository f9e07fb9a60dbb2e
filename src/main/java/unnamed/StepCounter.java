package unnamed;

/**
 * A sequence of values read or written one after the other from a current position.
 */
public interface StepCounter {

    /**
     * Moves the current position back to the first value.
     */
    void reset();

    /**
     * Moves the current position to the given value index.
     */
    void setLimit(int position);

    /**
     * @return the number of values the sequence can hold
     */
    int getCount();

    /**
     * @return true while values remain after the current position
     */
    boolean isReady();

    /**
     * @return true when the values are held in a direct buffer, false when they are in an array
     */
    boolean isFinished();
}
