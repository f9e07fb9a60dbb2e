/*
 * Builds one regular grid of ni x nj x nk cells in several mesh forms for the extraction library:
 * IJK vertex hexahedra, IJK hexahedra with explicit node ids, unstructured hexahedra, tetrahedra
 * or wedges, unstructured quadrangles, and an IJ curvilinear surface. It also builds cell filters,
 * sampled data sets and checks on the meshes extractors return. Every form takes its coordinates
 * from the same nodeId/nodeCoord numbering, so a field sampled by id or by (i, j, k) gives the
 * same value at the same point. Inner classes read shared instance state on each call: the
 * rejected list with filterStamp in every Filter, and the dead list in every TopologyIjk. As a
 * result, reject and kill also change meshes and filters already handed out. Geometries,
 * topologies and data sets report a fixed time stamp of 1; only the filter stamp moves.
 */
package testmesh;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnedor.meshvizxlm.extractors.cell.MxHexahedronCellExtract;
import com.calnedor.meshvizxlm.extractors.cell.MxQuadrangleCellExtract;
import com.calnedor.meshvizxlm.extractors.cell.MxTetrahedronCellExtract;
import com.calnedor.meshvizxlm.extractors.cell.MxWedgeCellExtract;
import com.calnedor.meshvizxlm.mesh.CellStorageLayout;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJ;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.ObjLongConsumer;

/**
 * Small meshes implemented as a caller of the extraction library would: a regular grid of ni x nj x nk cells
 * on the box [0,1]^3 (nk = 0 gives an ni x nj surface in the plane z = 0).
 * Node (i,j,k) has the id i + (ni+1)*(j + (nj+1)*k); cell (i,j,k) has the id i + ni*(j + nj*k).
 * Hexahedron nodes are in the usual order: 0..3 counterclockwise at k, 4..7 above them at k+1.
 */
public final class TestMeshes {

    /** A function of the point (x, y, z). */
    public interface Field {
        double at(double x, double y, double z);
    }

    /** A vector function of the point (x, y, z). */
    public interface VectorField {
        double[] at(double x, double y, double z);
    }

    /** Offsets of the 8 hexahedron corners in i, j, k. */
    public static final int[][] HEX_CORNERS = {
        {0, 0, 0}, {1, 0, 0}, {1, 1, 0}, {0, 1, 0}, {0, 0, 1}, {1, 0, 1}, {1, 1, 1}, {0, 1, 1}};
    /**
     * Facets are given as positions in the HEX_CORNERS order, each with its right-hand normal
     * pointing out of the cell; for example, bottom 0,3,2,1 runs clockwise seen from above and so
     * gives -z, while top 4,5,6,7 gives +z.
     */
    static final int[][] HEX_FACETS = {{0, 3, 2, 1}, {4, 5, 6, 7}, {0, 4, 7, 3}, {1, 2, 6, 5}, {0, 1, 5, 4}, {3, 7, 6, 2}};
    /**
     * Facets are outward for a tetrahedron of positive orientation: with CUBE_TETS {0,1,2,6} on
     * the unit cube, facet 0,2,1 gives (1,1,0)x(1,0,0) = (0,0,-1), which points away from node 3
     * above it.
     */
    static final int[][] TET_FACETS = {{0, 2, 1}, {0, 1, 3}, {1, 2, 3}, {0, 3, 2}};
    /** The six tetrahedra of a cube around its diagonal 0-6, each with positive orientation. */
    static final int[][] CUBE_TETS = {{0, 1, 2, 6}, {0, 2, 3, 6}, {0, 3, 7, 6}, {0, 7, 4, 6}, {0, 4, 5, 6}, {0, 5, 1, 6}};
    /** Wedge nodes: 0..2 counterclockwise at k, 3..5 above them. */
    static final int[][] WEDGE_FACETS = {{0, 2, 1}, {3, 4, 5}, {0, 1, 4, 3}, {1, 2, 5, 4}, {2, 0, 3, 5}};
    /** The two wedges of a cube split along its vertical face diagonal 0-2 / 4-6. */
    static final int[][] CUBE_WEDGES = {{0, 1, 2, 4, 5, 6}, {0, 2, 3, 4, 6, 7}};

