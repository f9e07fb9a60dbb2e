/*
 * Walks the cells of a vertex-hexahedron IJK volume and tests points against one cell at a time.
 * It also keeps a cell table and the bounds in step with the mesh.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

/**
 * Cell walker over a vertex-hexahedron IJK volume mesh.
 */
public class HexahedronIjkDataSet<T extends MiTopologyIjk, G extends MiGeometryHexahedronIjk>
    extends IjkCellWalker<T> {
  private MiVolumeMeshVertexHexahedronIjk<T, G> volume;
  // geometry of the current cell, used for point location
  private HexahedronCellGeometry locator;

  @Override
  public boolean tryCell(final int ci, final int cj, final int ck,
                         final double[] point, double[] baryCoords) {
    // The single locator is reloaded with this cell's corners on each call, so the result depends
    // only on ci, cj and ck, not on earlier calls.
    locator.loadCellCoordsAt(volume.getGeometry(), ci, cj, ck);
    return locator.isInside(point, baryCoords);
  }

  @Override
  public StorageLayoutIJK getStorageLayout() {
    return volume.getGeometry().getStorageLayout();
  }

  @Override
  public void countCells() {
    // rebuild only when topology or geometry changed since the last count
    if (label.hasChanged(volume.getTopology(), volume.getGeometry())) {
      // The vertex table is set from the cell storage layout before the table is filled, and the
      // label is stored only after the rebuild has completed.
      HexahedronCellGeometry.setVertexTable(volume.getGeometry().getCellStorageLayout());
      cellTable.fillCells();
      BoundingBox boundingBox = MeshVertices.vertexHexahedronPoints(volume);
      setBounds(boundingBox);
      label.store(volume.getTopology(), volume.getGeometry());
    }
  }

  public HexahedronIjkDataSet(MiVolumeMeshVertexHexahedronIjk<T, G> m) {
    super(m);
    this.volume = m;
    this.locator = new HexahedronCellGeometry();
    // cellTable must exist before countCells runs, because the first count fills it.
    cellTable = new HexahedronBoxIjk<>(m, cellFlags);
    countCells();
  }
}
