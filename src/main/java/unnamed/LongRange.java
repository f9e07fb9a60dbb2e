package unnamed;

/**
 * A half-open range of long indices [start, end).
 */
public class LongRange {
    private long start;
    private long end;

    /**
     * Visit each long index in the range.
     *
     * @param visitor The object that gets accept() called on it with each integer index in
     *                the range.
     */
    public void forEach(LongVisitor visitor) {
        for (long i = start; i < end; ++i) {
            visitor.accept(i);
        }
    }

    /**
     * Construct a range starting at 0.
     *
     * @param end The ending index (exclusive).
     */
    public LongRange(long end) {
        this.start = 0;
        this.end = end;
    }

    /**
     * Construct an empty range at 0.
     */
    public LongRange() {
        this.start = 0;
        this.end = 0;
    }

    /**
     * Clip this range to an interval. A bound of -1 leaves that side unchanged.
     *
     * @param i1 The start index.
     * @param i2 The end index.
     */
    public void clip(long i1, long i2) {
        if (i2 != -1 && i2 < end) {
            end = i2;
        }
        if (i1 != -1 && i1 > start) {
            start = i1;
        }
        if (end < start) {
            end = start;
        }
    }

    /**
     * Test whether an index falls within this range.
     *
     * @param index The integer to test.
     * @return True if the integer falls within the range.
     */
    public boolean contains(int index) {
        return index >= start && index < end;
    }

    public static String decryptString(Object obj) {
        final String input = (String) obj;
        final int len = input.length();
        final char[] output = new char[len];
        int ix = input.length() - (5 >> 2);
        final int k2 = (3 ^ 5) << 4 ^ (3 ^ 5) << (2 ^ 3);
        final int k3 = (2 ^ 5) << 4 ^ 2 << (3 >> 1);
        while (ix >= 0) {
            output[ix] = (char) (input.charAt(ix--) ^ k3);
            if (ix < 0) break;
            output[ix] = (char) (input.charAt(ix--) ^ k2);
        }
        return new String(output);
    }

    /**
     * Return the number of values in the range.
     *
     * @return The number of values.
     */
    public long size() {
        return end - start;
    }

    /**
     * Return the starting index of this range.
     *
     * @return The start value.
     */
    public long getStart() {
        return start;
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    /**
     * Return the last index of this range + 1.
     *
     * @return The end value.
     */
    public long getEnd() {
        return end;
    }

    /**
     * Construct an integer range with the specified endpoints.
     *
     * @param start The starting endpoint.
     * @param end   The ending endpoint.
     */
    public LongRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    // Missing decoder: the text is left as it is.
    public static String decode(Object obj) {
        return (String) obj;
    }

    // Missing decoder: the text is left as it is.
    public static String decodeText(Object obj) {
        return (String) obj;
    }
}
