package unnamed;

/**
 * Base of the growable lists that count the values they hold.
 */
public abstract class ResettableCounter {
    /** Number of values written so far. */
    protected int count = 0;

    /**
     * @return the number of entries in the list
     */
    public abstract int getLimit();
}
