/*
 * Implements plane slicing of an IJK mesh with per-vertex hexahedron geometry by delegating to an
 * IjkFunctionIsosurfaceExtractor that shares a DirectionField with this class. extractSlice stores
 * the plane's normal and distance in that field, then runs the delegate's extraction with the
 * filter. Everything else, including the IJK data-set extraction reached through a cast, passes
 * straight to the delegate.
 */
package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.slice.MiPlaneSliceExtractIjk;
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

public class HexahedronPlaneSlicer<Topology extends MiTopologyIjk, Geometry extends MiGeometryHexahedronIjk>
        extends MiPlaneSliceExtractIjk
{
    private IjkFunctionIsosurfaceExtractor<Topology, Geometry> delegate;
    /**
     * The field initializer runs before the constructor, so the delegate holds this instance and
     * sees each later setDirection.
     */
    private DirectionField   state = new DirectionField();

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract() {
        return delegate.getExtract();
    }

    @Override
    public void setExtractorCallback(MiExtractorCallback callback) {
        delegate.setExtractorCallback(callback);
    }

    @Override
    public void addCellRange( final int i1, final int j1, final int k1, final int i2, final int j2, final int k2 ) {
        delegate.addRange( i1, j1, k1, i2, j2, k2 );
    }

    @Override
    public
    MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSlice
        ( SbVec3d normal, double distance, MiCellFilterIjk filter )
    {
        // Only a change of distance renews the stamp here; a new normal alone reaches the field
        // through setDirection without a stamp update in this method.
        if ( state.value != distance ) {
            state.updateTimeStamp();
        }
        state.setDirection( normal, distance );
        return delegate.extract( filter );
    }

    @Override
    public MeXScalardSetI extractScalarSet( MiScalardSetIjk vertex_data_set ) {
        // The delegate is cast to MeshExtractorBase to reach its IJK data-set extraction, so a
        // delegate of any other type would throw ClassCastException.
        return ((MeshExtractorBase) delegate).extractScalarSet( vertex_data_set );
    }

    @Override
    public MeXVec3dSetI extractVec3Set( MiVec3dSetIjk vertex_data_set ) {
        return ((MeshExtractorBase) delegate).extractVec3Set( vertex_data_set );
    }

    @Override
    public void clearCellRanges() {
        delegate.clearRanges();
    }

    public HexahedronPlaneSlicer( MiVolumeMeshVertexHexahedronIjk<Topology, Geometry> element ) {
        delegate = new IjkFunctionIsosurfaceExtractor<Topology, Geometry>( element, state );
    }
}
