package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

/**
 * Extracts a slab of a hexahedron IJK mesh with explicit topology as a surface. The faces share
 * the node ids of the input mesh, so data sets can be mapped per node as well as per cell.
 */
public class HexahedronSurfaceMesh<Topology extends MiHexahedronTopologyExplicitIjk, Geometry extends MiGeometryI> extends IjkSurfaceExtractor<Topology> {
    private final HexSurfaceMeshExtractor<Topology, Geometry> hexExtractor;

    public HexahedronSurfaceMesh(MiVolumeMeshHexahedronIjk<Topology, Geometry> mesh) {
        super(mesh, mesh.getGeometry());
        this.hexExtractor = new HexSurfaceMeshExtractor<>(mesh);
        this.surfaceMeshBuilder = this.hexExtractor;
    }

    public MeXScalardSetI extractScalars(MiScalardSetI set) {
        return this.hexExtractor.getScalarSet(set);
    }

    public MeXVec3dSetI extractVectors(MiVec3dSetI set) {
        return this.hexExtractor.getVec3dSet(set);
    }

    /**
     * @return a copy of the last extracted slab
     */
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> buildSurfaceMesh() {
        return this.surfaceMeshBuilder.getSurfaceMesh();
    }
}
