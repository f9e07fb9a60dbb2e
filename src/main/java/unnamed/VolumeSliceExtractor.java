/*
 * Extracts a spherical slice from an unstructured volume mesh by treating it as an isosurface of a
 * distance function. extractSlice stores the sphere centre and radius in one reusable
 * PointDistance, then asks a FunctionIsosurfaceExtractor for the isovalue surface of that
 * function. The scalar and vector methods and getExtract forward to the same extractor, and each
 * new extractSlice call replaces the sphere held by the shared PointDistance.
 */
package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.slice.MiSphereSliceExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

/**
 * Sphere slice extractor for unstructured volume meshes, extracted as an isosurface
 * of the distance to the sphere.
 */
public class VolumeSliceExtractor<
        Cell extends MiVolumeCell,
        Topology extends MiVolumeTopologyExplicitI<Cell>,
        Geometry extends MiGeometryI
        >
        extends MiSphereSliceExtractUnstructured {

    private FunctionIsosurfaceExtractor<Cell, Topology, Geometry> extractor;
    /**
     * Created once in the constructor and changed in place by every extractSlice call rather than
     * replaced.
     */
    private PointDistance slicePlane;

    @Override
    public void setExtractorCallback(MiExtractorCallback callback) {
        // The callback is handed to the isosurface extractor, which performs the actual
        // extraction.
        extractor.setCallback(callback);
    }

    @Override
    public MeXScalardSetI extractScalarSet(MiScalardSetI scalarSet) {
        return extractor.extractScalarSet(scalarSet);
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract() {
        return extractor.getExtractedSurface();
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSlice(
            SbVec3d sphereCenter,
            double sphereRadius,
            MiCellFilterI cellFilter) {

        // The origin must be set before extraction, since the extractor evaluates this same object
        // as its function.
        slicePlane.setOrigin(sphereCenter, sphereRadius);
        return extractor.extractIsovalueSurface(slicePlane, cellFilter);
    }

    @Override
    public MeXVec3dSetI extractVec3Set(MiVec3dSetI vec3dSet) {
        return extractor.extractVec3dSet(vec3dSet);
    }

    public VolumeSliceExtractor(MiVolumeMeshUnstructured<Cell, Topology, Geometry> inputMesh) {
        // Both collaborators are created here, so every method can use them without null checks.
        extractor = new FunctionIsosurfaceExtractor<Cell, Topology, Geometry>(inputMesh);
        slicePlane = new PointDistance();
    }
}
