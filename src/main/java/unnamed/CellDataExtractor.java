/*
 * Builds line cells from pairs of end points and fills per-cell output data for them. End points
 * go through a HashKeyIndexer that is also the inherited geometry. The node indices it yields
 * become pending cells tagged with a topology id.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;

/**
 * Extracts cell data streams to output data streams.
 */
public class CellDataExtractor extends AbstractLineMesh{
	private HashKeyIndexer rangeTracker;

	public CellDataExtractor() {
		// The field and the inherited geometry refer to the same indexer object.
		geometry = rangeTracker = new HashKeyIndexer();
	}

	public void addIndexRange(Vector3d output0, Vector3d output1, long topologyId) {
		rangeTracker.indexKeys(nodeIndices, new Vector3d[] {output0, output1});
		topology.addPendingCell(topologyId, nodeIndices[0], nodeIndices[1]);
	}

	/**
	 * Sizes the output to the current cell count. It then sets output cell c to the adapter's
	 * value at the input cell id the topology reports for c. The assert expects per-cell binding.
	 */
	@Override
	public <DataT, DataSet extends MiDataSetI> void updateData(DerivedDataSet<DataT, DataSet> adapter, AbstractCellData<DataT> outputScalars) {
		assert(adapter.getBinding() == DataBinding.PER_CELL);
		long numCell = topology.getNumCells();
		outputScalars.setSize(numCell);
		for (long c = 0; c < numCell; ++c) {
			outputScalars.setValue(c, adapter.computeValue(topology.getInputCellIdI(c)));
		}
	}

	/**
	 * Builds a new indexer from the source's indexer and shares it between both fields again.
	 */
	public CellDataExtractor(CellDataExtractor source) {
		super(source);
		geometry = rangeTracker = new HashKeyIndexer(source.rangeTracker);
	}
	
	/**
	 * bounds must hold six values; nodeIndices[0] and [1] after indexing become one pending cell.
	 */
	public void setBounds(double[] bounds, long topologyId) {
		assert(bounds.length == 6);
		rangeTracker.indexPoints(bounds, nodeIndices);
		topology.addPendingCell(topologyId, nodeIndices[0], nodeIndices[1]);
	}
}
