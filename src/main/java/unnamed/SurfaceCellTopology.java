package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.ArrayList;
import java.util.List;

public class SurfaceCellTopology extends ExtractedSurfaceTopologyBase<MeXSurfaceCell> implements MeXSurfaceTopologyExplicitI<MeXSurfaceCell> {
	
	public List<IndexedCell> cells;
	public List<Long> pendingVertexIds;
	public long endNodeId = 0;

    @Override
	public MeXSurfaceCell getCell(long cellId) {
        return cells.get((int) cellId);
    }
	
    /**
     * Fills the target with one value per extracted cell, computed by the source from the input cell id.
     *
     * @param <DataT> The data type
	 * @param <DataSet> The derived dataset type
     * @param source The derived dataset
     * @param target The per-cell values to fill
     */
    public <DataT, DataSet extends MiDataSetI> void fillCellData(DerivedDataSet<DataT, DataSet> source, AbstractCellData<DataT> target) {
    	int nidx = cells.size();
		target.setSize(nidx);
		for (int i = 0; i < nidx; ++i) {
			target.setValue(i, source.computeValue(cells.get(i).getIndex()));
		}
    }

	@Override
	public long getEndNodeId() {
		return endNodeId;
	}

	public void addVertexId(long vertexId) {
		pendingVertexIds.add(vertexId);
		if (vertexId+1 > endNodeId) {
			endNodeId = vertexId+1;
		}
	}
	
	// Adds a cell that also carries its grouped face vertex ids
	public void addCellWithFaces(MiVolumeCell cell, long cellIndex, List<Long> leadingFaceVertexIds, List<Long> remainingFaceVertexIds) {
		assert(pendingVertexIds.size() > 2);
		cells.add(new CellBlock(cell, cellIndex, pendingVertexIds, leadingFaceVertexIds, remainingFaceVertexIds));
		pendingVertexIds.clear();
	}
	
	
	@Override
	public long getNumCells() {
		return cells.size();
	}
	
	public void addCell(MiVolumeCell srcCell, long volumeCellIndex) {
		if (pendingVertexIds.size() > 2) {
			cells.add(new IndexedCell(srcCell, volumeCellIndex, pendingVertexIds));
		}
		pendingVertexIds.clear();
	}

    @Override
    public long getInputCellIdI(long cellIdx) {
	    return cells.get((int)cellIdx).getIndex();
    }

	@Override
	public void updateTimeStamp() {
		cells.clear();
		pendingVertexIds.clear();
		endNodeId = 0;
		super.updateTimeStamp();
	}

    public SurfaceCellTopology() {
		super();
		pendingVertexIds = new ArrayList<Long>();
		cells = new ArrayList<IndexedCell>();
	}
	
}
