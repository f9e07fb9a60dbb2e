/*
 * Interpolation entry point: subclasses turn a vector set and a cell filter into a GeometryStamp.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;

public abstract class Interpolator {

    public abstract GeometryStamp interpolate(MiVec3dSetI setItems,
        MiCellFilterI selector);

    // Creates the interpolator used for an unstructured mesh.
    public static <Cell extends MiCell, 
    Topology extends MiTopologyExplicitI<Cell>, 
    Geometry extends MiGeometryI> Interpolator create(MiMeshUnstructuredI<Cell, Topology, Geometry> mesh){
        // The mesh's cell, topology and geometry type parameters are carried into the
        // PerCellDataSelector, so it sees the mesh with its full types.
        return new PerCellDataSelector<Cell, Topology, Geometry>(mesh);
    }
}
