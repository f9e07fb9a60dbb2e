/*
 * A hexahedral volume cell defined by eight node ids in local order 0 to 7. The facetNodes table
 * maps each of the six facets to four local positions, and both getFacetCenter and
 * getNodesIndexOfFacet use it. getMarchingCaseId packs per-node flags into an 8-bit case number
 * for isosurface extraction. The point-inside test, the relative size and the isosurface topology
 * are delegated to the library's hexahedron extract helper, which reads this cell's node ids.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.cell.MxHexahedronCellExtract;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

public class HexahedralCell
  extends AbstractCell
  implements MiVolumeCell
{
  /**
   * Row f lists the local node positions of facet f; valid facet numbers are 0 to 5.
   */
  public static final short[][] facetNodes = {{0, 3, 2, 1}, {4, 5, 6, 7}, {0, 4, 7, 3}, {1, 2, 6, 5}, {0, 1, 5, 4}, {3, 7, 6, 2}};
  public long[] nodeIndices = new long[8];
  
  @Override
  public int getMarchingCaseId(boolean[] flags, long index)
  {
    // Bit n is set when node n's flag is set. The flags are indexed by node id minus index, so the
    // array must cover every node id of the cell starting at index. For example, only nodes 0, 1
    // and 2 set gives 7.
    int result = 0;
    if (flags[((int)(this.nodeIndices[0] - index))]) {
      result = 1;
    }
    if (flags[((int)(this.nodeIndices[1] - index))]) {
      result |= 0x2;
    }
    if (flags[((int)(this.nodeIndices[2] - index))]) {
      result |= 0x4;
    }
    if (flags[((int)(this.nodeIndices[3] - index))]) {
      result |= 0x8;
    }
    if (flags[((int)(this.nodeIndices[4] - index))]) {
      result |= 0x10;
    }
    if (flags[((int)(this.nodeIndices[5] - index))]) {
      result |= 0x20;
    }
    if (flags[((int)(this.nodeIndices[6] - index))]) {
      result |= 0x40;
    }
    if (flags[((int)(this.nodeIndices[7] - index))]) {
      result |= 0x80;
    }
    // all eight nodes set gives no surface, the same as none set
    if (result == 255) {
      result = 0;
    }
    return result;
  }
  
  @Override
  public boolean isPointInsideCell(MiGeometryI geom, double[] point, double[] cellBary)
  {
    return MxHexahedronCellExtract.isPointInsideCell(geom, this, point, cellBary);
  }
  
  @Override
  public int getNumFacets()
  {
    return 6;
  }
  
  @Override
  public double[] getFacetCenter(int facet, MiGeometryI geom)
  {
    short[] facetIndices = facetNodes[facet];
    double[] center = {
      0.0D, 0.0D, 0.0D };
    // The center is the plain mean of the facet's four corner coordinates, not an area-weighted
    // centroid.
    int n = 4;
    for (int i = 0; i < n; i++)
    {
      double[] p = geom.getCoord(this.nodeIndices[facetIndices[i]]);
      center[0] += p[0];
      center[1] += p[1];
      center[2] += p[2];
    }
    center[0] /= 4.0D;center[1] /= 4.0D;center[2] /= 4.0D;
    return center;
  }
  
  public HexahedralCell()
  {
    // Every node id starts at 0 until setNodes is called.
    this(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L);
  }
  
  @Override
  public long getNodeIndex(int index)
  {
    return this.nodeIndices[index];
  }
  
  @Override
  public double getRelativeSize(MiGeometryI geom)
  {
    return MxHexahedronCellExtract.getLongestEdgeLength(geom, this);
  }
  
  @Override
  public long[] getNodesIndexOfFacet(int facet, long[] facetNodeIds)
  {
    // The caller's array is reused only if its length is exactly 4, so callers must use the
    // returned array.
    if ((facetNodeIds == null) || (facetNodeIds.length != 4)) {
      facetNodeIds = new long[4];
    }
    short[] facetIndices = facetNodes[facet];
    facetNodeIds[0] = this.nodeIndices[facetIndices[0]];
    facetNodeIds[1] = this.nodeIndices[facetIndices[1]];
    facetNodeIds[2] = this.nodeIndices[facetIndices[2]];
    facetNodeIds[3] = this.nodeIndices[facetIndices[3]];
    return facetNodeIds;
  }
  
  @Override
  public int[] getIsosurfTopology(int caseId, int[] topology)
  {
    return MxHexahedronCellExtract.getIsosurfTopology(caseId, topology);
  }
  
  @Override
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append(LongPair.decodeText(""));
    sb.append(this.nodeIndices[0]);sb.append(',');
    sb.append(this.nodeIndices[1]);sb.append(',');
    sb.append(this.nodeIndices[2]);sb.append(',');
    sb.append(this.nodeIndices[3]);sb.append(',');
    sb.append(this.nodeIndices[4]);sb.append(',');
    sb.append(this.nodeIndices[5]);sb.append(',');
    sb.append(this.nodeIndices[6]);sb.append(',');
    sb.append(this.nodeIndices[7]);sb.append(')');
    return sb.toString();
  }
  
  /**
   * Arguments n1 to n8 fill local positions 0 to 7, the order facetNodes assumes.
   */
  public void setNodes(long n1, long n2, long n3, long n4, long n5, long n6, long n7, long n8)
  {
    this.nodeIndices[0] = n1;
    this.nodeIndices[1] = n2;
    this.nodeIndices[2] = n3;
    this.nodeIndices[3] = n4;
    this.nodeIndices[4] = n5;
    this.nodeIndices[5] = n6;
    this.nodeIndices[6] = n7;
    this.nodeIndices[7] = n8;
  }
  
  public HexahedralCell(long n1, long n2, long n3, long n4, long n5, long n6, long n7, long n8)
  {
    this.nodeIndices[0] = n1;
    this.nodeIndices[1] = n2;
    this.nodeIndices[2] = n3;
    this.nodeIndices[3] = n4;
    this.nodeIndices[4] = n5;
    this.nodeIndices[5] = n6;
    this.nodeIndices[6] = n7;
    this.nodeIndices[7] = n8;
  }
  
  @Override
  public int getNumNodes()
  {
    return 8;
  }
}
