/*
 * Keeps one RegionGrowingFilter per cell filter in the weak-value registry. If the parent
 * constructor's lookup leaves no value, one is created and registered. configure resizes that
 * storage while holding its lock.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;

public class IjkCellStorage extends WeakValueRegistry {

  public boolean purgeStale() {
    return value == null || value.getSize() == 0;
  }

  public RegionGrowingFilter getStorage() {
    return (RegionGrowingFilter)value;
  }

  public IjkCellStorage(MiCellFilterIjk filter) {
    super(filter);
    if (value == null && filter != null) {
      value = new RegionGrowingFilter(filter);
      register(filter, value);
    }
  }

  public void configure(int x, int y, int z, StorageLayoutIJK layout) {
    if (value != null) {
      synchronized (value) {
        RegionGrowingFilter filter = (RegionGrowingFilter)value;
        // The storage is regrown when it reports itself out of date, when any axis is smaller than
        // requested, or when the layout differs; a larger existing size is kept.
        if (!filter.isUpToDate() || value.getSizeI() < x || 
            value.getSizeJ() < y || 
            value.getSizeK() < z ||
            value.getLayout() != layout)
          filter.grow(x, y, z, layout);
      }
    }
  }
}
