package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;

import java.util.List;

/**
 * A polygon cut through a volume cell. Its stamp is the id of that volume cell, so that the
 * polygons of one volume cell can be told from those of its neighbours.
 */
public class CellBlock extends IndexedCell
{
	public long getTimeStamp()
	{
		return getIndex();
	}

	/**
	 * The two lists of ids that the caller gathered along the cut edges are not kept: nothing
	 * reads them from the cell.
	 */
	public CellBlock(MiVolumeCell cell, long cellIndex, List<Long> nodeIndices, List<Long> firstCellIds, List<Long> secondCellIds)
	{
		super(cell, cellIndex, nodeIndices);
	}
}
