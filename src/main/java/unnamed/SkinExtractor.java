/*
 * Skin extraction for vertex hexahedron IJK meshes. Every method forwards to a single
 * HexahedronSurfaceExtractor built from the input mesh, so ranges, the callback and results all
 * live in that delegate. extractSkin builds the surface from the filter. The scalar and vector
 * methods hand their data sets to the delegate's per-cell extraction. getExtract and getSkinMesh
 * read back two different results of the delegate.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.skin.MiSkinExtractIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

/**
 * Skin extractor of a vertex hexahedron IJK volume mesh.
 */
public class SkinExtractor<Topology extends MiTopologyIjk, Geometry extends MiGeometryHexahedronIjk> extends MiSkinExtractIjk {
    /**
     * The only state: every setting and every result is held by this delegate.
     */
    private HexahedronSurfaceExtractor<Topology, Geometry> extractor;

    /**
     * Constructor.
     * @param volumeMesh input mesh from where to extract skin faces.
     */
    public SkinExtractor(MiVolumeMeshVertexHexahedronIjk<Topology, Geometry> volumeMesh) {
        extractor = new HexahedronSurfaceExtractor<Topology, Geometry>(volumeMesh);
    }

    public void clearCellRanges() {
        extractor.clearRanges();
    }

    /**
     * The bounds are forwarded unchanged, minimums first and then maximums.
     */
    public void addCellRange(int minI, int minJ, int minK, int maxI, int maxJ, int maxK) {
        extractor.addRange(minI, minJ, minK, maxI, maxJ, maxK);
    }

    public void setExtractorCallback(MiExtractorCallback extractorCallback) {
        extractor.setExtractorCallback(extractorCallback);
    }

    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSkin(MiCellFilterIjk cellFilter) {
        // The second argument is always false here.
        return extractor.buildSurface(cellFilter, false);
    }

    public MeXScalardSetI extractScalarSet(MiScalardSetIjk dataSet) {
        return extractor.extractScalarByCell(dataSet);
    }

    public MeXVec3dSetI extractVec3Set(MiVec3dSetIjk dataSet) {
        return extractor.extractVec3ByCell(dataSet);
    }

    /**
     * Returns the delegate's getResultMesh, whereas getSkinMesh returns its getSurfaceMesh.
     */
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract() {
        return extractor.getResultMesh();
    }

    /**
     * @return a copy of the last extracted skin
     */
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getSkinMesh() {
        return extractor.getSurfaceMesh();
    }
}
