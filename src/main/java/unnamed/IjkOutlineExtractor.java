/*
 * Outline extraction on an IJK hexahedron volume mesh that hands every call to one line mesh
 * builder, a LineOutlineExtractor made from the mesh in the constructor. Cell ranges added or
 * cleared here limit what that builder covers. extractOutline builds the line mesh through a cell
 * filter, getOutlineMesh builds it with no filter, and getExtract returns the builder's output
 * mesh. Data sets are mapped onto the outline only when they are bound per cell.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

public class IjkOutlineExtractor<Topology extends MiTopologyIjk, Geometry extends MiGeometryHexahedronIjk> extends 
   MiOutlineExtractIjk
{
   /**
    * Every overridden method uses this builder; the constructor sets it before any of them can
    * run.
    */
   private IjkLineMeshBuilder<Topology> cellExtractor;

   @Override
   public void setExtractorCallback(MiExtractorCallback callback)
   {
      cellExtractor.setExtractorCallback(callback);
   }

   @Override
   public MeXScalardSetI extractScalarSet(MiScalardSetIjk data)
   {
      // Only per-cell data is converted; a set with any other binding, such as per node, ends in
      // UnsupportedOperationException.
      if (data.getBinding() == DataBinding.PER_CELL)
         return cellExtractor.convertScalarSetIjk(data);
      
      throw new UnsupportedOperationException(LongRange.decode(""));
   }

   @Override
   public MeXVec3dSetI extractVec3Set(MiVec3dSetIjk data)
   {
      // Same rule as for scalar sets: a per-cell vector set is converted and any other binding
      // throws.
      if (data.getBinding() == DataBinding.PER_CELL)
         return cellExtractor.convertVec3SetIjk(data);
      
      throw new UnsupportedOperationException(MessageDecoder.decode(""));
   }

   @Override
   public void addCellRange(int iMin, int jMin, int kMin, int iMax, int jMax, int kMax)
   {
      cellExtractor.addRange(iMin, jMin, kMin, iMax, jMax, kMax);
   }

   public IjkOutlineExtractor(MiVolumeMeshVertexHexahedronIjk<Topology, Geometry> volMesh)
   {
      cellExtractor = new LineOutlineExtractor<Topology, Geometry>(volMesh);
   }

   @Override
   public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> extractOutline(
         MiCellFilterIjk cellFilter)
   {
      return cellExtractor.buildFilteredLineMesh(cellFilter);
   }
   
   /**
    * Builds the outline with no cell filter, while extractOutline passes its filter on to the
    * builder.
    */
   public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> 
      getOutlineMesh()
   {
      return cellExtractor.buildLineMesh();
   }

   @Override
   public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> 
         getExtract()
   {
      return cellExtractor.getOutputMesh();
   }

   @Override
   public void clearCellRanges()
   {
      cellExtractor.clearRanges();
   }
}
