/*
 * Builds an isosurface through an explicit volume mesh from per-node flags that tell which side of
 * the iso value each node lies on. extract stores the sink, flags, filter and iso value, collects
 * the cells whose nodes lie on both sides, then triangulates them and empties the list again. A
 * cell whose marching case has a table is triangulated directly; otherwise its faces are added to
 * the offset geometry, the new nodes get averaged scalar values, each face patch is triangulated
 * alone, and hasSplitCells turns true. Triangles reach the sink as pairs of edge nodes.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * @param <Cell>
 *            Volume cell type
 */
public class VolumeIsosurfaceExtractor<Cell extends MiVolumeCell> {

	public MiVolumeTopologyExplicitI<Cell> topology;
	public MiGeometryI geometry;
	private MiCellFilterI cellFilter;

	public List<Long> cellIds;
	private OffsetGeometry cellSource;
	/**
	 * Indexed by node id minus the topology's begin node id, so with begin 100, node 105 uses flag
	 * 5.
	 */
	private boolean[] nodeFlags;

	private double isoValue;
	private SurfaceMesh sink;
	private boolean hasSplits;
	private CellFaceExtractor topologyCollector;
	/**
	 * Keyed by the id of each added node, holding the original nodes it was averaged from.
	 */
	private HashMap<Long, long[]> facetNodeMap;

	public void collectCells(long firstCellToCollect, long lastCellToCollect) {

		// Collect indices of cells that are to be polygonized

		long beginNodeId = topology.getBeginNodeId();

		long cellIndex = firstCellToCollect;
		// The range is half-open, with the last cell left out, and the loop needs last to be no
		// smaller than first.
		while (cellIndex != lastCellToCollect) {
			if (cellFilter == null || cellFilter.acceptCell(cellIndex)) {
				MiCell cell = topology.getCell(cellIndex);
				int numCellNodes = cell.getNumNodes();
				boolean cellIsTouched = false;
				boolean firstNodeState = nodeFlags[(int) (cell.getNodeIndex(0) - beginNodeId)];
				// A cell is crossed when any node's flag differs from the first node's; the break
				// stops at the first difference, so the cell is listed once.
				for (int i = 1; i < numCellNodes; i++) {
					if (cellIsTouched)
						break;
					int nodeIndex = (int) (cell.getNodeIndex(i) - beginNodeId);
					cellIsTouched = firstNodeState != nodeFlags[nodeIndex];
					if (cellIsTouched) {
						// Add cell to cell list
						cellIds.add(cellIndex);
					}

				}
			}
			cellIndex++;
		}
	}

	public VolumeIsosurfaceExtractor(MiVolumeTopologyExplicitI<Cell> tritri,
			OffsetGeometry offsetGeometry) {
		this.topology = tritri;
		this.geometry = offsetGeometry;
		this.nodeFlags = null;
		this.cellFilter = null;
		this.sink = null;
		this.cellIds = new ArrayList<Long>();
		this.cellSource = offsetGeometry;

		this.topologyCollector = new CellFaceExtractor();
		topologyCollector.setMesh(cellSource);
		this.facetNodeMap = new HashMap<Long, long[]>();
		this.hasSplits = false;
	}

	private void interpolateEdges(AppendableScalarSet scalarSource, MiVolumeCell cell,
			long firstNodeOnSurface) {
		// Each added node gets the mean value of the cell or facet nodes it stands for
		double currentValue = 0.0;
		// Nodes from firstNodeOnSurface up to the current geometry size are the ones just added
		// for this cell.
		for (long n = firstNodeOnSurface; n < cellSource.getSize(); n++) {
			long[] nodes = null;
			if (cellSource.isAtCellCenter(n, cell)) {
				nodes = new long[cell.getNumNodes()];
				for (int i = 0; i < cell.getNumNodes(); i++) {
					nodes[i] = cell.getNodeIndex(i);
					currentValue += scalarSource.get(nodes[i]);
				}
				currentValue /= cell.getNumNodes();
			} else {
				nodes = cell.getNodesIndexOfFacet(cellSource.indexOfFacet(cell, n), nodes);
				for (int i = 0; i < nodes.length; i++) {
					currentValue += scalarSource.get(nodes[i]);
				}
				// A facet with node values 1, 2, 3 and 6 gives the new node the value 3.
				currentValue /= nodes.length;
			}

			facetNodeMap.put(n, nodes);
			scalarSource.append(currentValue);
			currentValue = 0.0;
		}
	}

	/**
	 * The key is an added node id, as stored by interpolateEdges.
	 */
	public long[] getFacetNodes(long cellIndex) {
		return facetNodeMap.get(cellIndex);
	}

	public boolean hasSplitCells() {
		return hasSplits;
	}

