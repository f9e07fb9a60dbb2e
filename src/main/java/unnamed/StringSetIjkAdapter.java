/*
 * Each get splits the linear index into i, j and k inside the dims array, then reads the IJK
 * source at those coordinates.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiStringSetI;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetIjk;

/**
 * Linearly indexed view of an IJK string set.
 */
public class StringSetIjkAdapter extends IndexedDataSet implements MiStringSetI {
  @Override
  public String get(long index) {
    // Fills dims, which the next line reads.
    indexToCoords(index, this.dims);
    return ((MiStringSetIjk) source).get(this.dims[0], this.dims[1], this.dims[2]);
  }

  public StringSetIjkAdapter(MiStringSetIjk set, int cellCountI, int cellCountJ, int cellCountK) {
    super(set, cellCountI, cellCountJ, cellCountK);
  }
}
