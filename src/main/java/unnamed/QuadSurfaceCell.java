/*
 * Four-node surface cell whose node ids are read from the shared source through NodeOffsetIndexer.
 * Point location, normal and area are computed by the library's quadrangle and polygon helpers,
 * which read the nodes back through this cell.
 */
package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.cell.MxPolygonCellExtract;
import com.calnedor.meshvizxlm.extractors.cell.MxQuadrangleCellExtract;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;

/**
 * Quadrangle cell addressed by its offset in a shared cell index source.
 */
public class QuadSurfaceCell extends NodeOffsetIndexer implements MeXSurfaceCell {
  @Override public int getNumNodes() { return 4; }

  public QuadSurfaceCell(CellIndexSource src, int cellIndex) {
    super(src, cellIndex);
  }

  @Override public boolean isPointInsideCell(MiGeometryI geometry, double[] point, double[] weights) {
    // The helper is given this cell and the caller's weights array along with the point.
    return MxQuadrangleCellExtract.isPointInsideCell(geometry, this, point, weights);
  }

  @Override public SbVec3d getNormal(MiGeometryI geometry) {
    return MxPolygonCellExtract.getNormal(geometry, this);
  }

  @Override public double getArea(MiGeometryI geometry) {
    return MxPolygonCellExtract.getArea(geometry, this);
  }
}