	private void buildIsosurface(AppendableScalarSet scalarSource) {

		int[] triangulation = null;
		long beginNode = topology.getBeginNodeId();

		topologyCollector.writeNodes();

		ArrayList<Boolean> cutNodes = new ArrayList<Boolean>();

		hasSplits = false;
		for (Long cellIndexLong : cellIds) {
			long cellIndex = cellIndexLong.longValue();
			MiVolumeCell cell = topology.getCell(cellIndex);

			int caseId = cell.getMarchingCaseId(nodeFlags, beginNode);
			// The previous array is passed back in so one buffer serves all cells; a null result
			// marks a case with no table.
			triangulation = cell.getIsosurfTopology(caseId, triangulation);
			if (triangulation == null) {
				hasSplits = true;
				// The geometry size before the faces are added is where this cell's new nodes
				// begin.
				long firstNodeOnSurface = cellSource.getSize();

				topologyCollector.addCellFaces(cell);
				ArrayList<FlaggedVolumeCell> facets = topologyCollector.getFaces();

				this.interpolateEdges(scalarSource, cell, firstNodeOnSurface);

				// Collect triangulations for each face patches
				for (FlaggedVolumeCell facet : facets) {
					this.computeNodeSigns(facet, cutNodes, scalarSource);

					// countFlagged turns the face's node signs into its case id.
					int faceCaseId = facet.countFlagged(cutNodes);
					triangulation = facet.getIsosurfTopology(faceCaseId, triangulation);
					emitTriangles(facet, facet, facet, cellIndex, triangulation);
				}

				// Faces are cleared so the next split cell starts from an empty list.
				facets.clear();
			} else {
				emitTriangles(cell, cell, cell, cellIndex, triangulation);
			}
		}
	}

	/**
	 * Fills results with one flag per node of the facet: original nodes take
	 * their precomputed flag, added nodes are compared with the iso value.
	 * 
	 * @param facet
	 * @param results
	 * @param scalarSource
	 */
	private void computeNodeSigns(FlaggedVolumeCell facet, ArrayList<Boolean> results,
			AppendableScalarSet scalarSource) {
		results.clear();
		for (int i = 0; i < facet.getNumNodes(); i++) {
			// Ids below the geometry offset are original mesh nodes with a stored flag; higher ids
			// are added nodes, judged by their interpolated value against isoValue.
			if (facet.getNodeIndex(i) < cellSource.getOffset())
				results.add(nodeFlags[(int) facet.getNodeIndex(i) - (int) topology.getBeginNodeId()]);
			else
				results.add(scalarSource.get(facet.getNodeIndex(i)) < isoValue);
		}
	}

	public void extract(SurfaceMesh sink, boolean[] flags, AppendableScalarSet scalarSource,
			MiCellFilterI cellFilter, double isoValue) {
		this.sink = sink;
		this.nodeFlags = flags;
		this.cellFilter = cellFilter;
		cellIds.clear();
		this.isoValue = isoValue;

		// Collect cells crossed by the isovalue threshold
		collectCells(0, topology.getNumCells());

		// Build the surface topology from the collected cells
		buildIsosurface(scalarSource);

		cellIds.clear();

	}

	private void emitTriangles(MiVolumeCell actualCell, MiVolumeCell beginNode, MiVolumeCell endNode,
			long actualCellId, int[] triangulation) {
		// Entries come in pairs naming two local nodes of a cell edge; -1 ends a polygon and a
		// second -1 ends the list. For 0,1, 1,2, 2,3, -1, -1, three edges are sent, the first -1
		// flushes a polygon because three exceeds two, and the next -1 stops.
		if (triangulation == null)
			return;

		int numNodesAdded = 0;
		int cellIndex = 0;
		while (cellIndex < triangulation.length - 1) {
			if (triangulation[cellIndex] == -1) {
				if (numNodesAdded > 2) {
					// Add cell
					sink.flushCells(actualCell, actualCellId);
					numNodesAdded = 0;
				}
				cellIndex++;
				if (triangulation[cellIndex] == -1)
					break;
			} else {
				// Add nodes
				long nodeIndexBegin1 = beginNode.getNodeIndex(triangulation[cellIndex]);
				// Both ends of each edge are mapped to global node ids through beginNode and
				// endNode; the callers here pass the same cell for both.
				long nodeIndexBegin2 = beginNode.getNodeIndex(triangulation[cellIndex + 1]);

				long nodeIndexEnd1 = endNode.getNodeIndex(triangulation[cellIndex]);
				long nodeIndexEnd2 = endNode.getNodeIndex(triangulation[cellIndex + 1]);
				sink.addEdgeNodes(nodeIndexBegin1, nodeIndexBegin2, nodeIndexEnd1, nodeIndexEnd2);
				numNodesAdded++;
				cellIndex += 2;
			}
		}
	}

}
