/*
 * Extracts cylinder slices of an unstructured volume mesh as isosurfaces of an AxisDistance
 * function. extractSlice loads position, axis and radius into the one AxisDistance kept by this
 * object. It then asks the FunctionIsosurfaceExtractor for the surface of that function, limited
 * by the cell filter. The distance object reaches the pipeline only as a call argument, not at
 * construction. Data set mapping, the callback and the last extract are forwarded to the same
 * pipeline.
 */
package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.slice.MiCylinderSliceExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public class UnstructuredCylinderSliceExtractor<Cell extends MiVolumeCell, Topology extends MiVolumeTopologyExplicitI<Cell>, Geometry extends MiGeometryI>
  extends MiCylinderSliceExtractUnstructured
{
  /**
   * Reused for every slice; only setLine changes it.
   */
  private AxisDistance slicePlane;
  private FunctionIsosurfaceExtractor<Cell, Topology, Geometry> pipeline;
  
  @Override
  public MeXScalardSetI extractScalarSet(MiScalardSetI scalarSet)
  {
    return this.pipeline.extractScalarSet(scalarSet);
  }
  
  public UnstructuredCylinderSliceExtractor(MiVolumeMeshUnstructured<Cell, Topology, Geometry> mesh)
  {
    this.pipeline = new FunctionIsosurfaceExtractor(mesh);
    this.slicePlane = new AxisDistance();
  }
  
  @Override
  public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSlice(SbVec3d position, double radius, SbVec3d axis, MiCellFilterI cellFilter)
  {
    // Must come before the extraction, which reads slicePlane during the call.
    this.slicePlane.setLine(position, axis, radius);
    return this.pipeline.extractIsovalueSurface(this.slicePlane, cellFilter);
  }
  
  @Override
  public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract()
  {
    // No slice parameters are passed; the pipeline answers from its own state.
    return this.pipeline.getExtractedSurface();
  }
  
  @Override
  public MeXVec3dSetI extractVec3Set(MiVec3dSetI vec3Set)
  {
    return this.pipeline.extractVec3dSet(vec3Set);
  }
  
  @Override
  public void setExtractorCallback(MiExtractorCallback callback)
  {
    this.pipeline.setCallback(callback);
  }
}
