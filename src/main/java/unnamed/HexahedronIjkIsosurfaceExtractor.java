/*
 * Adapts the library's IJK hexahedron isosurface interface onto a HexScalarExtractor built for one
 * volume mesh. Every override forwards straight to that builder, so cell ranges, the callback and
 * extraction results are kept there, not in this class. Overloads taking I-indexed and IJK-indexed
 * data sets go to differently named builder methods, so the interface type of the set decides the
 * path.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.isosurf.MiIsosurfExtractHexahedronIjk;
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

public class HexahedronIjkIsosurfaceExtractor<Topology extends MiHexahedronTopologyExplicitIjk, Geometry extends MiGeometryI>
        extends MiIsosurfExtractHexahedronIjk {

  /**
   * Ranges added here stay in the builder and limit later extractions until clearCellRanges
   * empties them.
   */
  @Override
  public void addCellRange(int imin, int jmin, int kmin, int imax, int jmax, int kmax) {
    isosurfaceBuilder.addRange(imin, jmin, kmin, imax, jmax, kmax);
  }

  @Override
  public void clearCellRanges() {
    isosurfaceBuilder.clearRanges();
  }

  /**
   * I-indexed vector sets go through toVec3Set, while the IJK overload below uses extractVec3Set.
   */
  @Override
  public MeXVec3dSetI extractVec3Set(MiVec3dSetI vectorSet) {
    return isosurfaceBuilder.toVec3Set(vectorSet);
  }

  @Override
  public MeXScalardSetI extractScalarSet(MiScalardSetIjk scalarSet) {
    return isosurfaceBuilder.extractScalarSet(scalarSet);
  }

  @Override
  public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract() {
    return isosurfaceBuilder.getExtract();
  }

  @Override
  public MeXVec3dSetI extractVec3Set(MiVec3dSetIjk vectorSet) {
    return isosurfaceBuilder.extractVec3Set(vectorSet);
  }

  /**
   * Mirrors the vector case: I-indexed scalar sets use toScalarSet, IJK ones use extractScalarSet.
   */
  @Override
  public MeXScalardSetI extractScalarSet(MiScalardSetI scalarSet) {
    return isosurfaceBuilder.toScalarSet(scalarSet);
  }

  /**
   * Creates the single builder for this mesh that every other method delegates to.
   */
  public HexahedronIjkIsosurfaceExtractor(MiVolumeMeshHexahedronIjk<Topology, Geometry> volumeMesh) {
    isosurfaceBuilder = new HexScalarExtractor<Topology, Geometry>(volumeMesh);
  }

  /**
   * Builds the surface where the I-indexed scalar set equals value, limited to the cells accepted
   * by cellrange, through the builder's extractScalar.
   */
  @Override
  public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractIsovalue(
          double value, MiScalardSetI scalarSet, MiCellFilterIjk cellrange) {
    return isosurfaceBuilder.extractScalar(value, scalarSet, cellrange);
  }

  @Override
  public void setExtractorCallback(MiExtractorCallback extractorCallback) {
    isosurfaceBuilder.setExtractorCallback(extractorCallback);
  }

  /**
   * IJK-indexed counterpart of the overload above, routed to extractScalarIjk instead.
   */
  @Override
  public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractIsovalue(
          double value, MiScalardSetIjk scalarSet, MiCellFilterIjk cellrange) {
    return isosurfaceBuilder.extractScalarIjk(value, scalarSet, cellrange);
  }

  /**
   * Holds all state of this extractor; assigned only in the constructor.
   */
  private HexScalarExtractor<Topology, Geometry> isosurfaceBuilder;
}