    /**
     * These are cell counts per axis, so there are ni+1 nodes along i. nodeCoord and cellCenter
     * divide by ni and nj, so those need to be positive; only nk has a zero case.
     */
    public final int ni, nj, nk;
    /** Cells the filters of this grid reject, by cell id; and stamp changed by {@link #reject}. */
    private final List<Long> rejected = new ArrayList<>();
    /**
     * Starts at 1 and rises on every reject call, so a consumer comparing Filter.getTimeStamp sees
     * each change of the rejected set; the list is never cleared here.
     */
    private long filterStamp = 1;
    /** Cells the IJK topologies of this grid report dead, by cell id; set by {@link #kill}. */
    private final List<Long> dead = new ArrayList<>();

    public TestMeshes(int ni, int nj, int nk) {
        this.ni = ni;
        this.nj = nj;
        this.nk = nk;
    }

    /**
     * Node ids run with i fastest, then j, then k. The long casts keep the products from
     * overflowing int. Example with ni=2, nj=3: node (1,2,1) is 1 + 3*(2 + 4*1) = 19.
     */
    public long nodeId(int i, int j, int k) {
        return i + (long) (ni + 1) * (j + (long) (nj + 1) * k);
    }

    /**
     * Uses the same layout with cell counts. Example with ni=2, nj=3: cell (1,2,1) is 1 + 2*(2 +
     * 3*1) = 11. A surface grid (nk = 0) only has k = 0.
     */
    public long cellId(int i, int j, int k) {
        return i + (long) ni * (j + (long) nj * k);
    }

    /**
     * Maps the node lattice onto the unit box; for example, ni=4 and i=1 give x = 0.25. The nk ==
     * 0 branch avoids dividing by zero and puts a surface grid at z = 0.
     */
    public double[] nodeCoord(int i, int j, int k) {
        return new double[] {(double) i / ni, (double) j / nj, nk == 0 ? 0.0 : (double) k / nk};
    }

    /**
     * Inverts nodeId by repeated modulo and division. Example with ni=2, nj=3, id 19: i = 19 % 3 =
     * 1, rest = 6, j = 6 % 4 = 2, k = 6 / 4 = 1.
     */
    public double[] nodeCoord(long id) {
        int i = (int) (id % (ni + 1));
        long rest = id / (ni + 1);
        return nodeCoord(i, (int) (rest % (nj + 1)), (int) (rest / (nj + 1)));
    }

    /**
     * Offsets each index by half a step; for example, ni=4 and i=1 give x = 0.375.
     */
    public double[] cellCenter(int i, int j, int k) {
        return new double[] {(i + 0.5) / ni, (j + 0.5) / nj, nk == 0 ? 0.0 : (k + 0.5) / nk};
    }

    /**
     * Returns a new array each call, in HEX_CORNERS order. Example with ni=nj=nk=1: cell (0,0,0)
     * gives {0,1,3,2,4,5,7,6}, because corner (1,1,0) is node 3 and corner (0,1,0) is node 2.
     */
    public long[] hexNodes(int i, int j, int k) {
        long[] nodes = new long[8];
        for (int n = 0; n < 8; n++) {
            nodes[n] = nodeId(i + HEX_CORNERS[n][0], j + HEX_CORNERS[n][1], k + HEX_CORNERS[n][2]);
        }
        return nodes;
    }

    /** Makes the IJK topologies of this grid report the given cell dead. */
    public TestMeshes kill(int i, int j, int k) {
        // A repeated kill stores the id again, which is harmless since isDead only tests
        // membership. No time stamp moves: the topology still reports 1 after any kill.
        dead.add(cellId(i, j, k));
        return this;
    }

    /** Makes the filters of this grid reject the given cell from now on. */
    public TestMeshes reject(int i, int j, int k) {
        rejected.add(cellId(i, j, k));
        // Bumps the stamp on every call, even for a cell already rejected.
        filterStamp++;
        return this;
    }

    // ---- geometry and topology pieces ----

    public final class Geometry implements MiGeometryI, MiGeometryIj {
        /**
         * Serves the unstructured meshes by node id. The (i, j) form below serves the IJ surface
         * with k fixed at 0, so both forms agree only on the z = 0 layer.
         */
        public double[] getCoord(long id) {
            return nodeCoord(id);
        }

        public double[] getCoord(long i, long j) {
            return nodeCoord((int) i, (int) j, 0);
        }

        public long getTimeStamp() {
            return 1;
        }
    }

