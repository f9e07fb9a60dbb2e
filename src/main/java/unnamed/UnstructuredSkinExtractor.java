/*
 * Extracts the skin of an unstructured volume mesh by pairing two extractors built from the same
 * mesh: one yields a surface mesh and the other a line mesh. Cell ranges and the extractor
 * callback are forwarded to both, so both work from the same settings. Scalar and vector sets are
 * mapped only through the surface extractor, and getExtract returns the surface extractor's
 * current mesh.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.skin.MiSkinExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public class UnstructuredSkinExtractor<Cell extends MiVolumeCell, Topology extends MiVolumeTopologyExplicitI<Cell>, Geometry extends MiGeometryI>
        extends MiSkinExtractUnstructured {
    private VolumeLineExtractor<Cell, Topology, Geometry> lineExtractor;
    private ExtractedVolumeMesh<Cell, Topology, Geometry> surfaceExtractor;

    /**
     * Maps vectors only through the surface extractor; the line extractor is not involved.
     */
    public MeXVec3dSetI extractVec3Set(MiVec3dSetI vectorSet) {
        return this.surfaceExtractor.extractVector (vectorSet);
    }

    public void setExtractorCallback(MiExtractorCallback callback) {
        this.surfaceExtractor.setExtractorCallback(callback);
        this.lineExtractor.setExtractorCallback(callback);
    }

    /**
     * Line skin and surface skin are built separately, and each call reaches only its own
     * extractor.
     */
    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> extractLineSkin(MiCellFilterI cellFilterI) {
        return this.lineExtractor.buildFacets (cellFilterI);
    }

    public MeXScalardSetI extractScalarSet(MiScalardSetI scalarSetI) {
        return this.surfaceExtractor.extractScalar(scalarSetI);
    }

    public void clearCellRanges() {
        this.surfaceExtractor.clearRanges();
        this.lineExtractor.clearRanges();
    }

    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSkin(MiCellFilterI cellFilterI) {
        return this.surfaceExtractor.buildFacets (cellFilterI);
    }

    /**
     * Both extractors are built from the same mesh and are never replaced afterwards.
     */
    public UnstructuredSkinExtractor(MiVolumeMeshUnstructured<Cell, Topology, Geometry> mesh) {
        this.surfaceExtractor = new ExtractedVolumeMesh<>(mesh);
        this.lineExtractor = new VolumeLineExtractor<>(mesh);
    }

    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract() {
        return this.surfaceExtractor.getSurfaceMesh();
    }

    /**
     * Ranges go to both extractors, so clearCellRanges must also clear both to keep them in step.
     */
    public void addCellRange(long begin, long end) {
        this.surfaceExtractor.addRange(begin, end);
        this.lineExtractor.addRange(begin, end);
    }
}
