/*
 * Lets an I-J-K cell filter serve where a filter on linear cell ids is expected, turning each id
 * into i, j, k with the sizes given to the inherited indexer.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;

public class CellFilterIjkAdapter extends IjkIndexer implements MiCellFilterI {

	private MiCellFilterIjk ijkFilter;
	/**
	 * Scratch coordinates that every acceptCell call reuses.
	 */
	private int[] ijk;

	@Override
	public long getTimeStamp() {
		return ijkFilter.getTimeStamp();
	}

	@Override
	public boolean acceptCell(long cellId) {

		indexToCoords(cellId, ijk);
		return ijkFilter.acceptCell(ijk[0], ijk[1], ijk[2]);
	}

	public CellFilterIjkAdapter(MiCellFilterIjk ijkFilter, int sizeI, int sizeJ) {
		super(sizeI, sizeJ);
		this.ijkFilter = ijkFilter;
		this.ijk = new int[3];
	}
}
