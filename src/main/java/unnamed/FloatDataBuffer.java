/*
 * Stores float values in a buffer held by the base class. getWeight reads one value and setValue
 * writes one, and both throw IndexOutOfBoundsException while no buffer is present.
 */
package unnamed;

public class FloatDataBuffer extends BufferBase implements FloatProperty {

    public FloatDataBuffer(FloatDataBuffer copyFrom) {
        super(copyFrom);
    }

    @Override
    public float getWeight() {
        if (this.buffer != null) {
            return this.buffer.getFloat();
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public void setValue(float value) {
        if (this.buffer == null) {
            throw new IndexOutOfBoundsException();
        }
        this.buffer.putFloat(value);
    }

    @Override
    public float[] getValues() {
        return null;
    }

    public FloatDataBuffer(int capacity) {
        // Passes 4 as the element size, which is the width of a float in bytes.
        super(capacity, 4);
    }
}