    public final class VertexHexGeometry implements MiGeometryHexahedronIjk {
        /**
         * Writes 24 doubles, with corner n at coords[3n..3n+2] in HEX_CORNERS order; the caller's
         * array must hold at least 24. Shared nodes are recomputed per cell, since this form has
         * no node ids.
         */
        public void getCellCoords(int i, int j, int k, double[] coords) {
            for (int n = 0; n < 8; n++) {
                double[] c = nodeCoord(i + HEX_CORNERS[n][0], j + HEX_CORNERS[n][1], k + HEX_CORNERS[n][2]);
                System.arraycopy(c, 0, coords, 3 * n, 3);
            }
        }

        public CellStorageLayout getCellStorageLayout() {
            // Reported together with getCellCoords, whose corners 0..3 lie on the k face and 4..7
            // on the k+1 face.
            return CellStorageLayout.K_MIN_FIRST;
        }

        public StorageLayoutIJK getStorageLayout() {
            return StorageLayoutIJK.KJI;
        }

        public long getTimeStamp() {
            return 1;
        }
    }

    /**
     * Used directly by vertexHexIjk and through HexTopologyIjk by hexIjk. Dead cells come from the
     * live dead list, so kill after building a mesh still shows in it.
     */
    public class TopologyIjk implements MiTopologyIjk {
        public int getNumCellsI() {
            return ni;
        }

        public int getNumCellsJ() {
            return nj;
        }

        public int getNumCellsK() {
            return nk;
        }

        public boolean hasDeadCells() {
            return !dead.isEmpty();
        }

        /**
         * Tests the cell id by a linear scan of the dead list.
         */
        public boolean isDead(int i, int j, int k) {
            return dead.contains(cellId(i, j, k));
        }

        public long getTimeStamp() {
            return 1;
        }
    }

    public final class HexTopologyIjk extends TopologyIjk implements MiHexahedronTopologyExplicitIjk {
        /**
         * When nodeIndices is null, a fresh array is returned. Otherwise the 8 ids are copied into
         * the caller's array, which must hold at least 8, and that same array is returned.
         */
        public long[] getCellNodeIndices(int i, int j, int k, long[] nodeIndices) {
            if (nodeIndices == null) {
                return hexNodes(i, j, k);
            }
            System.arraycopy(hexNodes(i, j, k), 0, nodeIndices, 0, 8);
            return nodeIndices;
        }

        public long getEndNodeId() {
            // Returns the last node id plus one, that is (ni+1)(nj+1)(nk+1); for example,
            // ni=nj=nk=1 gives 7 + 1 = 8.
            return nodeId(ni, nj, nk) + 1;
        }

        public StorageLayoutIJK getStorageLayout() {
            return StorageLayoutIJK.KJI;
        }
    }

    public final class TopologyIj implements MiTopologyIj {
        public long getNumCellsI() {
            return ni;
        }

        public long getNumCellsJ() {
            return nj;
        }

        /**
         * The IJ surface ignores both kill and reject's dead-cell list; only Filter can hide its
         * cells.
         */
        public boolean hasDeadCells() {
            return false;
        }

        public boolean isDead(long i, long j) {
            return false;
        }

        public long getTimeStamp() {
            return 1;
        }
    }

    /** An explicit topology over a list of cells. */
    public abstract class CellList<C extends com.calnedor.meshvizxlm.mesh.cell.MiCell> {
        /**
         * Filled directly by volumeMesh and quadUnstructured; a cell's position in this list is
         * the index getCell and the filters see.
         */
        final List<C> cells = new ArrayList<>();
        final long endNodeId;

        CellList(long endNodeId) {
            this.endNodeId = endNodeId;
        }

        public C getCell(long cellIndex) {
            // An index past the list size throws IndexOutOfBoundsException from the list.
            return cells.get((int) cellIndex);
        }

        /**
         * Node ids start at 0, as in nodeId, so ids index coordinates directly through nodeCoord.
         */
        public long getBeginNodeId() {
            return 0;
        }

        public long getEndNodeId() {
            return endNodeId;
        }

        public long getNumCells() {
            return cells.size();
        }

        /**
         * The unstructured forms never report dead cells; kill affects only the IJK topologies.
         */
        public boolean hasDeadCells() {
            return false;
        }

