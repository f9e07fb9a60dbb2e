/*
 * Contract for holding a pair of time stamps, clearing state, and comparing against a pair.
 */
package unnamed;

public interface CellRangeSelector {
    public void setTimeStamps(long a, long b);
    public void clear();
    public boolean isUpToDate(long a, long b);
}
