/*
 * Point probe for unstructured surface meshes: setLocation searches with findCell, and getCell3
 * returns the cell it found, or null.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;

public class SurfaceCellLocator
<Cell extends MiSurfaceCell, Topology extends MiSurfaceTopologyExplicitI<Cell>, Geometry extends MiGeometryI>
extends PointProbe<Cell, Topology, Geometry> {

    @Override
    public MiCell getCell3() {
        long id = getCellId();
        // -1 means the last search found no cell.
        if (id == -1){
            return null;
        }
        return mesh.getTopology().getCell(id);
    }

    @Override
    public boolean setLocation(double[] coord_, MiCellFilterI selector_) {
        // Dead cells are only filtered when the topology has any: no selector becomes a filter of
        // all live cells, and an existing one is combined with the live check. Otherwise the
        // selector is used as given, null included.
        MiCellFilterI is = mesh.getTopology().hasDeadCells() ?
                (selector_ == null ? new AllLiveCellFilter(mesh.getTopology()) : new LiveCellFilter(selector_, mesh.getTopology())):selector_;
        return findCell(coord_, is);
    }

    public SurfaceCellLocator(MiSurfaceMeshUnstructured<Cell, Topology, Geometry> mesh) {
        super(mesh);
    }

}
