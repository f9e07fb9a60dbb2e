/*
 * Collects iso-surface crossings on cell edges and turns them into output points. addCell takes
 * one edge of a hexahedron cell and fills the reusable pendingCell holder with its two end
 * vertices. If an end lies exactly on the iso value, that one vertex fills both slots. It then
 * hands the holder to indexEdge. finish writes one point per indexed key, at the slot stored with
 * that key. init must run before addCell, and releaseEdgeKey drops the pending holder.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;

import java.util.Map;

public class IsoSurfaceExtract extends EdgeIndexer<DoubleHolder>
{
  /**
   * Reused across addCell calls until indexEdge keeps it; null before init and after
   * releaseEdgeKey.
   */
  private DoubleHolder pendingCell = null;

  @Override
  public void init(int capacity) {
    super.init(capacity);
    pendingCell = new DoubleHolder();
  }

  @Override
  public void finish() {
    // With no edges indexed, the output is reset rather than sized to zero.
    if (edgeIndex.isEmpty()) {
      super.reset();
      return;
    }
    resize(edgeIndex.size());
    for (Map.Entry<DoubleHolder, Integer> entry : edgeIndex.entrySet()) {
      DoubleHolder key = entry.getKey();
      Vector3d first =  key.getFirst();
      Vector3d second =  key.getSecond();
      // Vertex hits share one Vector3d object, so identity marks a point that lies exactly on a
      // vertex.
      if (first == second) {
        setPoint(entry.getValue(), first.getX(), first.getY(), first.getZ());
      } else {
        // Interpolate along the edge by the stored ratio.
        double t = key.getValue();
        // Example: values 2 and 6 with iso 3 give t = 0.25, a quarter of the way from first to
        // second.
        setPoint(entry.getValue(),
            first.getX() - t * (first.getX() - second.getX()),
            first.getY() - t * (first.getY() - second.getY()),
            first.getZ() - t * (first.getZ() - second.getZ()));
      }
    }
    updateTimeStamp();
    // The index is dropped after use, so finish expects a fresh init before reuse.
    this.edgeIndex = null;
  }

  @Override
  public long addCell(ByteTables tables, int vertex1, int vertex2, double[] values, double isoValue) {
    final HexahedronCell cell = (HexahedronCell) tables;
    final double value1 = values[vertex1];
    final double value2 = values[vertex2];
    boolean onVertex = false;
    // Only one end is tested as a vertex hit; when both match the iso value, vertex1 wins.
    if (value1 == isoValue) {
      cell.getVertex(vertex1, pendingCell.getFirst());
      pendingCell.setSecond(pendingCell.getFirst());
      onVertex = true;
    } else if (value2 == isoValue) {
      cell.getVertex(vertex2, pendingCell.getSecond());
      pendingCell.setFirst(pendingCell.getSecond());
      onVertex = true;
    } else {
      cell.getVertex(vertex1, pendingCell.getFirst());
      cell.getVertex(vertex2, pendingCell.getSecond());
    }
    // The ratio is set only after indexing, and only when the holder stays in the index.
    final boolean isComplete = this.indexEdge(pendingCell);
    long timeStamp = pendingCell.getTimeStamp();
    if (isComplete) {
      if (!onVertex) {
        pendingCell.setValue((value1 - isoValue) / (value1 - value2));
      }
      // The indexed holder now belongs to the index, so a fresh one is needed for the next edge.
      pendingCell = new DoubleHolder();
    } else if (onVertex) {
      pendingCell = new DoubleHolder();
    }
    return timeStamp;
  }

  @Override
  public <DataT, DataSet extends MiDataSetI> void extractData(DerivedDataSet<DataT, DataSet> dataSet, AbstractCellData<DataT> cellData) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void releaseEdgeKey() {
    super.releaseEdgeKey();
    pendingCell = null;
  }
}
