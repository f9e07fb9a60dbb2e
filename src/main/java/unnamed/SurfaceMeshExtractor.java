/*
 * Surface extractor for vertex hexahedron IJK meshes. The constructor hands the mesh and its
 * geometry to the base class and installs a HexahedronSurfaceExtractor as the builder.
 * buildSurfaceMesh simply returns the builder's getSurfaceMesh result and does no work of its own.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public class SurfaceMeshExtractor<Topology extends MiTopologyIjk, Geometry extends MiGeometryHexahedronIjk> extends IjkSurfaceExtractor<Topology> {
    public SurfaceMeshExtractor(MiVolumeMeshVertexHexahedronIjk<Topology, Geometry> mesh) {
        super(mesh, mesh.getGeometry());
        this.surfaceMeshBuilder = new HexahedronSurfaceExtractor<>(mesh);
    }

    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> buildSurfaceMesh() {
        return this.surfaceMeshBuilder.getSurfaceMesh();
    }
}
