/*
 * Callback that LongRange.forEach calls once per index, from start upward.
 */
package unnamed;

public interface LongVisitor {
    /**
     * Never called when the range is empty, for example after clip makes end equal start.
     */
    void accept(long i);
}
