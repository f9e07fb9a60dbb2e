package unnamed;

public interface CellRangeSelector {
    public void setRange(long a, long b);
    public void clear();
    public boolean contains(long a, long b);
}
