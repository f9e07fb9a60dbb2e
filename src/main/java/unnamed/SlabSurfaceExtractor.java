/*
 * Implements the slab-extraction interface by passing every call on to one SurfaceMeshExtractor
 * built from the vertex-hexahedron mesh. Cell ranges, the callback and the extracted surface all
 * belong to that delegate. Because of this, range changes, slab extraction and scalar or vector
 * extraction all act on the same state.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.slab.MiSlabExtractIjk;
import com.calnedor.meshvizxlm.mesh.Dimension;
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

public class SlabSurfaceExtractor<Topology extends MiTopologyIjk, Geometry extends MiGeometryHexahedronIjk>
             extends MiSlabExtractIjk {

  @Override
  public MeXScalardSetI extractScalarSet(MiScalardSetIjk scalarSet) {
    return slabExtractor.extractScalars(scalarSet);
  }

  @Override
  public void clearCellRanges() {
    slabExtractor.clearRanges();
  }

  /**
   * This method calls buildSurfaceMesh on the delegate, whereas getExtract returns the delegate's
   * getSurfaceMesh result.
   */
  public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getSurfaceMesh() {
    return slabExtractor.buildSurfaceMesh();
  }

  @Override
  public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract() {
    return slabExtractor.getSurfaceMesh();
  }

  @Override
  public void addCellRange(int imin, int jmin, int kmin, int imax, int jmax,
      int kmax) {
    // Each range is added to the delegate's list and stays there until clearCellRanges clears the
    // list.
    slabExtractor.addRange(imin, jmin, kmin, imax, jmax, kmax);
  }

  public SlabSurfaceExtractor(
      MiVolumeMeshVertexHexahedronIjk<Topology, Geometry> mesh) {
    slabExtractor = new SurfaceMeshExtractor<Topology, Geometry>(mesh);
  }

  @Override
  public void setExtractorCallback(MiExtractorCallback extractorCallback) {
    slabExtractor.setExtractorCallback(extractorCallback);
  }

  /**
   * Created once in the constructor and never replaced, so every override works on the same
   * instance.
   */
  private SurfaceMeshExtractor<Topology, Geometry> slabExtractor;

  @Override
  public MeXVec3dSetI extractVec3Set(MiVec3dSetIjk vectorSet) {
    return slabExtractor.extractVectors(vectorSet);
  }

  @Override
  public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSlab(
      int startCell, int endCell, Dimension dimension, MiCellFilterIjk cellrange) {
    // The start and end cells, the dimension and the cell filter are passed unchanged to
    // extractSurface.
    return slabExtractor.extractSurface(startCell, endCell, dimension, cellrange);
  }
}
