package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

import java.util.ArrayList;

/**
 * Extracts cells of a vertex hexahedron IJK volume mesh: each cell gives its 8 corners, shrunk
 * about its centre by the factor, and its 6 faces. Data sets can only be mapped per cell.
 * <p>
 * The writeCell methods ending in Long add the cell to a topology of unknown size, those ending
 * in At to a topology of known size; the Double ones shrink the cell by the given factor, the
 * others keep it whole. writeCellDouble only moves the corners of the cell already at index.
 */
public class HexCellExtractorCore<T extends MiTopologyIjk, G extends MiGeometryHexahedronIjk> extends MeshCache<T, G> {
	private final MiVolumeMeshVertexHexahedronIjk<T, G> volumeMesh;
	private final HexahedronCell cell;
	private final CellMesh cellMesh;

	/**
	 * Surface mesh of the cells written one by one: every cell gets 8 new nodes shared by its 6
	 * faces.
	 */
	public static class CellMesh extends CellDataBase {
		private ArrayList<Double> nodeCoords;
		private int numNodes;
		private int cellNode;

		public CellMesh() {
			nodeCoords = null;
			numNodes = 0;
		}

		@Override
		public void addCell(int numCells) {
			super.addCell(numCells);
			nodeCoords = new ArrayList<Double>((numCells / 6) * 24);
			numNodes = 0;
		}

		@Override
		public void addNodeCell(int numCells) {
			super.addNodeCell(numCells);
			geometry.resize((numCells / 6) * 8);
			nodeCoords = null;
			numNodes = 0;
		}

		/**
		 * Writes the 8 corners of a cell as new nodes.
		 */
		@Override
		public void writeValues(double[] corners) {
			cellNode = numNodes;
			for (int i = 0; i < 24; i += 3) {
				if (nodeCoords != null) {
					nodeCoords.add(corners[i]);
					nodeCoords.add(corners[i + 1]);
					nodeCoords.add(corners[i + 2]);
				} else {
					geometry.addPoint(corners[i], corners[i + 1], corners[i + 2]);
				}
			}
			numNodes += 8;
		}

		/**
		 * Adds the 6 faces of the cell whose corners were written last, as given by the face
		 * table of HexahedronCell.
		 */
		public void writeFaces(long cellId, boolean pending) {
			for (byte face = 0; face < 6; face++) {
				byte[] vertices = HexahedronCell.faceTable[face];
				if (pending) {
					topology.addPendingCell(cellId, cellNode + vertices[0], cellNode + vertices[1],
							cellNode + vertices[2], cellNode + vertices[3]);
				} else {
					topology.appendCell(cellId, cellNode + vertices[0], cellNode + vertices[1],
							cellNode + vertices[2], cellNode + vertices[3]);
				}
			}
		}

		/**
		 * Moves the 8 corners of the cell at the given index.
		 */
		public void setCorners(int index, double[] corners) {
			int node = index * 8;
			for (int i = 0; i < 24; i += 3) {
				geometry.setPoint(node++, corners[i], corners[i + 1], corners[i + 2]);
			}
		}

		@Override
		public void clearTopology() {
			if (nodeCoords != null) {
				int numPoints = nodeCoords.size() / 3;
				geometry.resize(numPoints);
				for (int i = 0; i < numPoints; i++) {
					geometry.addPoint(nodeCoords.get(3 * i), nodeCoords.get(3 * i + 1), nodeCoords.get(3 * i + 2));
				}
				nodeCoords = null;
			}
			topology.setBeginNodeId(numNodes);
			super.clearTopology();
		}

		@Override
		public void clear() {
			super.clear();
			nodeCoords = null;
			numNodes = 0;
		}
	}

	public HexCellExtractorCore(MiVolumeMeshVertexHexahedronIjk<T, G> mesh) {
		super(mesh);
		this.volumeMesh = mesh;
		this.cell = new HexahedronCell();
		this.cellMesh = new CellMesh();
		this.mesh2 = cellMesh;
	}

	@Override
	public G createGeometry() {
		return volumeMesh.getGeometry();
	}

	@Override
	public StorageLayoutIJK getCellLayout() {
		return volumeMesh.getGeometry().getStorageLayout();
	}

	/**
	 * Builds the cells of the first range (or of the whole mesh) that are alive and accepted by
	 * the filter.
	 */
	@Override
	public void applyFill(final double value, final MiCellFilterIjk mask) {
		HexahedronCell.setFaceTable(geometry.getCellStorageLayout());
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
		HexahedronCell.setFaceTable(geometry.getCellStorageLayout());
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

	private double[] loadCorners(int i, int j, int k, double value) {
		cell.loadCellCoordsAt(geometry, i, j, k);
		if (value != 1.0) {
			cell.scaleAbout(value);
		}
		return cell.getCorners();
	}

	@Override
	public void writeCellDouble(int i, int j, int k, int index, double value) {
		cellMesh.setCorners(index, loadCorners(i, j, k, value));
	}

	@Override
	public void writeCellAtDouble(int i, int j, int k, long index, double value) {
		cellMesh.writeValues(loadCorners(i, j, k, value));
		cellMesh.writeFaces(index, false);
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
		cellMesh.writeValues(loadCorners(i, j, k, value));
		cellMesh.writeFaces(index, true);
	}
}
