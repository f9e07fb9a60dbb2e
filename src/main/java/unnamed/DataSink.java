/*
 * Receives one value per cell index once its size is set.
 */
package unnamed;

public interface DataSink<DataT> extends CellRangeSelector {
	void setSize(long numCells);

	void setValue(long cellIndex, DataT value);

}
