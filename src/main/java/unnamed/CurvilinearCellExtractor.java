/*
 * Adapts the IJ cell-extraction interface for curvilinear surface meshes to a surface extractor.
 * The constructor wraps the input mesh in a CurvilinearExtractor, and every override forwards its
 * arguments to it and returns its result unchanged. Cell ranges, the callback and the extracted
 * mesh therefore all live in that one delegate, so ranges set with clearCellRanges and
 * addCellRange are held there for the extractCell calls that follow.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractIj;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIj;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXStringSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

/**
 * Cell extractor for curvilinear surface meshes.
 * All calls are delegated to a surface extractor.
 */
public class CurvilinearCellExtractor<
        T extends MiTopologyIj,
        G extends MiGeometryIj
        >
        extends MiCellExtractIj {

    /**
     * Assigned once in the constructor; it is typed as the base class, so only base-class methods
     * are called on it.
     */
    private SurfaceExtractorBase<T, G> delegate;

    @Override
    public void setExtractorCallback(MiExtractorCallback callback) {
        delegate.setExtractorCallback(callback);
    }

    /*
    Standard cell range extractor interface
    */
    @Override
    public void clearCellRanges() {
        delegate.clearRanges();
    }

    @Override
    public void addCellRange(long lowerI, long lowerJ, long upperI, long upperJ) {
        delegate.addRange(lowerI, lowerJ, upperI, upperJ);
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCell(
            double sliceValue,
            MiCellFilterIj cellFilter
    ) {
        // The slice-value overload maps to extractSurface, with the cell filter passed through.
        return delegate.extractSurface(sliceValue, cellFilter);
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCell(
            long[] sliceCenter,
            double sliceRadius,
            MiCellFilterIj cellFilter
    ) {
        // The centre-and-radius overload goes to extractSurfaceCells rather than extractSurface.
        return delegate.extractSurfaceCells(sliceCenter, sliceRadius, cellFilter);
    }

    @Override
    public MeXScalardSetI extractScalarSet(MiScalardSetIj previousScalarSet) {
        return delegate.extractScalars(previousScalarSet);
    }

    @Override
    public MeXStringSetI extractStringSet(MiStringSetIj previousStringSet) {
        return delegate.extractStrings(previousStringSet);
    }

    @Override
    public MeXVec3dSetI extractVec3Set(MiVec3dSetIj previousVec3dSet) {
        return delegate.extractVectors(previousVec3dSet);
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract() {
        // Forwards to the delegate's getMesh; no extraction is started here.
        return delegate.getMesh();
    }

    public CurvilinearCellExtractor(MiSurfaceMeshCurvilinear<T, G> inputMesh) {
        delegate = new CurvilinearExtractor<T, G>(inputMesh);
    }
}
