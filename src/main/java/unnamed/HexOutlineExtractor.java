/*
 * Implements the hexahedron IJK outline extractor interface by forwarding every call to a
 * HexahedralLineExtractor that is created from the mesh in the constructor. Cell ranges and the
 * callback are stored on the delegate, so later extractions use them. The generic data set
 * overloads accept only PER_NODE data and throw UnsupportedOperationException for any other
 * binding. The IJK overloads forward without checking the binding.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

public class HexOutlineExtractor<Topology extends MiHexahedronTopologyExplicitIjk, Geometry extends MiGeometryI> extends MiOutlineExtractHexahedronIjk {
    /**
     * Holds all ranges, callback and cached output; this class keeps no state of its own.
     */
    private HexahedralLineExtractor<Topology, Geometry> delegate;

    @Override
    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> getExtract() {
        // Returns the delegate's current output mesh without running an extraction.
        return this.delegate.getOutputMesh();
    }

    @Override
    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> extractOutline(MiCellFilterIjk filter) {
        // Runs or reuses the delegate's filtered extraction; the filter decides which cells
        // contribute edges.
        return this.delegate.buildFilteredLineMesh(filter);
    }

    @Override
    public MeXVec3dSetI extractVec3Set(MiVec3dSetI vecSet) {
        if (vecSet.getBinding() == DataBinding.PER_NODE) {
            return this.delegate.convertVec3Set(vecSet);
        } else {
            throw new UnsupportedOperationException(EmptyMessages.l(""));
        }
    }

    @Override
    public void clearCellRanges() {
        this.delegate.clearRanges();
    }

    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> getOutlineMesh() {
        // Unlike getExtract, this asks the delegate to build a line mesh rather than return its
        // stored output.
        return this.delegate.buildLineMesh();
    }

    @Override
    public MeXScalardSetI extractScalarSet(MiScalardSetI scalarSet) {
        if (scalarSet.getBinding() == DataBinding.PER_NODE) {
            return this.delegate.convertScalarSet(scalarSet);
        } else {
            throw new UnsupportedOperationException(DataSetCollection.l(""));
        }
    }

    @Override
    public void addCellRange(int iMin, int jMin, int kMin, int iMax, int jMax, int kMax) {
        // Ranges accumulate on the delegate until clearCellRanges is called.
        this.delegate.addRange(iMin, jMin, kMin, iMax, jMax, kMax);
    }

    public HexOutlineExtractor(MiVolumeMeshHexahedronIjk<Topology, Geometry> mesh) {
        this.delegate = new HexahedralLineExtractor<>(mesh);
    }

    @Override
    public void setExtractorCallback(MiExtractorCallback callback) {
        this.delegate.setExtractorCallback(callback);
    }

    @Override
    public MeXVec3dSetI extractVec3Set(MiVec3dSetIjk vecSet) {
        // No binding check here; the delegate's IJK conversion receives the set as given.
        return this.delegate.convertVec3SetIjk(vecSet);
    }

    @Override
    public MeXScalardSetI extractScalarSet(MiScalardSetIjk scalarSet) {
        return this.delegate.convertScalarSetIjk(scalarSet);
    }
}
