/*
 * Per-cell access into an explicit-topology mesh: getCell returns a cell's BoundingBox, and
 * containsPoint tests a coordinate array against one cell id; a CellBounds visitor is supplied
 * through setVisitor.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;

public interface GridAccessor<Cell extends MiCell, Topology extends MiTopologyExplicitI<Cell>, Geometry extends MiGeometryI> {
    public void setVisitor(CellBounds<Cell, Topology, Geometry> bounds);
    public BoundingBox getCell(long id);
    public boolean containsPoint(double[] wc, long cellId);
}
