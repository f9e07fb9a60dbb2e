/*
 * Isosurface extraction on a vertex-hexahedron IJK mesh, wrapping one ScalarSurfaceExtractor built
 * from the mesh in the constructor. Every overridden method forwards to that extractor. Cell
 * ranges added with addCellRange and removed with clearCellRanges go to it, as does the callback.
 * It is the same object that extractIsovalue, getExtract and the data set methods use.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.isosurf.MiIsosurfExtractIjk;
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

public class VertexHexIsosurfaceExtractor <Topology extends MiTopologyIjk, Geometry extends MiGeometryHexahedronIjk>
extends MiIsosurfExtractIjk {

    /**
     * Assigned once in the constructor and never replaced.
     */
    private ScalarSurfaceExtractor<Topology, Geometry> extractor;

    public VertexHexIsosurfaceExtractor(MiVolumeMeshVertexHexahedronIjk<Topology, Geometry> mesh) {
        extractor = new ScalarSurfaceExtractor<Topology, Geometry>(mesh);
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>
    getExtract() {
        return extractor.getExtract();
    }

    @Override
    public MeXScalardSetI extractScalarSet(MiScalardSetIjk a) {
        return extractor.extractScalarSet(a);
    }

    @Override
    public void setExtractorCallback(MiExtractorCallback c){
        extractor.setExtractorCallback(c);
    }

    @Override
    public void clearCellRanges() {
        // Clears the ranges that addCellRange handed to the same extractor.
        extractor.clearRanges();
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell,MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>
    extractIsovalue(double iso_value_, MiScalardSetIjk set_, MiCellFilterIjk selector_) {
        // Iso value, scalar set and cell filter are passed on in the same order, with no check
        // made here on any of them.
        return extractor.extractSurfaceByScalar(iso_value_, set_, selector_);
        }

    @Override
    public MeXVec3dSetI extractVec3Set(MiVec3dSetIjk a) {
        return extractor.extractVec3Set(a);
    }

    @Override
    public void addCellRange(int minX, int maxX, int minY, int maxY, int minZ, int maxZ) {
        // The six bounds go through in the order received: minX, maxX, minY, maxY, minZ, maxZ.
        extractor.addRange(minX, maxX, minY, maxY, minZ, maxZ);
    }

}
