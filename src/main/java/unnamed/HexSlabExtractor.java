/*
 * Adapts a hexahedral IJK volume mesh to the library's slab extraction interface by forwarding
 * each call to one HexahedronSurfaceMesh built in the constructor. Cell ranges, slab extraction,
 * scalar and vector extraction, the extractor callback and the extra buildSurface entry all reach
 * that same delegate. State such as the ranges therefore lives in the delegate and is shared
 * between these calls, not in this class.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.slab.MiSlabExtractHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.Dimension;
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

public class HexSlabExtractor<Topology extends MiHexahedronTopologyExplicitIjk, Geometry extends MiGeometryI>
        extends MiSlabExtractHexahedronIjk {
    /**
     * Assigned only in the constructor; every method below dereferences it, so it holds the range,
     * mesh and callback state for the whole extractor.
     */
    private HexahedronSurfaceMesh<Topology,Geometry> delegate;

    @Override
    public void clearCellRanges() {
        delegate.clearRanges();
    }

    @Override
    public void addCellRange(int firstMin, int firstMax, int secondMin, int secondMax, int thirdMin, int thirdMax) {
        // The six bounds are passed on in the same order: first-axis min and max, then second,
        // then third.
        delegate.addRange(firstMin, firstMax, secondMin, secondMax,thirdMin, thirdMax);
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,
            MeXGeometryI> extractSlab(int i, int j, Dimension dimension, MiCellFilterIjk filterIjk) {
        // The returned mesh is whatever the delegate's extractSurface produces for the two slab
        // indices, the axis and the optional cell filter.
        return delegate.extractSurface(i, j, dimension, filterIjk);
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell,MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,MeXGeometryI>
    getExtract() {
        // Returns the delegate's current surface mesh without extracting again.
        return delegate.getSurfaceMesh();
    }

    @Override
    public MeXScalardSetI extractScalarSet(MiScalardSetIjk miScalardSetIjk) {
        return delegate.extractScalars(miScalardSetIjk);
    }

    @Override
    public MeXScalardSetI extractScalarSet(MiScalardSetI miScalardSetIjk) {
        // The IJK and flat-index overloads of scalar and vector extraction each pick the matching
        // delegate overload by the static argument type.
        return delegate.extractScalars(miScalardSetIjk);
    }

    @Override
    public MeXVec3dSetI extractVec3Set(MiVec3dSetIjk miVec3dSetIjk) {
        return delegate.extractVectors(miVec3dSetIjk);
    }

    @Override
    public void setExtractorCallback(MiExtractorCallback miExtractorCallback) {
        delegate.setExtractorCallback(miExtractorCallback);
    }

    @Override
    public MeXVec3dSetI extractVec3Set(MiVec3dSetI miVec3dSetIjk) {
        return delegate.extractVectors(miVec3dSetIjk);
    }

    public HexSlabExtractor(MiVolumeMeshHexahedronIjk<Topology, Geometry> miVolumeMesh) {
        delegate = new HexahedronSurfaceMesh<>(miVolumeMesh);
    }


    /**
     * Not an override of the slab interface; it exposes the delegate's buildSurfaceMesh directly
     * to callers that hold this concrete type.
     */
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> buildSurface() {
        return delegate.buildSurfaceMesh();
    }
}
