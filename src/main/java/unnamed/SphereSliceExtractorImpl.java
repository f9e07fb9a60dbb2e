/*
 * Extracts a sphere slice of a vertex-hexahedron IJK mesh as an isosurface of a point-distance
 * state. The constructor makes one PointDistance and hands that same object to an
 * IjkFunctionIsosurfaceExtractor. So extractSlice only has to update the shared object before
 * asking the extractor for a surface. Every other method passes its arguments to the extractor
 * unchanged.
 */
package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.slice.MiSphereSliceExtractIjk;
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

public class SphereSliceExtractorImpl<Topology extends MiTopologyIjk, Geometry extends MiGeometryHexahedronIjk> extends 
   MiSphereSliceExtractIjk
{
   private IjkFunctionIsosurfaceExtractor<Topology, Geometry> surfaceExtractor;
   /**
    * Shared with surfaceExtractor from construction on, so changes made here are seen by the
    * extractor's next extract call.
    */
   private PointDistance sliceState;

   @Override
   public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> 
      extractSlice(SbVec3d center, double radius, MiCellFilterIjk cellFilter)
   {
      // Cached state is dropped when the radius changes
      if (sliceState.value != radius)
         sliceState.updateTimeStamp();

      // Runs after the radius check, because that check must read the state as the previous call
      // left it; the extraction below then reads the center and radius set here.
      sliceState.setOrigin(center, radius);
      return surfaceExtractor.extract(cellFilter);
   }
   
   @Override
   public void addCellRange(int iMin, int jMin, int kMin, int iMax, int jMax, int kMax) 
   {
      // The range bounds go through in the order received: i, j and k minima, then maxima.
      surfaceExtractor.addRange(iMin, jMin, kMin, iMax, jMax, kMax);
   }

   public SphereSliceExtractorImpl(MiVolumeMeshVertexHexahedronIjk<Topology, Geometry> volMesh)
   {
      // Must exist before the extractor is built, because the extractor receives this object on
      // the next line.
      sliceState = new PointDistance();
      surfaceExtractor = new IjkFunctionIsosurfaceExtractor<Topology, Geometry>(volMesh, sliceState);
   }

   @Override
   public void setExtractorCallback(MiExtractorCallback callback)
   {
      surfaceExtractor.setExtractorCallback(callback);
   }

   @Override
   public MeXScalardSetI extractScalarSet(MiScalardSetIjk data)
   {
      return surfaceExtractor.extractScalarSet(data);
   }

   @Override
   public MeXVec3dSetI extractVec3Set(MiVec3dSetIjk data)
   {
      return surfaceExtractor.extractVec3Set(data);
   }

   @Override
   public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> 
      getExtract()
   {
      return surfaceExtractor.getExtract();
   }

   @Override
   public void clearCellRanges()
   {
      surfaceExtractor.clearRanges();
   }
}
