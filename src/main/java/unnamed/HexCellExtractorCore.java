package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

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
	public static class CellMesh extends HexahedronSurfaceExtractor.FaceMesh {
		private int cellNode;

		@Override
		protected int getNodeCount(int numCells) {
			return (numCells / 6) * 8;
		}

		/**
		 * Writes the 8 corners of a cell as new nodes.
		 */
		@Override
		public void writeValues(double[] corners) {
			cellNode = numNodes;
			for (int i = 0; i < 24; i += 3) {
				addNode(corners[i], corners[i + 1], corners[i + 2]);
			}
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
	 * Sets the face table of HexahedronCell from the corner order of the geometry, then builds the
	 * cells.
	 */
	@Override
	public void applyFill(double value, MiCellFilterIjk mask) {
		HexahedronCell.setFaceTable(geometry.getCellStorageLayout());
		super.applyFill(value, mask);
	}

	@Override
	public void fillFiltered(double value, MiCellFilterIjk mask) {
		HexahedronCell.setFaceTable(geometry.getCellStorageLayout());
		super.fillFiltered(value, mask);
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
