package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;

/**
 * Extracts the visible faces of a vertex hexahedron IJK volume mesh as a surface mesh. The cells
 * share no node ids, so each face is written with the coordinates of its own four corners.
 */
public class HexahedronSurfaceExtractor<Topology extends MiTopologyIjk, Geometry extends MiGeometryHexahedronIjk> extends AbstractSurfaceExtractor<Topology> {
	public final MiGeometryHexahedronIjk geometry;
	private final HexahedronCell cell;
	private final double[] faceCoords;
	private final FaceMesh faceMesh = new FaceMesh();

	/**
	 * Surface mesh of faces written one by one: every face gets four new nodes. Data sets can only
	 * be mapped per cell.
	 */
	public static class FaceMesh extends CellDataBase {
		private ArrayList<Double> nodeCoords;
		protected int numNodes;

		public FaceMesh() {
			nodeCoords = null;
			numNodes = 0;
		}

		public FaceMesh(FaceMesh mesh) {
			super(mesh);
			nodeCoords = null;
			numNodes = mesh.numNodes;
		}

		/**
		 * Number of nodes of a mesh of numCells faces.
		 */
		protected int getNodeCount(int numCells) {
			return numCells * 4;
		}

		@Override
		public void addCell(int numCells) {
			super.addCell(numCells);
			nodeCoords = new ArrayList<Double>(getNodeCount(numCells) * 3);
			numNodes = 0;
		}

		@Override
		public void addNodeCell(int numCells) {
			super.addNodeCell(numCells);
			geometry.resize(getNodeCount(numCells));
			nodeCoords = null;
			numNodes = 0;
		}

		/**
		 * Adds a new node; while the number of cells is not known, the coordinates are kept until
		 * clearTopology.
		 * @return the id of the node
		 */
		protected int addNode(double x, double y, double z) {
			if (nodeCoords != null) {
				nodeCoords.add(x);
				nodeCoords.add(y);
				nodeCoords.add(z);
			} else {
				geometry.addPoint(x, y, z);
			}
			return numNodes++;
		}

		@Override
		public void writeValues(double[] values) {
			for (int n = 0; n < 4; n++) {
				nodeIds[n] = addNode(values[3 * n], values[3 * n + 1], values[3 * n + 2]);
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
			topology.setEndNodeId(numNodes);
			super.clearTopology();
		}

		@Override
		public void clear() {
			super.clear();
			nodeCoords = null;
			numNodes = 0;
		}
	}

	public HexahedronSurfaceExtractor(MiVolumeMeshVertexHexahedronIjk<Topology, Geometry> volume) {
		super(volume);
		resultMesh = faceMesh;
		geometry = volume.getGeometry();
		cellCache = new MeshTimeStampTracker(volume.getTopology(), geometry);
		cellWriter = HexahedronCache.createFromVertexMesh(volume);
		cell = new HexahedronCell();
		faceCoords = new double[12];
	}

	private long loadCell(int[] cellIds) {
		cell.loadCellCoords(geometry, cellIds);
		return cellIds[0] + cellIds[1] * cellCountI + cellIds[2] * cellCountIJ;
	}

	@Override
	public void onCell(int[] cellIds, byte face) {
		long cellIndex = loadCell(cellIds);
		cell.getFaceCoords(face, faceCoords);
		faceMesh.writeRange(faceCoords, cellIndex);
	}

	@Override
	public void onCellSlab(byte faceMask, int[] cellIds) {
		long cellIndex = loadCell(cellIds);
		for (byte i = 0; i < 6; i++) {
			if (!FlagVolume.isBitSet(faceMask, i)) {
				// Face is visible, not blanked
				cell.getFaceCoords(i, faceCoords);
				faceMesh.writeRange(faceCoords, cellIndex);
			}
		}
	}

	@Override
	public void onCellMasked(byte mask, int[] cellIds) {
		long cellIndex = loadCell(cellIds);
		for (byte i = 0; i < 6; i++) {
			if (!FlagVolume.isBitSet(mask, i)) {
				// Face is visible, not blanked
				cell.getFaceCoords(i, faceCoords);
				faceMesh.writeSlice(faceCoords, cellIndex);
			}
		}
	}

	/**
	 * Sets the face table of HexahedronCell from the corner order of the geometry.
	 */
	@Override
	public void prepareCells() {
		HexahedronCell.setFaceTable(geometry.getCellStorageLayout());
	}

	/**
	 * The faces carry the coordinates of the cells, so a change of the geometry rebuilds them as a
	 * change of the topology or of the filter does.
	 */
	@Override
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> buildSurface(MiCellFilterIjk cellFilter, boolean allowSlab) {
		if (cellCache.isStale(cellFilter)) {
			fireBeginCallback(true, true, false);
			resultMesh.clear();
			if (!Thread.currentThread().isInterrupted()) {
				prepareCells();
				traverseCells(cellFilter, geometry.getStorageLayout(), allowSlab);
			}
			fireEndCallback(true, true, false);
			if (Thread.currentThread().isInterrupted()) {
				throw new CancellationException(MessageTable.decode(""));
			}
			cellCache.recordStamps(cellFilter);
		}
		return resultMesh;
	}

	@Override
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getSurfaceMesh() {
		return new FaceMesh(faceMesh);
	}
}
