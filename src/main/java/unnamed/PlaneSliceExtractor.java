/*
 * Plane slicing of an unstructured volume mesh, done by turning the plane into a DirectionField
 * and extracting that field's isovalue surface or lines with a FunctionIsosurfaceExtractor. Both
 * extract methods write the axis and distance into the single shared field just before extracting,
 * so the call made last decides the plane. Scalar and vector set extraction, the callback and the
 * extracted surface are forwarded to the same extractor.
 */
package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.slice.MiPlaneSliceExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public class PlaneSliceExtractor<Cell extends MiVolumeCell, Topology extends MiVolumeTopologyExplicitI<Cell>, 
   Geometry extends MiGeometryI> extends MiPlaneSliceExtractUnstructured
{
   private FunctionIsosurfaceExtractor<Cell, Topology, Geometry> meshExtractor;
   /**
    * One field is reused for every call; setDirection overwrites its plane each time, so it holds
    * only the latest axis and distance.
    */
   private DirectionField slicePlane;
   
   @Override
   public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>
      extractSlice(SbVec3d axis, double distance, MiCellFilterI cellFilter)
   {
      // Must come before extraction, because the extractor evaluates slicePlane as its function.
      slicePlane.setDirection(axis, distance);
      return meshExtractor.extractIsovalueSurface(slicePlane, cellFilter);
   }

   @Override
   public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI>
      extractLineSlice(SbVec3d axis, double distance, MiCellFilterI cellFilter)
   {
      slicePlane.setDirection(axis, distance);
      // Same plane setup as extractSlice, but the extractor returns line cells instead of surface
      // cells.
      return meshExtractor.extractIsovalueLines(slicePlane, cellFilter);
   }

   @Override
   public MeXScalardSetI extractScalarSet(MiScalardSetI scalardI)
   {
      return meshExtractor.extractScalarSet(scalardI);
   }

   @Override
   public MeXVec3dSetI extractVec3Set(MiVec3dSetI vec3dI)
   {
      return meshExtractor.extractVec3dSet(vec3dI);
   }
   
   public PlaneSliceExtractor(MiVolumeMeshUnstructured<Cell, Topology, Geometry> volMesh)
   {
      meshExtractor = new FunctionIsosurfaceExtractor<Cell, Topology, Geometry>(volMesh);
      slicePlane = new DirectionField();
   }

   @Override
   public void setExtractorCallback(MiExtractorCallback callback)
   {
      meshExtractor.setCallback(callback);
   }

   @Override
   public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> 
         getExtract()
   {
      // Reads from the extractor without updating the plane first.
      return meshExtractor.getExtractedSurface();
   }
}
