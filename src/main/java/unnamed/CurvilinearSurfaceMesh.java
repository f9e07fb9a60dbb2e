package unnamed;

import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;

/**
 * Unstructured view of a window of a curvilinear surface mesh. The cells outside the window are
 * left out; the cells of the window that the filter refuses are dead. Node (i, j) of the window
 * has the index i + j * (numCellsI + 1).
 */
public class CurvilinearSurfaceMesh<Topology extends MiTopologyIj, Geometry extends MiGeometryIj>
       implements MiSurfaceMeshUnstructured<MiSurfaceCell, SurfaceTopology, IndexedGeometry> {

  private FilteredTopology window;
  private OffsetGeometryIj windowGeometry;
  private SurfaceTopology topology;
  private IndexedGeometry geometry;

  public CurvilinearSurfaceMesh(MiSurfaceMeshCurvilinear<Topology, Geometry> mesh) {
    window = new FilteredTopology(mesh.getTopology());
    windowGeometry = new OffsetGeometryIj(mesh.getGeometry());
    topology = new SurfaceTopology(window);
    geometry = new IndexedGeometry(windowGeometry, window.getNumCellsI(), window.getNumCellsJ());
  }

  /**
   * Selects the window {iMin, iMax, jMin, jMax} (the whole mesh when range is null) and the
   * filter (none when null).
   */
  public void collect(MiCellFilterIj filter, long[] range) {
    window.update(filter, range);
    windowGeometry.setOffset(range);
    topology.refresh();
    geometry.setIndex(window.getNumCellsI());
  }

  @Override
  public SurfaceTopology getTopology() {
    return topology;
  }

  @Override
  public IndexedGeometry getGeometry() {
    return geometry;
  }
}
