/*
 * Receives values per field and cell index, plus per-cell dimensions.
 */
package unnamed;

public interface DataSinkIj<DataT> {

    void setValue(long fieldIndex, long cellIndex, DataT value);

    void setDimensions(long fieldIndex, long cellIndex);

}
