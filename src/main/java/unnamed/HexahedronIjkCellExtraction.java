package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

/**
 * Extracts cells of a hexahedron IJK volume mesh: each cell gives its 8 nodes, shrunk about its
 * centre by the factor, and its 6 faces. Data sets are mapped per cell or, through the node ids
 * of the cells, per node.
 * <p>
 * The writeCell methods ending in Long add the cell to a topology of unknown size, those ending
 * in At to a topology of known size; the Double ones shrink the cell by the given factor, the
 * others keep it whole. writeCellDouble only moves the nodes of the cell already at index.
 */
public class HexahedronIjkCellExtraction<T extends MiHexahedronTopologyExplicitIjk, G extends MiGeometryI> extends MeshCache<T, G> {
	private final MiVolumeMeshHexahedronIjk<T, G> volumeMesh;
	private final HexCell cell;
	private final HexCellMeshBuilder cellMesh;

	public HexahedronIjkCellExtraction(MiVolumeMeshHexahedronIjk<T, G> mesh) {
		super(mesh);
		this.volumeMesh = mesh;
		this.cell = new HexCell();
		this.cellMesh = new HexCellMeshBuilder();
		this.mesh2 = cellMesh;
	}

	@Override
	public G createGeometry() {
		return volumeMesh.getGeometry();
	}

	@Override
	public StorageLayoutIJK getCellLayout() {
		return volumeMesh.getTopology().getStorageLayout();
	}

	private HexCell loadCell(int i, int j, int k, long cellId) {
		cell.gatherNodes(topology, i, j, k);
		cell.setCellIndex(cellId);
		return cell;
	}

	@Override
	public void writeCellDouble(int i, int j, int k, int index, double value) {
		cellMesh.setCell(loadCell(i, j, k, getCellId(i, j, k)), index, geometry, value);
	}

	@Override
	public void writeCellAtDouble(int i, int j, int k, long index, double value) {
		cellMesh.addCellIndexed(loadCell(i, j, k, index), geometry, value);
	}

	@Override
	public void writeCellLong(int i, int j, int k, long index) {
		writeCellLongDouble(i, j, k, index, 1.0);
	}

	@Override
	public void writeCellAt(int i, int j, int k, long index) {
		writeCellAtDouble(i, j, k, index, 1.0);
	}

	@Override
	public void writeCellLongDouble(int i, int j, int k, long index, double value) {
		cellMesh.addCell(loadCell(i, j, k, index), geometry, value);
	}
}
