/*
 * An undirected edge between two node ids, plus a long label exposed as its timestamp. The nodes
 * are stored in sorted order, so (a, b) and (b, a) compare equal and hash alike, which lets edges
 * serve as hash keys.
 */
package unnamed;

import java.util.Arrays;

public class Edge
  implements Timestamped
{
  private long[] nodes = new long[2];
  /**
   * -1 until setTimeStamp is called.
   */
  private long label = -1L;
  
  public long[] getNodes()
  {
    return this.nodes;
  }
  
  @Override
  public int hashCode()
  {
    // Because the nodes are sorted first, the call order does not matter. For example, nodes 2 and
    // 5 give 3*2 + 7*5 = 41.
    return (int)(3L * this.nodes[0] + 7L * this.nodes[1]);
  }
  
  @Override
  public long getTimeStamp()
  {
    return this.label;
  }
  
  @Override
  public void setTimeStamp(long label)
  {
    this.label = label;
  }
  
  // stores the two nodes in ascending order
  public void setNodePair(long node1, long node2)
  {
    if (node1 < node2)
    {
      this.nodes[0] = node1;
      this.nodes[1] = node2;
    }
    else
    {
      this.nodes[0] = node2;
      this.nodes[1] = node1;
    }
  }
  
  public long getNode(int index)
  {
    return this.nodes[index];
  }
  
  @Override
  public String toString()
  {
    return "[" + this.nodes[0] + ", " + this.nodes[1] + "]";
  }
  
  @Override
  public boolean equals(Object obj)
  {
    if (!(obj instanceof Edge)) {
      return false;
    }
    return Arrays.equals(((Edge)obj).nodes, this.nodes);
  }
  
  /**
   * This is the larger id, because setNodePair sorts the pair.
   */
  public long getHighNode()
  {
    return this.nodes[1];
  }
}
