package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

/**
 * Locates points in the cells of a hexahedral IJK volume mesh.
 *
 * @param <T> The type of hexahedral topology.
 * @param <G> The type of mesh geometry.
 */
public class VolumeCellPointLocator <T extends MiHexahedronTopologyExplicitIjk, G extends MiGeometryI> extends IjkCellWalker<T> {
    private MiVolumeMeshHexahedronIjk<T, G> mesh5;
    private IjkVolumeCells cellLocator;

    /**
     * Return the storage layout for the topology set.
     *
     * @return The storage layout.
     */
    @Override
    public StorageLayoutIJK getStorageLayout() {
        return mesh5.getTopology().getStorageLayout();
    }

    /**
     * Construct a locator for the cells of the given mesh.
     * @param mesh The volume mesh.
     */
    public VolumeCellPointLocator(MiVolumeMeshHexahedronIjk<T, G> mesh) {
        super(mesh);
        mesh5 = mesh;
        cellTable = new HexahedronBoundsBuilder<>(mesh, cellBounds);
        cellLocator = null;
        countCells();
    }

    /**
     * Test whether a point lies inside the cell at the given ijk index.
     *
     * @param i The "i" index of the cell to try.
     * @param j The "j" index of the cell to try.
     * @param k The "k" index of the cell to try.
     * @param point The point to test.
     * @param result A variable to be populated with the interpolant.
     * @return True if the point lies inside the cell.
     */
    @Override
    public boolean tryCell(int i, int j, int k, double[] point, double[] result) {
        MiVolumeCell cell = cellLocator.getCell(i, j, k);
        return cell.isPointInsideCell(mesh5.getGeometry(), point, result);
    }

    /**
     * Rebuild the cell lookup and the cell bounds when the mesh has changed.
     */
    @Override
    public void countCells() {
        if (label.hasChanged(mesh5.getTopology(), mesh5.getGeometry())) {
            cellLocator = new IjkVolumeCells(mesh5.getTopology());
            cellTable.fillCells();
            BoundingBox bb = MeshVertices.hexahedronPoints(mesh5);
            setBounds(bb);
            label.store(mesh5.getTopology(), mesh5.getGeometry());
        }
    }
}
