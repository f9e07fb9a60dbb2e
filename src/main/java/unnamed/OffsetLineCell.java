package unnamed;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;

/**
 * Line cell addressed by its offset in a shared cell index source.
 */
public class OffsetLineCell extends NodeOffsetIndexer implements MeXLineCell {
  @Override public int getNumNodes() { return 2; }

  public OffsetLineCell(CellIndexSource src, int cellIndex) {
    super(src, cellIndex);
  }

  @Override public double getLength(MiGeometryI geometry) {
    // reads the two node ids of this cell in sequence
    source.setLimit(offset);
    double[] p0 = geometry.getCoord(source.nextNodeIndex());
    double[] p1 = geometry.getCoord(source.nextNodeIndex());
    double dx = p0[0] - p1[0];
    double dy = p0[1] - p1[1];
    double dz = p0[2] - p1[2];
    return Math.sqrt(dx * dx + dy * dy + dz * dz);
  }
}
