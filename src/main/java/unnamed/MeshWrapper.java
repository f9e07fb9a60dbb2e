/*
 * Callback holder that, on construction, gives the mesh's geometry to its NodeIndexRemapper.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;

public class MeshWrapper <Cell extends MiCell, Topology extends MiTopologyExplicitI<Cell>, Geometry extends MiGeometryI>
extends ExtractorCallbackHolder {

    public NodeIndexRemapper cellBounds = new NodeIndexRemapper();
    public MeshWrapper( MiMeshUnstructuredI<Cell, Topology, Geometry> mesh){
        cellBounds.setGeometry(mesh.getGeometry());
    }
}