        public boolean isDead(long cellIndex) {
            return false;
        }

        public long getTimeStamp() {
            return 1;
        }
    }

    /**
     * Adds no members: CellList already has the topology methods, and this class binds them to the
     * volume cell interface.
     */
    public final class VolumeCells extends CellList<MiVolumeCell> implements MiVolumeTopologyExplicitI<MiVolumeCell> {
        VolumeCells(long endNodeId) {
            super(endNodeId);
        }
    }

    public final class SurfaceCells extends CellList<MiSurfaceCell> implements MiSurfaceTopologyExplicitI<MiSurfaceCell> {
        SurfaceCells(long endNodeId) {
            super(endNodeId);
        }
    }

    // ---- cells, as a caller writes them on the library's cell helpers ----

    /** A cell over its nodes. */
    abstract static class Cell implements com.calnedor.meshvizxlm.mesh.cell.MiCell {
        /**
         * The array is stored as given, not copied. Facet tables and getMarchingCaseId refer to
         * positions in it.
         */
        final long[] nodes;

        Cell(long[] nodes) {
            this.nodes = nodes;
        }

        public int getNumNodes() {
            return nodes.length;
        }

        public long getNodeIndex(int node) {
            return nodes[node];
        }
    }

    /** A volume cell over its nodes, with its facets as positions in them. */
    abstract static class FacetedCell extends Cell implements MiVolumeCell {
        final int[][] facets;

        FacetedCell(long[] nodes, int[][] facets) {
            super(nodes);
            this.facets = facets;
        }

        public int getNumFacets() {
            return facets.length;
        }

        /**
         * The caller's array is reused only if its length equals the facet's node count; otherwise
         * a new one is made. Example with hexNodes {0,1,3,2,4,5,7,6}: facet 0 (positions 0,3,2,1)
         * gives node ids {0,2,3,1}.
         */
        public long[] getNodesIndexOfFacet(int facet, long[] facetNodes) {
            int[] facetPositions = facets[facet];
            if (facetNodes == null || facetNodes.length != facetPositions.length) {
                facetNodes = new long[facetPositions.length];
            }
            for (int n = 0; n < facetPositions.length; n++) {
                facetNodes[n] = nodes[facetPositions[n]];
            }
            return facetNodes;
        }

        /**
         * Averages the facet's node coordinates by dividing each term by the node count; for
         * example, the bottom facet of a unit cube gives (0.5, 0.5, 0).
         */
        public double[] getFacetCenter(int facet, MiGeometryI geometry) {
            double[] center = new double[3];
            for (int n : facets[facet]) {
                double[] c = geometry.getCoord(nodes[n]);
                for (int d = 0; d < 3; d++) {
                    center[d] += c[d] / facets[facet].length;
                }
            }
            return center;
        }

        /**
         * Bit n is set when node n's sign is true, with nodesSign indexed by node id minus
         * beginNodeId. For a hexahedron with only positions 0 and 6 true, the result is 1 | 64 =
         * 65.
         */
        public int getMarchingCaseId(boolean[] nodesSign, long beginNodeId) {
            int id = 0;
            for (int n = 0; n < nodes.length; n++) {
                if (nodesSign[(int) (nodes[n] - beginNodeId)]) {
                    id |= 1 << n;
                }
            }
            // All nodes true (255 for a hexahedron) is folded to 0, like all nodes false, so a
            // cell lying wholly on one side gives case 0 either way.
            return id == (1 << nodes.length) - 1 ? 0 : id;
        }
    }

    public static final class HexCell extends FacetedCell {
        public HexCell(long[] nodes) {
            super(nodes, HEX_FACETS);
        }

        /**
         * Point location, size and isosurface topology are delegated to the library's hexahedron
         * helper, with this cell and the given geometry.
         */
        public boolean isPointInsideCell(MiGeometryI geometry, double[] point, double[] weights) {
            return MxHexahedronCellExtract.isPointInsideCell(geometry, this, point, weights);
        }

        public double getRelativeSize(MiGeometryI geometry) {
            return MxHexahedronCellExtract.getLongestEdgeLength(geometry, this);
        }

        public int[] getIsosurfTopology(int caseId, int[] edges) {
            return MxHexahedronCellExtract.getIsosurfTopology(caseId, edges);
        }
    }

