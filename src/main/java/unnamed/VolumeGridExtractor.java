/*
 * Scalar extractor for unstructured volume meshes. After the base constructor runs, it sets the
 * inherited probe field to an UnstructuredPointProbe built over the same mesh.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

public class VolumeGridExtractor<Cell extends MiVolumeCell, Topology extends MiVolumeTopologyExplicitI<Cell>, Geometry extends MiGeometryI>
        extends AbstractScalarExtractor<Cell, Topology, Geometry>
{
    public VolumeGridExtractor(MiVolumeMeshUnstructured<Cell, Topology, Geometry> mesh) {
        super(mesh);
        probe = new UnstructuredPointProbe<Cell, Topology, Geometry>(mesh);
    }
}
