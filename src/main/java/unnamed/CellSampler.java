/*
 * Finds the cell of an I-J-K mesh that holds a world point and samples per-cell data there. The
 * search runs through cellFinder, which writes the found i, j, k into cellIjk and the local point
 * into cellPoint; both fields start null and must be set before any search. A -1 in cellIjk means
 * no cell, so the getters then give 0.0 or null. Only the first selected range narrows the search.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.cell.MxPolyhedronCellExtract;
import com.calnedor.meshvizxlm.mesh.MiMeshIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

public class CellSampler<InputTopology extends MiTopologyIjk> extends AbstractRangeSelector<InputTopology> {

	public IjkCellWalker<InputTopology> cellFinder = null;
	public double[] cellPoint = null;
	/**
	 * All three slots start at -1, meaning no cell found yet.
	 */
	public final int[] cellIjk = { -1, -1, -1 };

	public int[] getCellIjk() {
		return cellIjk;
	}

	@Override
	public void onChanged() {
	}

	@Override
	public String toString() {
		return cellFinder.toString();
	}

	/**
	 * Only per-cell data can be read here; any other binding throws.
	 */
	public double getScalarValue(MiScalardSetIjk data) {
		if (data.getBinding() == DataBinding.PER_CELL) {
			if (hasCell()) {
				return data.get(cellIjk[0], cellIjk[1], cellIjk[2]);
			} else
				return 0.0;
		} else
			throw new UnsupportedOperationException(StringCodec.decode(""));
	}

	public double[] getVec3Value(MiVec3dSetIjk data) {
		if (data.getBinding() == DataBinding.PER_CELL) {
			if (hasCell()) {
				return data.get(cellIjk[0], cellIjk[1], cellIjk[2]);
			} else
				return null;
		} else
			throw new UnsupportedOperationException(MxPolyhedronCellExtract.l(""));
	}

	public CellSampler(MiMeshIjk<InputTopology> mesh) {
		super(mesh);
	}

	public <DataT, DataSet extends MiDataSetIjk> DataT getDataValue(DataSetIjkView<DataT, DataSet> target) {
		return target.computeValue(cellIjk[0], cellIjk[1], cellIjk[2]);
	}

	public boolean findNear(double[] wc, int i, int j, int k, MiCellFilterIjk cellFilter) {

		boolean hasCell = false;

		// A -1 in any hint index skips the quick test and goes straight to the full search.
		if (i != -1 && j != -1 && k != -1) {
			hasCell = true;
			if (mesh.getTopology().hasDeadCells() && mesh.getTopology().isDead(i, j, k)) {
				hasCell = false;
			} else if (cellFilter != null && !cellFilter.acceptCell(i, j, k))
				hasCell = false;
			else if (!ranges.isEmpty() && !ranges.get(0).contains(i, j, k))
				hasCell = false;
		}

		// The hinted cell is kept only if it is live, passes the filter and range, and tryCell
		// accepts the point; otherwise find searches the whole mesh.
		if (hasCell && cellFinder.tryCell(i, j, k, wc, cellPoint)) {
			this.cellIjk[0] = i;
			this.cellIjk[1] = j;
			this.cellIjk[2] = k;
			return true;
		}

		return find(wc, cellFilter);
	}

	public boolean hasCell() {
		return cellIjk[0] != -1 && cellIjk[1] != -1 && cellIjk[2] != -1;
	}

	public boolean find(double[] wc, MiCellFilterIjk cellFilter) {

		if (ranges.isEmpty())
			return cellFinder.locateCell(wc, cellFilter, cellPoint, cellIjk);
		else {
			// The range is merged into the filter, so locateCell rejects cells outside it.
			CombinedCellFilter combined = new CombinedCellFilter(cellFilter, ranges.get(0));
			return cellFinder.locateCell(wc, combined, cellPoint, cellIjk);
		}
	}
}