    public static final class TetCell extends FacetedCell {
        public TetCell(long[] nodes) {
            super(nodes, TET_FACETS);
        }

        /**
         * Delegates to the tetrahedron helper in the same way as HexCell.
         */
        public boolean isPointInsideCell(MiGeometryI geometry, double[] point, double[] weights) {
            return MxTetrahedronCellExtract.isPointInsideCell(geometry, this, point, weights);
        }

        public double getRelativeSize(MiGeometryI geometry) {
            return MxTetrahedronCellExtract.getLongestEdgeLength(geometry, this);
        }

        public int[] getIsosurfTopology(int caseId, int[] edges) {
            return MxTetrahedronCellExtract.getIsosurfTopology(caseId, edges);
        }
    }

    public static final class WedgeCell extends FacetedCell {
        public WedgeCell(long[] nodes) {
            super(nodes, WEDGE_FACETS);
        }

        /**
         * Delegates to the wedge helper in the same way as HexCell.
         */
        public boolean isPointInsideCell(MiGeometryI geometry, double[] point, double[] weights) {
            return MxWedgeCellExtract.isPointInsideCell(geometry, this, point, weights);
        }

        public double getRelativeSize(MiGeometryI geometry) {
            return MxWedgeCellExtract.getLongestEdgeLength(geometry, this);
        }

        public int[] getIsosurfTopology(int caseId, int[] edges) {
            return MxWedgeCellExtract.getIsosurfTopology(caseId, edges);
        }
    }

    /**
     * A surface cell with no facets or marching case. Its four nodes are passed counterclockwise
     * in the z = 0 plane by quadUnstructured.
     */
    public static final class QuadCell extends Cell implements MiSurfaceCell {
        public QuadCell(long[] nodes) {
            super(nodes);
        }

        public boolean isPointInsideCell(MiGeometryI geometry, double[] point, double[] weights) {
            return MxQuadrangleCellExtract.isPointInsideCell(geometry, this, point, weights);
        }

        public double getRelativeSize(MiGeometryI geometry) {
            return MxQuadrangleCellExtract.getLongestEdgeLength(geometry, this);
        }
    }

    // ---- meshes ----

    public MiVolumeMeshVertexHexahedronIjk<MiTopologyIjk, MiGeometryHexahedronIjk> vertexHexIjk() {
        // Each call makes a new topology and geometry, but both read this grid's shared state.
        // Cells here have coordinates but no node ids.
        TopologyIjk topology = new TopologyIjk();
        VertexHexGeometry geometry = new VertexHexGeometry();
        return new MiVolumeMeshVertexHexahedronIjk<MiTopologyIjk, MiGeometryHexahedronIjk>() {
            public MiTopologyIjk getTopology() {
                return topology;
            }

            public MiGeometryHexahedronIjk getGeometry() {
                return geometry;
            }
        };
    }

    public MiVolumeMeshHexahedronIjk<MiHexahedronTopologyExplicitIjk, MiGeometryI> hexIjk() {
        // Node ids and cell order match hexUnstructured, so the two forms can be compared cell by
        // cell.
        HexTopologyIjk topology = new HexTopologyIjk();
        Geometry geometry = new Geometry();
        return new MiVolumeMeshHexahedronIjk<MiHexahedronTopologyExplicitIjk, MiGeometryI>() {
            public MiHexahedronTopologyExplicitIjk getTopology() {
                return topology;
            }

            public MiGeometryI getGeometry() {
                return geometry;
            }
        };
    }

    /** One hexahedron per grid cell, cell id as in the grid. */
    public MiVolumeMeshUnstructured<MiVolumeCell, MiVolumeTopologyExplicitI<MiVolumeCell>, MiGeometryI> hexUnstructured() {
        // The single split {0..7} keeps each grid cell as one hexahedron in HEX_CORNERS order, so
        // cell index equals grid cell id.
        return volumeMesh(new int[][] {{0, 1, 2, 3, 4, 5, 6, 7}}, HexCell::new);
    }

    /** Six tetrahedra per grid cell: cell id 6 * (grid cell id) + t. */
    public MiVolumeMeshUnstructured<MiVolumeCell, MiVolumeTopologyExplicitI<MiVolumeCell>, MiGeometryI> tetUnstructured() {
        return volumeMesh(CUBE_TETS, TetCell::new);
    }

