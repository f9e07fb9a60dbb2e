/*
 * Spatial index over a box that stores a full 8-ary tree in flat arrays. Children of node i start
 * at 8i+1 and its parent is (i-1)>>3, so all nodes of levels 0..d have indices below
 * nodeCountPerLevel[d]. build pads the box, sets up a root covering the integer grid at maxLevel,
 * and calls the subclass's finish. Queries turn a point into a deepest-level node index with a
 * Morton key and then climb to the nearest filled ancestor. The per-level count tables are static
 * and shared by every instance.
 */
package unnamed;

import com.calnedor.inventor.SoPreferences;
import com.calnedor.meshvizxlm.internal.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class Octree
{
  private GridIndexMapper boundsMapper;
  public Bounds[] nodes;
  private static final boolean verbose = false;
  private static List<Integer> nodeCountPerLevel;
  private static final short DEFAULT_MAX_LEVEL = 6;
  public int level;
  private static List<Integer> cellCountPerLevel;
  public boolean enabled;
  private BoundingBox bounds;
  /**
   * Holds node working ranges on the integer grid; only live during build.
   */
  public TimeStampTracker cache;
  public int maxLeafCells;
  private static final short[][] childOffsets = {{0, 0, 0}, {1, 0, 0}, {0, 1, 0}, {1, 1, 0}, {0, 0, 1}, {1, 0, 1}, {0, 1, 1}, {1, 1, 1}};
  private GridIndexMapper keyMapper;
  /**
   * Per-node flags, extended with true for new levels; dropped with nodes after build.
   */
  public boolean[] nodeDirty;
  public int maxLevel;
  private static final short DEFAULT_MAX_LEAF_CELLS = 40;
  public static final short DIMENSIONS = 3;
  /**
   * Per-node payload indexed like nodes; null means the node holds nothing and lookups fall back
   * to its ancestors.
   */
  public ResettableCounter[] cells = null;


  // Interleaves the bits of the cell indices into a node index for the current level.
  private int mortonKey(double[] point) {
    int depth = keyMapper.getLevel();
    if (depth > 0) {
      short xIndex = keyMapper.indexX(point[0]);
      short yIndex = keyMapper.indexY(point[1]);
      short zIndex = keyMapper.indexZ(point[2]);
      int key = 0;
      // Each bit contributes the child slot x+2y+4z, matching childOffsets order. Example at depth
      // 1 with x=1, y=0, z=1: slot 5, plus 1 node above gives index 6 = firstChildIndex(0)+5.
      for (int bit = 0; bit < depth; ++bit, xIndex >>= 1, yIndex >>= 1, zIndex >>= 1) {
        key += (xIndex & 0x1) + 2 * (yIndex & 0x1) + 4 * (zIndex & 0x1) << 3 * bit;
      }
      // Adds the count of all shallower nodes, so the key is an absolute array index.
      key += nodeCountPerLevel.get(depth - 1);
      return key;
    }
    return 0;
  }


  @Override
  public String toString() {
    final StringBuffer sb = new StringBuffer();
    sb.append(StringDecoder.decodeString(""));
    sb.append(level);
    sb.append(StringDecoder.decodeString(""));
    sb.append(StringDecoder.decodeString(""));
    // The cube root of cells at this level gives cells per axis, e.g. 512 at level 3 gives 8.
    sb.append(StringUtils.format(Math.pow(cellCountPerLevel.get(level),
        0.3333333333333333)));
    sb.append(StringDecoder.decodeString(""));
    sb.append(3);
    sb.append(StringDecoder.decodeString(""));
    sb.append(StringDecoder.decodeString(""));
    sb.append(bounds);
    sb.append(StringDecoder.decodeString(""));
    sb.append(StringDecoder.decodeString(""));
    sb.append(countCells());
    sb.append(StringDecoder.decodeString(""));
    sb.append(StringDecoder.decodeString(""));
    sb.append(countElements());
    sb.append(StringDecoder.decodeString(""));
    final int rowLength = 8;

    int column = 0;
    int index = 0;
    // The index runs on across levels, since each level's nodes follow the previous ones in the
    // array.
    for (int level = 0; level <= this.level; ++level, column = 0) {
      sb.append(StringDecoder.decodeString(""));
      sb.append(level);
      sb.append(StringDecoder.decodeString(""));
      while (index < nodeCountPerLevel.get(level)) {
        ++column;
        sb.append(index);
        sb.append(StringDecoder.decodeString(""));
        if (cells[index] == null) {
          sb.append(StringDecoder.decodeString(""));
        } else {
          sb.append(cells[index]);
        }
        sb.append(StringDecoder.decodeString(""));
        // Rows wrap after eight entries.
        if (column < rowLength) {
          sb.append(StringDecoder.decodeString(""));
        } else {
          sb.append(StringDecoder.decodeString(""));
          column = 0;
        }
        ++index;
      }
      if (level < this.level) {
        sb.append(StringDecoder.decodeString(""));
      } else {
        // Trims the last character appended for the final level.
        sb.deleteCharAt(sb.length() - 1);
      }
    }
    return sb.toString();
  }

  // Total number of nodes in all levels up to and including the given one.
  private static int nodeCountForLevel(int depth) {
    // Example: depth 0 gives (8-1)/7 = 1, depth 1 gives 63/7 = 9, and depth 2 gives 511/7 = 73.
    return ((1 << 3 * (depth + 1)) - 1) / 7;
  }

  private int countCells() {
    int count = 0;
    for (final ResettableCounter cell : cells) {
      if (cell != null) {
        ++count;
      }
    }
    return count;
  }

  public void build(BoundingBox box) {
    final double xmn = box.getMinX();
    final double ymn = box.getMinY();
    final double zmn = box.getMinZ();
    final double xmx = box.getMaxX();
    final double ymx = box.getMaxY();
    final double zmx = box.getMaxZ();
    // 0.505 of the extent on each side of the centre pads the box by 1%, e.g. extent 10 gives
    // half-size 5.05, so edge points map inside.
    final double edgeDelta = 0.505;
    final double distanceX = edgeDelta * (xmx - xmn);
    final double distanceY = edgeDelta * (ymx - ymn);
    final double distanceZ = edgeDelta * (zmx - zmn);
    final double xc = (xmx + xmn) / 2.0;
    final double yc = (ymx + ymn) / 2.0;
    final double zc = (zmx + zmn) / 2.0;
    bounds.setBounds(xc - distanceX, yc - distanceY, zc - distanceZ,
        xc + distanceX, yc + distanceY, zc + distanceZ);
    // Both mappers read bounds, so they must be set after setBounds.
    this.boundsMapper.setLevel(maxLevel);
    this.allocate(0);
    final short max = (short) (sizeAtLevel(0) - 1);
    final short min = 0;
    // The root spans the whole grid at maxLevel, e.g. indices 0..63 on each axis when maxLevel is
    // 6.
    nodes[0] = new Bounds(min, min, min, max, max, max);
    finish();
    // finish must do all its node work before this point; growToLevel reads nodeDirty.length, so
    // it cannot run after build.
    this.nodeDirty = null;
    this.nodes = null;
  }

  public void growToLevel(int newLevel) {
    // Shrinking is never done; asking for a lower or equal level changes nothing.
    if (level >= newLevel) {
      return;
    }
    level = newLevel;
    keyMapper.setLevel(level);
    int count = nodeCountPerLevel.get(level);
    int old = nodeDirty.length;
    nodeDirty = Arrays.copyOf(nodeDirty, count);
    // Only the new tail is marked dirty, while copyOf pads cells and nodes with null.
    Arrays.fill(nodeDirty, old, count, true);
    cells = Arrays.copyOf(cells, count);
    nodes = Arrays.copyOf(nodes, count);
  }

  public int firstChildIndex(int index) {
    return (index << 3) + 1;
  }

  public Bounds makeChild(int child, int childSize, Bounds parent) {
    short size = (short) (childSize - 1);
    // child is 0..7 and picks a corner via childOffsets. Example: parent min 0, childSize 32,
    // child 3 gives min (32,32,0) and max (63,63,31).
    short xMin = (short) (parent.getMinX() + childSize * childOffsets[child][0]);
    short yMin = (short) (parent.getMinY() + childSize * childOffsets[child][1]);
    short zMin = (short) (parent.getMinZ() + childSize * childOffsets[child][2]);
    short xMax = (short) (size + xMin);
    short yMax = (short) (size + yMin);
    short zMax = (short) (size + zMin);
    return new Bounds(xMin, yMin, zMin, xMax, yMax, zMax);
  }

  public ResettableCounter findCell(double[] point) {
    // Points outside the padded box never reach the key computation, which would clamp them to an
    // edge cell.
    if (!bounds.containsPoint(point)) {
      return null;
    }
    int key = mortonKey(point);
    ResettableCounter cell;
    // Climbs from the deepest node to the nearest ancestor with a counter; a null root means
    // nothing is found.
    for (cell = cells[key]; cell == null; cell = cells[key]) {
      key = parentIndex(key);
      if (key == -1) {
        return null;
      }
    }
    return cell;
  }

  public int sizeAtLevel(int depth) {
    // Cells per axis for a node at the given depth; maxLevel 6 gives 64 at the root and 1 at depth
    // 6.
    return 1 << maxLevel - depth;
  }


  private void allocate(int startLevel) {
    level = startLevel;
    keyMapper.setLevel(level);
    int count = nodeCountPerLevel.get(level);
    nodeDirty = new boolean[count];
    Arrays.fill(nodeDirty, true);
    cells = new ResettableCounter[count];
    Arrays.fill(cells, null);
    nodes = new Bounds[count];
    Arrays.fill(nodes, null);
  }

  public int parentIndex(int index) {
    // The root has no parent; e.g. node 9 maps back to 1 and nodes 1..8 map to 0.
    return (index > 0) ? (index - 1 >> 3) : -1;
  }

  public Octree() {
    nodes = null;
    nodeDirty = null;
    keyMapper = new GridIndexMapper();
    boundsMapper = new GridIndexMapper();
    bounds = new BoundingBox();
    level = -1;
    // Depth, leaf limit and enabled flag come from preferences, defaulting to 6, 40 and false.
    maxLevel = SoPreferences.getInteger(StringDecoder.decodeString(""),
        6);
    maxLeafCells = SoPreferences.getInteger(
        StringDecoder.decodeString(""), 40);
    enabled = SoPreferences.getBoolean(StringDecoder.decodeString(""),
        false);
    cache = new TimeStampTracker();
    // The shared tables only grow, so a later instance with a larger maxLevel extends them for
    // all.
    for (int i = nodeCountPerLevel.size(); i <= maxLevel; ++i) {
      nodeCountPerLevel.add(nodeCountForLevel(i));
      cellCountPerLevel.add(cellCountForLevel(i));
    }
  }

  private int countElements() {
    int total = 0;
    for (final ResettableCounter cell : cells) {
      if (cell != null) {
        total += cell.getLimit();
      }
    }
    return total;
  }

  public abstract void finish();

  public Bounds boundsToRange(BoundingBox box) {
    final Bounds range = new Bounds();
    // Converts the box to clamped cell indices on the finest grid, since build sets boundsMapper
    // to maxLevel.
    short iMinX = boundsMapper.indexX(box.getMinX());
    short iMinY = boundsMapper.indexY(box.getMinY());
    short iMinZ = boundsMapper.indexZ(box.getMinZ());
    short iMaxX = boundsMapper.indexX(box.getMaxX());
    short iMaxY = boundsMapper.indexY(box.getMaxY());
    short iMaxZ = boundsMapper.indexZ(box.getMaxZ());
    range.set(iMinX, iMinY, iMinZ, iMaxX, iMaxY, iMaxZ);
    return range;
  }

  // Stores the level and index of the deepest node containing both corners of the box.
  public void commonAncestor(BoundingBox box, int[] result) {
    // Both keys are at the same level, so climbing them in step meets at their shared ancestor, at
    // worst the root.
    int minKey = mortonKey(box.getMin());
    int maxKey = mortonKey(box.getMax());
    int depth = keyMapper.getLevel();
    while (minKey != maxKey) {
      minKey = parentIndex(minKey);
      maxKey = parentIndex(maxKey);
      --depth;
    }
    result[0] = depth;
    result[1] = minKey;
  }

  private static int cellCountForLevel(int depth) {
    // Leaf cells at that depth, 8^depth.
    return 1 << 3 * depth;
  }

  // Maps coordinates to clamped cell indices of a grid with 2^level cells per axis.
  private class GridIndexMapper
  {
    private double scaleX;
    private int level;
    private double scaleY;
    private double offsetZ;
    private double scaleZ;
    private double offsetX;
    private int axisCount;
    private double offsetY;

    {
      this.axisCount = 3;
    }

    public void setLevel(int newLevel) {
      level = newLevel;
      // scale is cells per unit and offset is min times scale, so index = (value-min)*scale
      // truncated.
      int cellCount = 1 << level;
      double minX = Octree.this.bounds.getMinX();
      double minY = Octree.this.bounds.getMinY();
      double minZ = Octree.this.bounds.getMinZ();
      scaleX = cellCount / (Octree.this.bounds.getMaxX() - minX);
      offsetX = minX * scaleX;
      scaleY = cellCount / (Octree.this.bounds.getMaxY() - minY);
      offsetY = minY * scaleY;
      scaleZ = ((axisCount == 3) ? (cellCount / (Octree.this.bounds.getMaxZ() - minZ)) : 0.0);
      offsetZ = minZ * scaleZ;
    }

    public short indexZ(double value) {
      int limit = 1 << level;
      // Example: min 0, max 10, level 2 gives scale 0.4; 7 maps to 2, and 10 gives 4, which is
      // clamped to 3.
      short index = (short) (value * scaleZ - offsetZ);
      if (index >= limit) {
        index = (short) (limit - 1);
      }
      if (index < 0) {
        index = 0;
      }
      return index;
    }

    public int getLevel() {
      return level;
    }

    public short indexY(double value) {
      int limit = 1 << level;
      short index = (short) (value * scaleY - offsetY);
      if (index >= limit) {
        index = (short) (limit - 1);
      }
      if (index < 0) {
        index = 0;
      }
      return index;
    }

    public short indexX(double value) {
      int limit = 1 << level;
      short index = (short) (value * scaleX - offsetX);
      if (index >= limit) {
        index = (short) (limit - 1);
      }
      if (index < 0) {
        index = 0;
      }
      return index;
    }
  }

  static {
    // Must be filled before any constructor runs, which extends these lists.
    Octree.cellCountPerLevel = new ArrayList<>();
    Octree.nodeCountPerLevel = new ArrayList<>();
  }
}
