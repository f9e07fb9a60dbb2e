/*
 * Extracts the outer edges of the live, filter-accepted cells of a curvilinear surface mesh as a
 * line mesh. extractLines asks the cache what changed: a topology or filter change rebuilds the
 * whole outline, a geometry-only change just hands the new geometry to the outline, and no change
 * returns the previous mesh. buildOutline marks the live cells of one index range, emits each live
 * cell's sides that face no live cell of the range, numbers nodes in first-use order, and writes
 * nodes and edges to the outline.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Extracts the border of a curvilinear surface mesh as a line mesh: the edges of the
 * live cells of the range that no other live cell of the range shares.
 *
 * @param <T> The type of topology on the surface mesh.
 */
public class CurvilinearLineExtractor<T extends MiTopologyIj> extends AbstractLineMeshExtractor<T> {

    private final MiSurfaceMeshCurvilinear<T, ? extends MiGeometryIj> surfaceMesh;
    /**
     * The same object as lineMesh, kept with its concrete type for the build calls.
     */
    private final CellRangeExtractor outline;

    /**
     * Construct an outline extractor for the specified surface mesh.
     *
     * @param mesh The input mesh.
     */
    public <G extends MiGeometryIj> CurvilinearLineExtractor(MiSurfaceMeshCurvilinear<T, G> mesh) {
        super(mesh);
        surfaceMesh = mesh;
        lineMesh = outline = new CellRangeExtractor();
    }

    @Override
    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> extractLines(MiCellFilterIj filter) {
        T topology = surfaceMesh.getTopology();
        MiGeometryIj geometry = surfaceMesh.getGeometry();

        // Both checks run before store, which records the current state for the next call to
        // compare against.
        boolean topologyChanged = cache.isTopologyOrFilterStale(topology, filter);
        boolean geometryChanged = cache.isGeometryStale(geometry);

        if (topologyChanged) {
            // Begin and end callbacks bracket the work with the same change flags and fire only
            // when something changed.
            fireBeginCallback(geometryChanged, topologyChanged, false);
            buildOutline(topology, geometry, filter);
            cache.store(topology, geometry, filter);
            fireEndCallback(geometryChanged, topologyChanged, false);
        } else if (geometryChanged) {
            fireBeginCallback(geometryChanged, topologyChanged, false);
            // Edges and node (i, j) pairs stay the same, so only the coordinates need the new
            // geometry.
            outline.setGeometry(geometry);
            cache.store(topology, geometry, filter);
            fireEndCallback(geometryChanged, topologyChanged, false);
        }
        return lineMesh;
    }

