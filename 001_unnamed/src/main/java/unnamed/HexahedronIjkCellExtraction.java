package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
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

	/**
	 * Builds the cells of the first range (or of the whole mesh) that are alive and accepted by
	 * the filter.
	 */
	@Override
	public void applyFill(final double value, final MiCellFilterIjk mask) {
		IndexBox2 box;
		if (ranges.isEmpty()) {
			box = new IndexBox2(topology.getNumCellsI(), topology.getNumCellsJ(), topology.getNumCellsK());
		} else {
			box = ranges.get(0);
		}
		cellMesh.clear();
		cellMesh.addCell(box.volume() * 6);
		final boolean checkDead = topology.hasDeadCells();
		box.forEachCell(new CellIndexVisitor() {
			@Override
			public void visit(int[] index) {
				if (checkDead && topology.isDead(index[0], index[1], index[2])) {
					return;
				}
				if (mask != null && !mask.acceptCell(index[0], index[1], index[2])) {
					return;
				}
				long cellId = getCellId(index[0], index[1], index[2]);
				if (value == 1.0) {
					writeCellLong(index[0], index[1], index[2], cellId);
				} else {
					writeCellLongDouble(index[0], index[1], index[2], cellId, value);
				}
			}
		}, getCellLayout());
		cellMesh.clearTopology();
	}

	/**
	 * Builds the selected cells, in their order.
	 */
	@Override
	public void fillFiltered(double value, MiCellFilterIjk mask) {
		beginCallback2(true, true, false);
		cellMesh.clear();
		cellMesh.addNodeCell(selectedCells.size() * 6);
		for (IjkIndex index : selectedCells) {
			long cellId = getCellId(index.iIndex, index.jIndex, index.kIndex);
			if (value == 1.0) {
				writeCellAt(index.iIndex, index.jIndex, index.kIndex, cellId);
			} else {
				writeCellAtDouble(index.iIndex, index.jIndex, index.kIndex, cellId, value);
			}
		}
		cellMesh.clearTopology();
		cellCache.update(topology, geometry, selectedCells, value, mask);
		endCallback2(true, true, false);
	}

	private long getCellId(int i, int j, int k) {
		return i + (long) topology.getNumCellsI() * (j + (long) topology.getNumCellsJ() * k);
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