    /** Two wedges per grid cell: cell id 2 * (grid cell id) + w. */
    public MiVolumeMeshUnstructured<MiVolumeCell, MiVolumeTopologyExplicitI<MiVolumeCell>, MiGeometryI> wedgeUnstructured() {
        return volumeMesh(CUBE_WEDGES, WedgeCell::new);
    }

    /** Each grid cell split into cells over the given positions in its hexahedron nodes, in that order. */
    private MiVolumeMeshUnstructured<MiVolumeCell, MiVolumeTopologyExplicitI<MiVolumeCell>, MiGeometryI> volumeMesh(
            int[][] split, Function<long[], MiVolumeCell> cell) {
        // Loops run k outermost and i innermost, matching cellId, and each split part is appended
        // in order; so the cell index is split.length * cellId + part. Example with ni=2 and
        // tetrahedra: grid cell (1,0,0) holds indices 6..11.
        VolumeCells topology = new VolumeCells(nodeId(ni, nj, nk) + 1);
        for (int k = 0; k < nk; k++) {
            for (int j = 0; j < nj; j++) {
                for (int i = 0; i < ni; i++) {
                    long[] hex = hexNodes(i, j, k);
                    for (int[] part : split) {
                        long[] nodes = new long[part.length];
                        for (int n = 0; n < part.length; n++) {
                            // Maps split positions to node ids; for example, CUBE_TETS {0,1,2,6}
                            // on cell (0,0,0) of a 1x1x1 grid gives {0,1,3,7}.
                            nodes[n] = hex[part[n]];
                        }
                        topology.cells.add(cell.apply(nodes));
                    }
                }
            }
        }
        Geometry geometry = new Geometry();
        return new MiVolumeMeshUnstructured<MiVolumeCell, MiVolumeTopologyExplicitI<MiVolumeCell>, MiGeometryI>() {
            public MiVolumeTopologyExplicitI<MiVolumeCell> getTopology() {
                return topology;
            }

            public MiGeometryI getGeometry() {
                return geometry;
            }
        };
    }

    /** The ni x nj quadrangles of the plane z = 0 (build the grid with nk = 0). */
    public MiSurfaceMeshUnstructured<MiSurfaceCell, MiSurfaceTopologyExplicitI<MiSurfaceCell>, MiGeometryI> quadUnstructured() {
        // Uses node layer k = 0 only, so endNodeId is (ni+1)(nj+1). The cell index is i + ni*j,
        // which equals cellId(i, j, 0).
        SurfaceCells topology = new SurfaceCells(nodeId(ni, nj, 0) + 1);
        for (int j = 0; j < nj; j++) {
            for (int i = 0; i < ni; i++) {
                topology.cells.add(new QuadCell(new long[] {nodeId(i, j, 0), nodeId(i + 1, j, 0), nodeId(i + 1, j + 1, 0), nodeId(i, j + 1, 0)}));
            }
        }
        Geometry geometry = new Geometry();
        return new MiSurfaceMeshUnstructured<MiSurfaceCell, MiSurfaceTopologyExplicitI<MiSurfaceCell>, MiGeometryI>() {
            public MiSurfaceTopologyExplicitI<MiSurfaceCell> getTopology() {
                return topology;
            }

            public MiGeometryI getGeometry() {
                return geometry;
            }
        };
    }

    /** The ni x nj curvilinear surface of the plane z = 0 (build the grid with nk = 0). */
    public MiSurfaceMeshCurvilinear<MiTopologyIj, MiGeometryIj> surfaceIj() {
        // Cells are addressed by (i, j); coordinates come from Geometry's IJ form at z = 0.
        TopologyIj topology = new TopologyIj();
        Geometry geometry = new Geometry();
        return new MiSurfaceMeshCurvilinear<MiTopologyIj, MiGeometryIj>() {
            public MiTopologyIj getTopology() {
                return topology;
            }

            public MiGeometryIj getGeometry() {
                return geometry;
            }
        };
    }

    // ---- cell filters: accept every cell that {@link #reject} did not name ----

    public final class Filter implements MiCellFilterI, MiCellFilterIj, MiCellFilterIjk {
        public boolean acceptCell(long cellIndex) {
            // The index is compared as is against grid cell ids, which equal cell indices for
            // hexUnstructured and quadUnstructured. For the tetrahedron and wedge meshes, a
            // rejected id c hides the cell whose index is c.
            return !rejected.contains(cellIndex);
        }

