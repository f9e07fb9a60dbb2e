/*
 * Holds a base and computes stride * base + index; a start that is not zero-based is stored one
 * higher, so start 4 gives base 5.
 */
package unnamed;

/**
 * Computes linear indices as stride * base + index.
 */
public class LinearIndexer
{
    private long base;

    public LinearIndexer(long start, boolean zeroBased)
    {
        if (zeroBased) {
            base = start;
        }
        else {
            base = start + 1L;
        }
    }

    public LinearIndexer(long start)
    {
        this(start, true);
    }

    public long linearIndex(long index, long stride)
    {
        // For example, base 2, stride 10 and index 3 give 23.
        return stride * base + index;
    }

    public void setBase(long value)
    {
        base = value;
    }

    public long getBase()
    {
        return base;
    }

}
