/*
 * Reads an IJK scalar set by linear node id: each get decodes the id into i, j and k in the shared
 * dims array, then reads the source at that cell.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;

/**
 * Linearly indexed view of an IJK scalar set.
 */
public class IjkScalarSet extends IndexedDataSet implements MiScalardSetI {
  @Override
  public double get(long nodeId) {
    indexToCoords(nodeId, this.dims);
    return ((MiScalardSetIjk) source).get(this.dims[0], this.dims[1], dims[2]);
  }

  public IjkScalarSet(MiScalardSetIjk set, int cellCountI, int cellCountJ, int cellCountK) {
    super(set, cellCountI, cellCountJ, cellCountK);
  }
}
