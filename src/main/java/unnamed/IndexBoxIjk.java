/*
 * Half-open box of IJK cell indices: min is inclusive and max exclusive on each axis, so contains,
 * volume and forEachCell all treat max as one past the last cell. clip intersects the box with
 * limits and collapses it to empty when the result would be inverted. forEachCell walks the cells
 * in the nesting order of a storage layout. getMin and getMax return the box's own arrays, so
 * writing into them changes the box.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;

public class IndexBoxIjk
{
  private final int[] cursor = new int[3];
  private final int[] min = new int[3];
  private final int[] max = new int[3];

  /**
   * Returns the first axis (0 for i, 1 for j, 2 for k) whose extent is zero, or -1 when there is
   * none; an axis with max below min is not reported.
   */
  public int firstEmptyAxis() {
    for (int axis = 0; axis < 3; ++axis) {
      if (max[axis] == min[axis]) {
        return axis;
      }
    }
    return -1;
  }

  public IndexBoxIjk() {
    max[0] = max[1] = max[2] = min[0] = min[1] = min[2] = 0;
  }

  public IndexBoxIjk(int minI, int minJ, int minK, int maxI, int maxJ, int maxK) {
    min[0] = minI;
    min[1] = minJ;
    min[2] = minK;
    max[0] = maxI;
    max[1] = maxJ;
    max[2] = maxK;
  }

  public IndexBoxIjk(int maxI, int maxJ, int maxK) {
    min[0] = min[1] = min[2] = 0;
    max[0] = maxI;
    max[1] = maxJ;
    max[2] = maxK;
  }

  public boolean contains(int i, int j, int k) {
    return i >= min[0] && i < max[0] && j >= min[1] && j < max[1] && k >= min[2] && k < max[2];
  }

  public int[] getMin() {
    return min;
  }

  /**
   * True only when some extent is exactly zero; one axis with max below min and two positive
   * extents give a negative volume, which is not zero.
   */
  public boolean isEmpty() {
    return volume() == 0;
  }

  /**
   * Product of the three extents: min (0,0,0) and max (4,3,2) give 4*3*2 = 24 cells.
   */
  public int volume() {
    return (max[0] - min[0]) * (max[1] - min[1]) * (max[2] - min[2]);
  }

  public int[] getMax() {
    return max;
  }

  // Clamps the box to the given limits; -1 leaves an axis unchanged.
  public void clip(int[] lower, int[] upper) {
    boolean inverted = false;
    for (int k = 0; k < 3; ++k) {
      if (upper[k] != -1 && upper[k] < max[k]) {
        max[k] = upper[k];
      }
      if (lower[k] != -1 && lower[k] > min[k]) {
        min[k] = lower[k];
      }
      // If any axis ends inverted, max is set to min on all three axes so the box becomes empty.
      // For example, clipping min 0, max 10 to lower 12 gives min 12 and max 10, then max 12.
      inverted |= max[k] < min[k];
    }
    if (inverted) {
      for (int k = 0; k < 3; ++k) {
        max[k] = min[k];
      }
    }
  }

  /**
   * Nesting follows the layout name from outermost to innermost, so IJK steps k fastest. The
   * visitor gets this box's one cursor array on every call, overwritten at each step, so it must
   * copy the array to keep a cell. An interrupt is checked only before each outer step.
   */
  public void forEachCell(CellIndexVisitor visitor, StorageLayoutIJK layout) {
    switch (layout) {
      case IJK: {
        for(cursor[0] = min[0]; cursor[0] < max[0] && !Thread.currentThread().isInterrupted(); ++cursor[0]) {
          for(cursor[1] = min[1]; cursor[1] < max[1]; ++cursor[1]) {
            for(cursor[2] = min[2]; cursor[2] < max[2]; ++cursor[2]) {
              visitor.visit(cursor);
            }
          }
        }
      }
      break;
      case IKJ: {
        for(cursor[0] = min[0]; cursor[0] < max[0] && !Thread.currentThread().isInterrupted(); ++cursor[0]) {
          for(cursor[2] = min[2]; cursor[2] < max[2]; ++cursor[2]) {
            for(cursor[1] = min[1]; cursor[1] < max[1]; ++cursor[1]) {
              visitor.visit(cursor);
            }
          }
        }
      }
      break;
      case JKI: {
        for(cursor[1] = min[1]; cursor[1] < max[1] && !Thread.currentThread().isInterrupted(); ++cursor[1]) {
          for(cursor[2] = min[2]; cursor[2] < max[2]; ++cursor[2]) {
            for(cursor[0] = min[0]; cursor[0] < max[0]; ++cursor[0]) {
              visitor.visit(cursor);
            }
          }
        }
      }
      break;
      case JIK: {
        for(cursor[1] = min[1]; cursor[1] < max[1] && !Thread.currentThread().isInterrupted(); ++cursor[1]) {
          for(cursor[0] = min[0]; cursor[0] < max[0]; ++cursor[0]) {
            for(cursor[2] = min[2]; cursor[2] < max[2]; ++cursor[2]) {
              visitor.visit(cursor);
            }
          }
        }
      }
      break;
      case KIJ: {
        for(cursor[2] = min[2]; cursor[2] < max[2] && !Thread.currentThread().isInterrupted(); ++cursor[2]) {
          for(cursor[0] = min[0]; cursor[0] < max[0]; ++cursor[0]) {
            for(cursor[1] = min[1]; cursor[1] < max[1]; ++cursor[1]) {
              visitor.visit(cursor);
            }
          }
        }
      }
      break;
      // Covers KJI and any other layout: k is outermost and i steps fastest.
      default: {
        for(cursor[2] = min[2]; cursor[2] < max[2] && !Thread.currentThread().isInterrupted(); ++cursor[2]) {
          for(cursor[1] = min[1]; cursor[1] < max[1]; ++cursor[1]) {
            for(cursor[0] = min[0]; cursor[0] < max[0]; ++cursor[0]) {
              visitor.visit(cursor);
            }
          }
        }
      }
    }
  }

  public IndexBoxIjk(int[] lower, int[] upper) {
    min[0] = lower[0];
    min[1] = lower[1];
    min[2] = lower[2];
    max[0] = upper[0];
    max[1] = upper[1];
    max[2] = upper[2];
  }
}
