/*
 * Chooses between two index buffer implementations by size, and copies them.
 */
package unnamed;

public final class IndexSetFactory {

    /**
     * Copies the given source, keeping its implementation class.
     */
    public static CellIndexSource copy(CellIndexSource src) {
        if (src == null) {
            return null;
        } else if (src instanceof IntArrayBuffer) {
            return new IntArrayBuffer((IntArrayBuffer) src);
        } else {
            return new IntBufferWrapper((IntBufferWrapper) src);
        }
    }

    public static CellIndexSource create(int size) {
        // The size is widened to long before multiplying by four. A count of 536870912 or more
        // ints exceeds Integer.MAX_VALUE bytes and goes to IntArrayBuffer, without the product
        // overflowing.
        if ((long) size * 4 > Integer.MAX_VALUE) {
            return new IntArrayBuffer(size);
        } else {
            return new IntBufferWrapper(size);
        }
    }
}
