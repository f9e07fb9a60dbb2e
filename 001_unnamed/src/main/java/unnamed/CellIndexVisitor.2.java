package unnamed;

public interface CellIndexVisitor {
    void accept(long[] cellPair);
}