        public boolean acceptCell(long i, long j) {
            // The IJ form checks layer k = 0.
            return !rejected.contains(cellId((int) i, (int) j, 0));
        }

        public boolean acceptCell(int i, int j, int k) {
            return !rejected.contains(cellId(i, j, k));
        }

        public long getTimeStamp() {
            // Read live, so a Filter made before a reject reports the new stamp.
            return filterStamp;
        }
    }

    public Filter filter() {
        // Every Filter shares this grid's rejected list, so all of them always agree.
        return new Filter();
    }

    // ---- data sets: a field sampled at the nodes (PER_NODE) or at the cell centres (PER_CELL) ----

    abstract class Sampled<T> {
        final String name;
        final DataBinding binding;
        /**
         * Maps a coordinate triple (x, y, z) to the sampled value.
         */
        final Function<double[], T> field;

        Sampled(String name, DataBinding binding, Function<double[], T> field) {
            this.name = name;
            this.binding = binding;
            this.field = field;
        }

        T atIjk(int i, int j, int k) {
            // Any binding other than PER_NODE samples at the cell centre.
            return field.apply(binding == DataBinding.PER_NODE ? nodeCoord(i, j, k) : cellCenter(i, j, k));
        }

        /** By id: a node id, or a cell id of the grid (for the tetrahedron mesh: a tetrahedron id). */
        T atI(long id) {
            if (binding == DataBinding.PER_NODE) {
                return field.apply(nodeCoord(id));
            }
            // Counts the grid's cells, with Math.max so a surface grid (nk = 0) counts ni*nj.
            long cells = (long) ni * nj * Math.max(nk, 1);
            // An id below the count is used as a grid cell id; an id at or above it is divided by
            // 6 to reach its grid cell. Example with ni=2, nj=nk=1: the count is 2, so id 7 maps
            // to cell 1.
            long cell = id < cells ? id : id / 6;
            // Decodes the cell id as nodeCoord decodes node ids. Continuing the example, cell 1
            // gives (1,0,0), with centre (0.75, 0.5, 0.5).
            int i = (int) (cell % ni);
            long rest = cell / ni;
            return field.apply(cellCenter(i, (int) (rest % nj), (int) (rest / nj)));
        }

        public String getName() {
            return name;
        }

        public long getTimeStamp() {
            return 1;
        }

        public DataBinding getBinding() {
            return binding;
        }
    }

    public final class Scalars extends Sampled<Double> implements MiScalardSetI, MiScalardSetIjk {
        Scalars(String name, DataBinding binding, Field field) {
            // Adapts the three-argument Field to the array-taking function Sampled stores; values
            // are boxed here and unboxed by get.
            super(name, binding, p -> field.at(p[0], p[1], p[2]));
        }

        public StorageLayoutIJK getStorageLayout() {
            return StorageLayoutIJK.KJI;
        }

        public double get(long id) {
            return atI(id);
        }

        public double get(int i, int j, int k) {
            return atIjk(i, j, k);
        }
    }

    public final class ScalarsIj extends Sampled<Double> implements MiScalardSetIj {
        ScalarsIj(String name, DataBinding binding, Field field) {
            super(name, binding, p -> field.at(p[0], p[1], p[2]));
        }

        /**
         * The IJ form samples layer k = 0.
         */
        public double get(long i, long j) {
            return atIjk((int) i, (int) j, 0);
        }

        public StorageLayoutIJ getStorageLayout() {
            return StorageLayoutIJ.IJ;
        }
    }

    public final class Vectors extends Sampled<double[]> implements MiVec3dSetI, MiVec3dSetIjk {
        Vectors(String name, DataBinding binding, VectorField field) {
            super(name, binding, p -> field.at(p[0], p[1], p[2]));
        }

        public StorageLayoutIJK getStorageLayout() {
            return StorageLayoutIJK.KJI;
        }

        public double[] get(long id) {
            return atI(id);
        }

        public double[] get(int i, int j, int k) {
            return atIjk(i, j, k);
        }
    }

    public final class VectorsIj extends Sampled<double[]> implements MiVec3dSetIj {
        VectorsIj(String name, DataBinding binding, VectorField field) {
            super(name, binding, p -> field.at(p[0], p[1], p[2]));
        }

