package unnamed;

/**
 * Cell whose node ids are read from a shared cell index source, starting at the cell's offset.
 */
public abstract class NodeOffsetIndexer extends AbstractCell {
  /** The node ids of all cells of the topology. */
  public CellIndexSource source;
  /** Position of this cell's first node id in the source. */
  public int offset;

  public NodeOffsetIndexer(CellIndexSource source, int offset) {
    this.source = source;
    this.offset = offset;
  }

  @Override public long getNodeIndex(int node) {
    source.setLimit(offset + node);
    return source.nextNodeIndex();
  }
}
