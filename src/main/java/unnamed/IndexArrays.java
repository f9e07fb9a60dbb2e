package unnamed;

/**
 * Creates and copies the float sequences that hold packed coordinates.
 */
public final class IndexArrays {

    /**
     * Copies the given source, keeping its implementation class.
     */
    public static FloatProperty copy(FloatProperty src) {
        if (src == null) {
            return null;
        } else if (src instanceof FloatArrayCursor) {
            return new FloatArrayCursor((FloatArrayCursor) src);
        } else {
            return new FloatDataBuffer((FloatDataBuffer) src);
        }
    }

    public static FloatProperty create(int size) {
        if ((long) size * 4 > Integer.MAX_VALUE) {
            return new FloatArrayCursor(size);
        } else {
            return new FloatDataBuffer(size);
        }
    }
}
