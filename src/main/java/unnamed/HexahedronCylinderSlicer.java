/*
 * Implements cylinder slicing of an IJK hexahedron mesh by handing the work to a
 * HexVolumeSurfaceExtractor built around a shared AxisDistance. extractSlice loads the cylinder's
 * origin, axis and radius into that shared object, then runs the delegate's extraction with the
 * cell filter. Data-set extraction, cell ranges, the callback and the cached extract pass straight
 * to the delegate. The IJK data-set variants are reached through a cast to MeshExtractorBase.
 */
package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.slice.MiCylinderSliceExtractHexahedronIjk;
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

public class HexahedronCylinderSlicer<Topology extends MiHexahedronTopologyExplicitIjk, Geometry extends MiGeometryI>
        extends MiCylinderSliceExtractHexahedronIjk
{
    private HexVolumeSurfaceExtractor<Topology, Geometry> delegate;
    /**
     * A field initializer runs before the constructor body, so the delegate receives this same
     * instance and sees every later setLine.
     */
    private AxisDistance  state = new AxisDistance();

    @Override
    public MeXVec3dSetI extractVec3Set( MiVec3dSetI vertex_data_set ) {
        return delegate.extractVec3dSet( vertex_data_set );
    }

    @Override
    public void clearCellRanges() {
        delegate.clearRanges();
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract() {
        return delegate.getExtract();
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSlice
        ( SbVec3d o, double r, SbVec3d n, MiCellFilterIjk cell_filter )
    {
        // Only a radius that differs from the stored value renews the stamp in this method; origin
        // and axis go to setLine without a check here.
        if ( state.value != r ) {
            state.updateTimeStamp();
        }
        // The cylinder is set before extract runs, so the delegate works on the cylinder given in
        // this call.
        state.setLine( o, n, r );
        return delegate.extract( cell_filter );
    }

    @Override
    public MeXVec3dSetI extractVec3Set( MiVec3dSetIjk vertex_data_set ) {
        // If the delegate is not a MeshExtractorBase, this cast throws ClassCastException.
        return ((MeshExtractorBase) delegate).extractVec3Set( vertex_data_set );
    }

    @Override
    public MeXScalardSetI extractScalarSet( MiScalardSetI vertex_data_set ) {
        return delegate.extractScalarSet( vertex_data_set );
    }

    public HexahedronCylinderSlicer( MiVolumeMeshHexahedronIjk<Topology, Geometry> element ) {
        delegate = new HexVolumeSurfaceExtractor<Topology,Geometry>( element, state );
    }

    @Override
    public MeXScalardSetI extractScalarSet( MiScalardSetIjk vertex_data_set ) {
        return ((MeshExtractorBase) delegate).extractScalarSet( vertex_data_set );
    }

    @Override
    public void addCellRange( final int a, final int a1, final int a2, final int a3, final int a4, final int a5 ) {
        delegate.addRange( a, a1, a2, a3, a4, a5 );
    }

    @Override
    public void setExtractorCallback( MiExtractorCallback extractor_callback ) {
        delegate.setExtractorCallback( extractor_callback );
    }
}
