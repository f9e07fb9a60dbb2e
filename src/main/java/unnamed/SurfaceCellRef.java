/*
 * Polygon cell that forwards getNodeIndex and getNumNodes to a cell fetched from a surface
 * topology on every call, passing the inherited pointCount value to getCell. Reassigning topology
 * changes the answers immediately.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;

public class SurfaceCellRef<Cell extends MiSurfaceCell> extends PolygonCell {
	public MiSurfaceTopologyExplicitI<Cell> topology;

	@Override
	public long getNodeIndex(int pointI) {
		return this.currentCell().getNodeIndex(pointI);
	}

	@Override
	public int getNumNodes() {
		return this.currentCell().getNumNodes();
	}

	public SurfaceCellRef(MiSurfaceTopologyExplicitI<Cell> topology, long cellId) {
		super(cellId);
		this.topology = topology;
	}

	public Cell currentCell() {
		return this.topology.getCell(this.pointCount);
	}
}
