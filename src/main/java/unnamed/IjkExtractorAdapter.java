/*
 * Adapts a hexahedron IJK mesh to VolumeSampler by forwarding every call to one
 * HexahedronIjkDataMesh built from the mesh in the constructor. Ranges and the callback set here
 * are therefore held by the same object that performs each extraction.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

public class IjkExtractorAdapter<T extends MiHexahedronTopologyExplicitIjk, G extends MiGeometryI> extends VolumeSampler {
    private HexahedronIjkDataMesh<T, G> extractor;

    public void setExtractorCallback(MiExtractorCallback callback) {
        this.extractor.setExtractorCallback(callback);
    }

    public IjkExtractorAdapter(MiVolumeMeshHexahedronIjk<T, G> mesh) {
        this.extractor = new HexahedronIjkDataMesh<T, G>(mesh);
    }

    /**
     * Passes the vectors and filter to getNodeData and returns its stamped result unchanged.
     */
    public GeometryStamp sample(MiVec3dSetI vectors, MiCellFilterIjk cellFilter) {
        return this.extractor.getNodeData(vectors, cellFilter);
    }

    /**
     * Data sets take two paths: extractScalars and extractVectors go to the wrap methods without a
     * filter, while extractVectorsFiltered passes a cell filter on to extractVectors.
     */
    public MiScalardSetI extractScalars(MiScalardSetIjk scalars) {
        return this.extractor.wrapScalarSet(scalars);
    }

    public void addCellRange(int beginI, int beginJ, int beginK, int endI, int endJ, int endK) {
        this.extractor.addRange(beginI, beginJ, beginK, endI, endJ, endK);
    }

    public void clearCellRanges() {
        this.extractor.clearRanges();
    }

    public MiVec3dSetI extractVectors(MiVec3dSetIjk vectors) {
        return this.extractor.wrapVectorSet(vectors);
    }

    public GeometryStamp extractVectorsFiltered(MiVec3dSetIjk vectors, MiCellFilterIjk cellFilter) {
        return this.extractor.extractVectors(vectors, cellFilter);
    }
}
