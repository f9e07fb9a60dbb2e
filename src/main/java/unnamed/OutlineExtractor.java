/*
 * Meets the curvilinear-surface outline interface by forwarding every call to one
 * CurvilinearLineExtractor, created once for the given mesh. Ranges, callbacks, outline extraction
 * and data extraction all go to that same delegate. Cell ranges added here therefore reach the
 * object that later extracts the outline.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractIj;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIj;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

/**
 * Outline extractor for curvilinear surface meshes,
 * delegating to a line mesh extractor.
 * 
 *
 */
public class OutlineExtractor<T extends MiTopologyIj, G extends MiGeometryIj> extends MiOutlineExtractIj {
    
    private AbstractLineMeshExtractor<T> delegate;
    


    @Override
    public MeXScalardSetI extractScalarSet(
            MiScalardSetIj scalardSet) {
        // Set data is handled as cell data: both the scalar and the vector overloads go through
        // the delegate's cell-data extraction methods.
        return delegate.extractCellScalarData(scalardSet);
    }

    @Override
    public MeXVec3dSetI extractVec3Set(
            MiVec3dSetIj vec3dSet) {
        return delegate.extractCellVectorData(vec3dSet);
    }

    @Override
    public void clearCellRanges() {
        delegate.clearRanges();
    }

    @Override
    public void addCellRange(long cellMinI, long cellMinJ, long cellMaxI,
            long cellMaxJ) {
        // The bounds pass through unchanged, in min-i, min-j, max-i, max-j order.
        delegate.addRange(cellMinI, cellMinJ, cellMaxI, cellMaxJ);
    }

    @Override
    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> extractOutline(
            MiCellFilterIj filter) {
        return delegate.extractLines(filter);
    }

    @Override
    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> getExtract() {
        // Returns the delegate's line mesh; this class stores no extract of its own.
        return delegate.getLineMesh();
    }

    
    @Override
    public void setExtractorCallback(MiExtractorCallback callback) {
        delegate.setExtractorCallback( callback);
      }



    public OutlineExtractor(MiSurfaceMeshCurvilinear< T,  G> m) {
       // The delegate is built with the topology type T only; the geometry type G is not carried
       // into it.
       this.delegate=new CurvilinearLineExtractor<T>(m);
    }

}
