/*
 * Supplies node indices with a settable count, read one at a time.
 */
package unnamed;

public interface CellIndexSource extends StepCounter {

	int[] getNodeIndices();

	int getCount();

	void setCount(int count);

	int nextNodeIndex();

}
