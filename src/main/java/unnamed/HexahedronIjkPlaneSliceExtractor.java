/*
 * Adapts the library's IJK hexahedron plane-slice interface onto a HexVolumeSurfaceExtractor. The
 * slice plane lives in a DirectionField that this class and the extractor share: extractSlice
 * writes plane and distance into it, then asks the extractor to build the surface for the cell
 * filter. Other methods forward cell ranges, the callback and data-set extraction, with IJK data
 * sets passed through the extractor's MeshExtractorBase type.
 */
package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.slice.MiPlaneSliceExtractHexahedronIjk;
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

public class HexahedronIjkPlaneSliceExtractor<Topology extends MiHexahedronTopologyExplicitIjk,
                                  Geometry extends MiGeometryI> 
             extends MiPlaneSliceExtractHexahedronIjk {

  @Override
  public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract() {
    return extractor.getExtract();
  }
  
  @Override
  public MeXVec3dSetI extractVec3Set(MiVec3dSetIjk vectorSet) {
    return ((MeshExtractorBase) extractor).extractVec3Set(vectorSet);
  }

  @Override
  public MeXScalardSetI extractScalarSet(MiScalardSetI scalarSet) {
    return extractor.extractScalarSet(scalarSet);
  }

  public HexahedronIjkPlaneSliceExtractor(
      MiVolumeMeshHexahedronIjk<Topology, Geometry> mesh) {
    // sliceState is already set here because field initializers run before the constructor body,
    // so the extractor receives the same object that extractSlice later updates.
    this.extractor = new HexVolumeSurfaceExtractor<Topology, Geometry>(mesh, sliceState);
  }

  @Override
  public void addCellRange(int imin, int jmin, int kmin, int imax, int jmax,
      int kmax) {
    extractor.addRange(imin, jmin, kmin, imax, jmax, kmax);
  }

  @Override
  public void setExtractorCallback(MiExtractorCallback extractorCallback) {
    extractor.setExtractorCallback(extractorCallback);
  }

  @Override
  public MeXScalardSetI extractScalarSet(MiScalardSetIjk scalarSet) {
    return ((MeshExtractorBase) extractor).extractScalarSet(scalarSet);
  }

  @Override
  public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSlice(
      SbVec3d plane, double distance, MiCellFilterIjk cellrange) {
    // The stamp is bumped before the new distance is stored, since the comparison needs the old
    // value: a stored 2.0 and a distance of 3.5 bump it, while a repeated 2.0 does not.
    if (sliceState.value != distance)
      sliceState.updateTimeStamp();
    sliceState.setDirection(plane, distance);
    // Runs after setDirection so the extraction reads the new plane.
    return extractor.extract(cellrange);
  }

  @Override
  public void clearCellRanges() {
    extractor.clearRanges();
  }

  /**
   * Set once in the constructor; every method forwards to it.
   */
  private HexVolumeSurfaceExtractor<Topology, Geometry> extractor;
  private DirectionField sliceState = new DirectionField();

  @Override
  public MeXVec3dSetI extractVec3Set(MiVec3dSetI vectorSet) {
    return extractor.extractVec3dSet(vectorSet);
  }
}
