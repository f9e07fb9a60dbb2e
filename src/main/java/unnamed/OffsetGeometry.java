/*
 * Geometry that extends another geometry with extra points. Indices below offset resolve to the
 * wrapped geometry, and indices from offset upward resolve to the inherited points list. It
 * computes bounds over the combined range and takes its timestamp from the wrapped geometry. Two
 * helpers test whether a point exactly equals a cell's center or one of its facet centers.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;

import java.util.Arrays;

public class OffsetGeometry
  extends CellCenterGeometry
  implements MeXGeometryI
{
  private MiGeometryI wrapped;
  private long offset;
  
  public void reset()
  {
    // Clears only the added data; the wrapped geometry and the offset stay the same, so getSize
    // falls back to offset.
    this.points.clear();
    this.ids.clear();
    this.normals.clear();
    if (this.indices != null) {
      this.indices.clear();
    }
  }
  
  public MiGeometryI getWrapped()
  {
    return this.wrapped;
  }
  
  @Override
  public void computeBounds()
  {
    // Here dirty being true means the bounds are already computed, so they are computed once until
    // something sets it back to false.
    if (this.dirty) {
      return;
    }
    long size = getSize();
    // Starting from opposite infinities lets the first point set both extremes; with size 0 they
    // stay infinite.
    Arrays.fill(this.min, Double.POSITIVE_INFINITY);
    Arrays.fill(this.max, Double.NEGATIVE_INFINITY);
    for (long i = 0L; i < size; i += 1L) {
      double[] p = getCoord(i);
      if (p[0] < this.min[0]) {
        this.min[0] = p[0];
      }
      if (p[1] < this.min[1]) {
        this.min[1] = p[1];
      }
      if (p[2] < this.min[2]) {
        this.min[2] = p[2];
      }
      if (p[0] > this.max[0]) {
        this.max[0] = p[0];
      }
      if (p[1] > this.max[1]) {
        this.max[1] = p[1];
      }
      if (p[2] > this.max[2]) {
        this.max[2] = p[2];
      }
    }
    this.dirty = true;
  }
  
  // indices below the offset come from the wrapped geometry, the rest from the added points
  @Override
  public double[] getCoord(long index)
  {
    if (index < this.offset) {
      return this.wrapped.getCoord(index);
    }
    // Example: with offset 100, index 103 reads points element 3.
    return this.points.get((int)(index - this.offset));
  }
  
  @Override
  public long getTimeStamp()
  {
    // Adding points does not change the timestamp; only the wrapped geometry's timestamp counts.
    return this.wrapped.getTimeStamp();
  }
  
  public int indexOfFacet(MiVolumeCell cell, long nodeIndex)
  {
    int nf = cell.getNumFacets();
    
    int facetIdx = 0;
    double[] p = getCoord(nodeIndex);
    for (; facetIdx < nf; facetIdx++) {
      // Coordinates must match exactly, with no tolerance. When no facet center matches, the loop
      // ends and the facet count is returned, for example 6 for a hexahedron.
      if (Arrays.equals(p, cell.getFacetCenter(facetIdx, this))) {
        break;
      }
    }
    return facetIdx;
  }
  
  public OffsetGeometry(MiGeometryI wrapped, long offset)
  {
    this.wrapped = wrapped;
    this.offset = offset;
  }
  
  @Override
  public long getSize()
  {
    // The count covers all wrapped indices below offset plus the added points.
    return this.offset + this.points.size();
  }
  
  public boolean isAtCellCenter(long index, MiVolumeCell cell)
  {
    double[] p = getCoord(index);
    double[] c = cell.getCenter(this);
    return Arrays.equals(p, c);
  }
  
  public long getOffset()
  {
    return this.offset;
  }
}
