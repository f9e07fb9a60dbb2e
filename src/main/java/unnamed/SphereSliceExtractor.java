/*
 * Serves sphere-slice requests on a hexahedral IJK mesh by passing them to a
 * HexVolumeSurfaceExtractor. This class and the delegate share one PointDistance object, which
 * holds the slice parameters. extractSlice writes the new normal and distance into it before
 * asking the delegate to extract, so the delegate sees them through that shared callback. Range,
 * callback and data-set calls are forwarded unchanged.
 */
package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.slice.MiSphereSliceExtractHexahedronIjk;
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

/**
 * A sphere slice extractor for hexahedron IJK meshes that delegates
 * the extraction to a surface extractor.
 * 
 *
 * @param <Topology>
 * @param <Geometry>
 */
public class SphereSliceExtractor<Topology extends MiHexahedronTopologyExplicitIjk, Geometry extends MiGeometryI>
 extends MiSphereSliceExtractHexahedronIjk {
   
    private HexVolumeSurfaceExtractor<Topology, Geometry> delegate;
    /**
     * Initialized with the field so that it already exists when the constructor hands it to the
     * delegate.
     */
    private PointDistance callbackHolder=new PointDistance();
    
    @Override
    public void addCellRange(int cellMinI, int cellMinJ, int cellMinK, int cellMaxI, int cellMaxJ, int cellMaxK) {
       delegate.addRange(cellMinI, cellMinJ, cellMinK, cellMaxI, cellMaxJ, cellMaxK);
    }
    
    public SphereSliceExtractor(MiVolumeMeshHexahedronIjk<Topology, Geometry> mesh){
        delegate=new HexVolumeSurfaceExtractor<Topology,Geometry>(mesh,callbackHolder);
    }


    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSlice(
            SbVec3d planeNormal, double planeDist, MiCellFilterIjk cellFilter) {
        
        // The time stamp is bumped only when the distance differs from the held value. The test
        // comes before setOrigin receives the new parameters. A change in the normal alone does
        // not bump it here.
        if (callbackHolder.value!=planeDist) callbackHolder.updateTimeStamp();
        callbackHolder.setOrigin(planeNormal, planeDist);
        return delegate.extract(cellFilter);
    }


    @Override
    public MeXVec3dSetI extractVec3Set(MiVec3dSetI vec3dSet) {
        return delegate.extractVec3dSet( vec3dSet );
    }


    @Override
    public MeXScalardSetI extractScalarSet(MiScalardSetI scalardSet) {
        return delegate.extractScalarSet( scalardSet);
    }


    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract() {
        return delegate.getExtract();
    }


    @Override
    public MeXVec3dSetI extractVec3Set(MiVec3dSetIjk vec3dSet) {
        // The IJK overloads reach the delegate through a cast to MeshExtractorBase, so the
        // delegate's class must extend it or the call throws ClassCastException. The I-indexed
        // overloads above call the delegate directly.
        return ((MeshExtractorBase) delegate).extractVec3Set( vec3dSet );

    }

    @Override
    public MeXScalardSetI extractScalarSet(MiScalardSetIjk scalardSet) {
        return ((MeshExtractorBase) delegate).extractScalarSet( scalardSet );
    }

    @Override
    public void setExtractorCallback(MiExtractorCallback callback) {
        delegate.setExtractorCallback(callback);
    }

    
    @Override
    public void clearCellRanges() { this.delegate.clearRanges();  }


}
