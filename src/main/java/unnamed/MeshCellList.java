package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

import java.util.ArrayList;
import java.util.List;

public class MeshCellList<Cell extends MiVolumeCell, Topology extends MiVolumeTopologyExplicitI<Cell>, Geometry extends MiGeometryI> 
	extends ExtractedSurfaceTopologyBase<CellFacet>
{
	private List<CellFacet> cells;
	private MiVolumeMeshUnstructured<Cell, Topology, Geometry> mesh;
	/**
	 * One past the largest node id among the loaded cells
	 */
	private long maxNodeId;

	@Override
	public CellFacet getCell(long cell)
	{
		// Ids are cast to int, so only ids below Integer.MAX_VALUE are addressed.
		return cells.get((int) cell);
	}

	/**
	 * Replace the cell list with the cells contained in the given hash set.
	 * @param hashSet the cells to load
	 */
	public void loadCells(ChainHashSet hashSet)
	{
		MiVolumeTopologyExplicitI<Cell> topology = mesh.getTopology();
		long lastId, currentId;
		updateTimeStamp();
		for(SortedVertexKey source: hashSet)
		{
			// the stamp is set to the cell ids on output
			currentId = source.getStamp();
			// add 1 because we store max id in
			// getEndNodeId
			lastId = source.getPivot() + 1;
			cells.add(new CellFacet(topology.getCell(currentId), currentId, source.getCount()));
			if(maxNodeId < lastId) {
				maxNodeId = lastId;
			}
		}
	}

	@Override
	public void updateTimeStamp()
	{
		super.updateTimeStamp();
		// Every time stamp update also empties the list; cells are only added again by loadCells.
		maxNodeId = 0;
		cells.clear();
	}

	@Override
	public long getNumCells()
	{
		return cells.size();
	}

	@Override
	public long getInputCellIdI(long cellIndex)
	{
		return this.getCell(cellIndex).getIndex();
	}

	public MeshCellList(MiVolumeMeshUnstructured<Cell, Topology, Geometry> mesh_)
	{
		mesh = mesh_;
		cells = new ArrayList<CellFacet>();
		maxNodeId = 0;
	}

	@Override
	public long getEndNodeId() 
	{
		return maxNodeId;
	}
}
