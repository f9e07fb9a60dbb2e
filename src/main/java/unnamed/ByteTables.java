/*
 * Holds fixed static byte tables that callers read by index through the static getters. Each
 * instance also carries a long stamp that is -1 until setCellIndex sets it.
 */
package unnamed;

public class ByteTables {
    public long stamp;
    public static byte[] blankBytes;
    public static final byte[][] emptyRows = {{3, 2, 1, 0}, {4, 5, 6, 7}, {8, 7, 11, 3}, {1, 10, 5, 9}, {0, 9, 4, 8}, {11, 6, 10, 2}};
    public static final byte[] repeatingPattern = new byte[]{0, 1, 2, 3, 4, 5, 6, 7, 0, 1, 2, 3};
    public static final byte[] EMPTY_BYTES;
    public static byte[][] rows = {{0, 0, -1}, {0, 0, 1}, {-1, 0, 0}, {1, 0, 0}, {0, -1, 0}, {0, 1, 0}};

    static {
        ByteTables.blankBytes = new byte[]{1, 0, 3, 2, 5, 4};
        EMPTY_BYTES = new byte[]{1, 2, 3, 0, 5, 6, 7, 4, 4, 5, 6, 7};
    }

    public ByteTables() {
        stamp = -1;
    }

    public void setCellIndex(long value) {
        stamp = value;
    }

    public long getIndex() {
        return stamp;
    }

    /**
     * Returns the shared row array itself, not a copy, so writing into the result changes rows for
     * every caller. An index outside 0..5 throws ArrayIndexOutOfBoundsException.
     */
    public static byte[] getRow(int index) {
        return rows[index];
    }

    public static byte[] getEmptyRow(byte index) {
        return emptyRows[index];
    }

    public static byte getByteAt(byte index) {
        return blankBytes[index];
    }
}
