/*
 * Skin extractor for IJK hexahedron meshes that passes every request to one
 * HexSurfaceMeshExtractor built on the input mesh. Cell ranges narrow the cells considered,
 * extractSkin builds the surface through the filter, and the data-set methods map input values
 * onto that surface. Any range, callback or result state lives in the inner extractor, so the
 * order of calls follows its rules.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.skin.MiSkinExtractHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public class HexSkinExtractor<Topology extends MiHexahedronTopologyExplicitIjk, Geometry extends MiGeometryI> extends MiSkinExtractHexahedronIjk {
    private HexSurfaceMeshExtractor<Topology, Geometry> extractor;

    /**
     * Constructor.
     * @param volumeMesh input mesh from where to extract skin faces.
     */
    public HexSkinExtractor(MiVolumeMeshHexahedronIjk<Topology, Geometry> volumeMesh) {
        // The only state is this inner extractor, created once for the given volume mesh.
        extractor = new HexSurfaceMeshExtractor<Topology, Geometry>(volumeMesh);
    }

    public void clearCellRanges() {
        extractor.clearRanges();
    }

    public MeXVec3dSetI extractVec3Set(MiVec3dSetI dataSet) {
        return extractor.getVec3dSet(dataSet);
    }

    public void addCellRange(int minI, int minJ, int minK, int maxI, int maxJ, int maxK) {
        extractor.addRange(minI, minJ, minK, maxI, maxJ, maxK);
    }

    public void setExtractorCallback(MiExtractorCallback extractorCallback) {
        extractor.setExtractorCallback(extractorCallback);
    }

    /**
     * Which overload runs is chosen at compile time by the argument's declared type: IJK sets go
     * to per-cell extraction, and general sets go to getVec3dSet.
     */
    public MeXVec3dSetI extractVec3Set(MiVec3dSetIjk dataSet) {
        return extractor.extractVec3ByCell(dataSet);
    }

    /**
     * getSkinMesh and getExtract return what the inner extractor holds from getSurfaceMesh and
     * getResultMesh; neither one builds anything.
     */
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getSkinMesh() {
        return extractor.getSurfaceMesh();
    }

    public MeXScalardSetI extractScalarSet(MiScalardSetI dataSet) {
        return extractor.getScalarSet(dataSet);
    }

    /**
     * The inner build gets the filter and a fixed false flag.
     */
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSkin(MiCellFilterIjk cellFilter) {
        return extractor.buildSurface(cellFilter, false);
    }

    /**
     * As with the vector overloads, an IJK scalar set is extracted per cell, while a general set
     * goes to getScalarSet.
     */
    public MeXScalardSetI extractScalarSet(MiScalardSetIjk dataSet) {
        return extractor.extractScalarByCell(dataSet);
    }

    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract() {
        return extractor.getResultMesh();
    }

}
