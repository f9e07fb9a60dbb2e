/*
 * Adapts an IJK volume topology so that cells can be addressed by a single linear index as well as
 * by i, j and k. An IjkIndexer converts the linear index into coordinates held in a shared buffer.
 * Most queries are then forwarded to an IjkCellAccessor that wraps the source topology.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

public class IjkVolumeTopology extends AbstractTopology<MiVolumeCell> implements VolumeTopologyIjk,MiVolumeTopologyExplicitI<MiVolumeCell>
{
	private IjkCellAccessor cells;

	public IjkIndexer indexer;
	
	/**
	 * One buffer is reused by every call that takes a linear index, so these calls share state.
	 */
	private int[] ijkBuffer;

	@Override
	public long getBeginNodeId()
	{
		return cells.getBeginNodeId();
	}
	
	public void initCellMap()
	{
		indexer.setDimensions(cells.getNumCellsI(),cells.getNumCellsJ());
	}

	@Override
	public int getNumCellsI()
	{
		return cells.getNumCellsI();
	}

	@Override
	public long getTimeStamp()
	{
		return cells.getTimeStamp();
	}

	@Override
	public int getNumCellsK()
	{
		return cells.getNumCellsK();
	}

	@Override
	public boolean isDead(long cellIndex)
	{
		// The linear index is first turned into i, j and k coordinates, and the dead check is then
		// made at those coordinates.
		indexer.indexToCoords(cellIndex,ijkBuffer);
		return cells.isDead(ijkBuffer[0],ijkBuffer[1],ijkBuffer[2]);
	}

	@Override
	public MiVolumeCell getCell(int i,int j,int k)
	{
		return cells.getCell(i,j,k);
	}

	@Override
	public boolean isDead(int i,int j,int k)
	{
		return cells.isDead(i,j,k);
	}

	@Override
	public int getNumCellsJ()
	{
		return cells.getNumCellsJ();
	}

	@Override
	public long getNumCells()
	{
		// The total cell count is the indexer's planeSize multiplied by the number of cells along
		// K.
		return indexer.planeSize*cells.getNumCellsK();
	}

	@Override
	public boolean hasDeadCells()
	{
		return cells.hasDeadCells();
	}

	@Override
	public MiVolumeCell getCell(long cellIndex)
	{
		indexer.indexToCoords(cellIndex,ijkBuffer);
		return cells.getCell(ijkBuffer[0],ijkBuffer[1],ijkBuffer[2]);
	}

	public IjkVolumeTopology(MiTopologyIjk volume)
	{
		cells= new IjkCellAccessor(volume);
		indexer= new IjkIndexer(volume.getNumCellsI(),volume.getNumCellsJ());
		ijkBuffer= new int[3];
	}
	
	@Override
	public long getEndNodeId()
	{
		return cells.getEndNodeId();
	}
}
