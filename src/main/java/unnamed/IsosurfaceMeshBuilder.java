/*
 * Surface mesh filled during isosurface extraction. reset prepares it for a new run, and
 * processEdges turns each crossed cell's edge list into polygon cells whose vertices are the
 * cut-edge indices given by the EdgeIndexer geometry. finish then closes the geometry. writeData
 * maps a data set onto the result, per node through the geometry and per cell through the
 * topology.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public class IsosurfaceMeshBuilder <Edge extends ScalarAccessor>
                         extends MeshDataSets<MeXGeometryI>
                         implements MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> {

  public void finish() {
    geometry.finish();
  }

  @Override
  public MeXSurfaceTopologyExplicitI<MeXSurfaceCell> getTopology() {
    return topology;
  }

  @Override
  public MeXGeometryI getGeometry() {
    return geometry;
  }

  public <T, Set extends MiDataSetI> void writeData(DerivedDataSet<T, Set> dataSet, AbstractCellData<T> data) {
    // An empty surface leaves the data untouched.
    if (topology.getNumCells() != 0) {
      assert (topology.getEndNodeId() > 0);
      // A data set with the name of the one given to reset is the contoured field, whose value on
      // the surface is the isovalue, so every entry is filled with that value instead of being
      // mapped.
      if (cachedDataSet != null && dataSet.getName() == cachedDataSet.getName()) {
        long cellCount;
        if (dataSet.getBinding() == DataBinding.PER_CELL)
          cellCount = topology.getNumCells();
        else
          cellCount = geometry.getSize();
        data.setSize(cellCount);
        data.fill(cachedValue);
      } else {
        if (dataSet.getBinding() == DataBinding.PER_NODE)
          geometry.extractData(dataSet, data);
        else
          topology.fillCellData(dataSet, data);
      }
    }
  }

  public IsosurfaceMeshBuilder(EdgeIndexer<Edge> geometry) {
    this.geometry = geometry;
    this.topology = new SurfaceCellTopology();
    lastCellIndex = -1;
    cachedValue = 0.0;
    cachedDataSet = null;
  }

  private void addCellIndex(long index) {
    topology.addCell(null, index);
  }

  public void reset(long extent, double defaultValue, MiDataSet dataSet) {
    // Bumping the topology stamp makes data sets mapped against the old stamp count as out of date
    // on their next mapping.
    topology.updateTimeStamp();
    // The initial geometry size grows like a surface inside the range: 1,000,000 cells give about
    // 10,000.
    int size = (int)Math.pow(extent, 2.0/3.0);
    geometry.init(size);
    lastCellIndex = -1;
    cachedValue = defaultValue;
    cachedDataSet = dataSet;
  }

  private void addIntersection(ByteTables helper, int node1, int node2, double[] isoCoords, double isoValue) {
    long index = geometry.addCell(helper, node1, node2, isoCoords, isoValue);
    // A vertex equal to the previous one in the same polygon is not added a second time.
    if (index != lastCellIndex) {
      topology.addVertexId(index);
      lastCellIndex = index;
    }
  }

  @Override
  public String toString() {
    StringBuffer result = new StringBuffer();
    result.append(geometry.toString());
    result.append('\n');
    result.append(topology.toString());
    result.append('\n');
    result.append(super.toString());
    return result.toString();
  }

  public void releaseEdgeKey() {
    geometry.releaseEdgeKey();
  }

  // The edge list holds node pairs; a -1 closes the current polygon, a second -1 ends the list.
  public void processEdges(int[] edges, ByteTables helper, double[] isoCoords, double isoValue) {
    if (edges == null) return;
    int run = 0;
    // Each pair reads entry i + 1, so the loop stops one entry before the end of the array.
    for (int i = 0; i < edges.length - 1; ) {
      if (edges[i] != -1) {
        addIntersection(helper, edges[i], edges[i + 1], isoCoords, isoValue);
        i += 2;
        ++run;
      } else {
        // A polygon is kept as a cell only when it has three or more vertices; resetting
        // lastCellIndex lets the next polygon start on the same vertex.
        if (run > 2) {
          addCellIndex(helper.getIndex());
          run = 0;
          lastCellIndex = -1;
        }
        ++i;
        if (edges[i] == -1) break;
      }
    }
  }

  /**
   * The data set given to reset, whose values on the surface all equal cachedValue.
   */
  private MiDataSet cachedDataSet;
  public SurfaceCellTopology topology;

  private double cachedValue;
  public EdgeIndexer<Edge> geometry;
  /**
   * Index of the last vertex added to the open polygon, or -1 when none has been added.
   */
  private long lastCellIndex;

}
