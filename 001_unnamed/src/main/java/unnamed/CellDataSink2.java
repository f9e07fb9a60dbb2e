package unnamed;

/**
 * Write side of per-cell data, keyed by field index and cell index.
 */
public interface CellDataSink2<DataT> extends CellDataBase {

    void put(long fieldIndex, long cellIndex, DataT value);

    void remove(long fieldIndex, long cellIndex);

}
