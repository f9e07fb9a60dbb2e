package unnamed;

public class ByteTables {
    public long stamp;
    public static byte[] blankBytes;
    public static final byte[][] emptyRows = {};
    public static final byte[] repeatingPattern = new byte[]{0, 1, 2, 3, 4, 5, 6, 7, 0, 1, 2, 3};
    public static final byte[] EMPTY_BYTES;
    public static byte[][] rows = {};

    static {
        ByteTables.blankBytes = new byte[0];
        EMPTY_BYTES = new byte[0];
    }

    public ByteTables() {
        stamp = -1;
    }

    public void setStamp(long value) {
        stamp = value;
    }

    public long getStamp() {
        return stamp;
    }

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
