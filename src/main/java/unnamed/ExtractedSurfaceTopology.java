/*
 * Adapts an explicit surface topology to the extracted-topology interface, passing the node id
 * bounds through and wrapping each cell on request.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public class ExtractedSurfaceTopology<Cell extends MiSurfaceCell> extends WrappedTopology implements
		MeXSurfaceTopologyExplicitI<MeXSurfaceCell> {
	public MiSurfaceTopologyExplicitI<Cell> surfaceTopology;
	private SurfaceCellWrapper cellView;

	public ExtractedSurfaceTopology(MiSurfaceTopologyExplicitI<Cell> topology) {
		super(topology);
		this.surfaceTopology = topology;
		this.cellView = new SurfaceCellWrapper();
	}

	@Override
	public long getBeginNodeId() {
		return surfaceTopology.getBeginNodeId();
	}

	/**
	 * One wrapper is reused, so a returned cell changes on the next getCell call; copy anything
	 * that must outlive it.
	 */
	@Override
	public MeXSurfaceCell getCell(long cellId) {
		cellView.setCell(surfaceTopology.getCell(cellId));
		return cellView;
	}

	@Override
	public long getEndNodeId() {
		return surfaceTopology.getEndNodeId();
	}

}