        public double[] get(long i, long j) {
            return atIjk((int) i, (int) j, 0);
        }

        public StorageLayoutIJ getStorageLayout() {
            return StorageLayoutIJ.IJ;
        }
    }

    public Scalars scalars(String name, DataBinding binding, Field field) {
        return new Scalars(name, binding, field);
    }

    public ScalarsIj scalarsIj(String name, DataBinding binding, Field field) {
        return new ScalarsIj(name, binding, field);
    }

    public Vectors vectors(String name, DataBinding binding, VectorField field) {
        return new Vectors(name, binding, field);
    }

    public VectorsIj vectorsIj(String name, DataBinding binding, VectorField field) {
        return new VectorsIj(name, binding, field);
    }

    // ---- checks of the meshes the extractors give back ----

    /**
     * Walks the polygons of an extracted surface, which has some: checks each node, by its coordinates and id, and
     * each polygon, by its normal (twice its area long) and index, where that check is given; returns their area.
     */
    public static double checkSurface(
            MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> surface,
            ObjLongConsumer<double[]> nodeCheck, ObjLongConsumer<double[]> polygonCheck) {
        MeXSurfaceTopologyExplicitI<MeXSurfaceCell> topology = surface.getTopology();
        MeXGeometryI geometry = surface.getGeometry();
        // Fails at once if the extractor returned no polygons.
        assertTrue(topology.getNumCells() > 0);
        double area = 0;
        for (long c = 0; c < topology.getNumCells(); c++) {
            MeXSurfaceCell cell = topology.getCell(c);
            // The first node is the fan apex: the polygon is split into triangles (0, n-1, n).
            double[] first = geometry.getCoord(cell.getNodeIndex(0));
            double[] normal = new double[3];
            for (int n = 0; n < cell.getNumNodes(); n++) {
                double[] p = geometry.getCoord(cell.getNodeIndex(n));
                nodeCheck.accept(p, cell.getNodeIndex(n));
                // Every node id must lie in the topology's half-open range [begin, end).
                assertTrue(cell.getNodeIndex(n) >= topology.getBeginNodeId() && cell.getNodeIndex(n) < topology.getEndNodeId());
                // Adds (p[n-1] - first) x (p[n] - first) for each fan triangle, so the sum is
                // twice the vector area. For the unit square (0,0),(1,0),(1,1),(0,1): n=2 adds
                // (0,0,1) and n=3 adds (0,0,1), so normal = (0,0,2) and the area is 1.
                if (n >= 2) {
                    double[] q = geometry.getCoord(cell.getNodeIndex(n - 1));
                    double[] e = {q[0] - first[0], q[1] - first[1], q[2] - first[2]};
                    double[] d = {p[0] - first[0], p[1] - first[1], p[2] - first[2]};
                    normal[0] += e[1] * d[2] - e[2] * d[1];
                    normal[1] += e[2] * d[0] - e[0] * d[2];
                    normal[2] += e[0] * d[1] - e[1] * d[0];
                }
            }
            // polygonCheck may be null, but nodeCheck is always called and so must be given.
            if (polygonCheck != null) {
                polygonCheck.accept(normal, c);
            }
            area += 0.5 * Math.sqrt(normal[0] * normal[0] + normal[1] * normal[1] + normal[2] * normal[2]);
        }
        return area;
    }

    /** Each line of an extracted line mesh as "a-b" (the smaller end first, ends written by point), with the value of the set at the line. */
    public static Map<String, Double> lines(MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> mesh,
            MeXScalardSetI values, Function<double[], String> point) {
        // The key puts the smaller end first, so a line and its reverse collide. A repeated line
        // overwrites its earlier entry, so the map size counts distinct lines.
        Map<String, Double> lines = new HashMap<>();
        for (long c = 0; c < mesh.getTopology().getNumCells(); c++) {
            MeXLineCell cell = mesh.getTopology().getCell(c);
            String a = point.apply(mesh.getGeometry().getCoord(cell.getNodeIndex(0)));
            String b = point.apply(mesh.getGeometry().getCoord(cell.getNodeIndex(1)));
            // Each value is read at line index c; with no set given, every value is null.
            lines.put(a.compareTo(b) < 0 ? a + "-" + b : b + "-" + a, values == null ? null : values.get(c));
        }
        return lines;
    }
}