    /**
     * Rebuilds the line mesh from the cells of the first range (or of the whole mesh)
     * that are alive and accepted by the filter.
     */
    private void buildOutline(T topology, MiGeometryIj geometry, MiCellFilterIj filter) {
        long numCellsI = topology.getNumCellsI();
        IndexBox range;
        if (ranges.isEmpty()) {
            range = new IndexBox(numCellsI, topology.getNumCellsJ());
        } else {
            range = ranges.get(0);
        }
        final long minI = range.getMin()[0];
        final long minJ = range.getMin()[1];
        // The upper corner is exclusive: the range spans sizeI by sizeJ cells starting at its
        // minimum.
        final int sizeI = (int) (range.getMax()[0] - minI);
        final int sizeJ = (int) (range.getMax()[1] - minJ);

        // cells of the range that take part in the outline
        boolean hasDead = topology.hasDeadCells();
        // Row-major flags, i fastest, for range cells that are alive and pass the filter.
        boolean[] live = new boolean[sizeI * sizeJ];
        for (int j = 0; j < sizeJ; j++) {
            for (int i = 0; i < sizeI; i++) {
                long cellI = minI + i;
                long cellJ = minJ + j;
                live[i + j * sizeI] = !(hasDead && topology.isDead(cellI, cellJ))
                        && (filter == null || filter.acceptCell(cellI, cellJ));
            }
        }

        // border edges as node pairs (i0, j0, i1, j1) with their cell id, and their nodes in order of use
        ArrayList<long[]> edges = new ArrayList<>();
        ArrayList<Long> edgeCells = new ArrayList<>();
        HashMap<LongPair, Integer> nodeIndex = new HashMap<>();
        ArrayList<LongPair> nodes = new ArrayList<>();
        for (int j = 0; j < sizeJ; j++) {
            for (int i = 0; i < sizeI; i++) {
                if (!live[i + j * sizeI]) {
                    continue;
                }
                long cellI = minI + i;
                long cellJ = minJ + j;
                // Uses the full mesh width numCellsI, not sizeI, so ids number cells of the whole
                // mesh.
                long cellId = cellI + cellJ * numCellsI;
                // Sides are added counterclockwise in (i, j): bottom, right, top, left, each only
                // when the neighbour across it is not live. For live cells (0,0) and (1,0), cell
                // (0,0) gives bottom, top and left, cell (1,0) bottom, right and top: six edges
                // over six nodes.
                if (!isLive(live, sizeI, sizeJ, i, j - 1)) {
                    addEdge(edges, edgeCells, nodeIndex, nodes, cellI, cellJ, cellI + 1, cellJ, cellId);
                }
                if (!isLive(live, sizeI, sizeJ, i + 1, j)) {
                    addEdge(edges, edgeCells, nodeIndex, nodes, cellI + 1, cellJ, cellI + 1, cellJ + 1, cellId);
                }
                if (!isLive(live, sizeI, sizeJ, i, j + 1)) {
                    addEdge(edges, edgeCells, nodeIndex, nodes, cellI + 1, cellJ + 1, cellI, cellJ + 1, cellId);
                }
                if (!isLive(live, sizeI, sizeJ, i - 1, j)) {
                    addEdge(edges, edgeCells, nodeIndex, nodes, cellI, cellJ + 1, cellI, cellJ, cellId);
                }
            }
        }

        // Sizes the outline with the edge and node counts before any node or edge is added.
        outline.reset(edges.size(), nodes.size());
        outline.applyGeometry(geometry);
        for (LongPair node : nodes) {
            // Nodes go in first-use order, so the indices stored in edges by nodeIndexOf refer to
            // them.
            outline.addIndexRange(node.first, node.second);
        }
        for (int e = 0; e < edges.size(); e++) {
            long[] edge = edges.get(e);
            // Each edge carries the id of the cell whose side it is.
            outline.addRange((int) edge[0], (int) edge[1], edgeCells.get(e));
        }
        outline.reset();
    }

    /**
     * Neighbours outside the range count as not live, so the range border always becomes outline.
     */
    private static boolean isLive(boolean[] live, int sizeI, int sizeJ, int i, int j) {
        return i >= 0 && j >= 0 && i < sizeI && j < sizeJ && live[i + j * sizeI];
    }

    private static void addEdge(ArrayList<long[]> edges, ArrayList<Long> edgeCells,
            HashMap<LongPair, Integer> nodeIndex, ArrayList<LongPair> nodes,
            long i0, long j0, long i1, long j1, long cellId) {
        edges.add(new long[] {nodeIndexOf(nodeIndex, nodes, i0, j0), nodeIndexOf(nodeIndex, nodes, i1, j1)});
        edgeCells.add(cellId);
    }

    /**
     * One index per (i, j) node, so neighbouring border edges join at a shared node instead of
     * duplicating it.
     */
    private static int nodeIndexOf(HashMap<LongPair, Integer> nodeIndex, ArrayList<LongPair> nodes, long i, long j) {
        LongPair key = new LongPair(i, j);
        Integer index = nodeIndex.get(key);
        if (index == null) {
            index = nodes.size();
            nodeIndex.put(key, index);
            nodes.add(key);
        }
        return index;
    }
}
