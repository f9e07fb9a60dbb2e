package testmesh;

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

import java.util.ArrayList;
import java.util.List;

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
    static final int[][] HEX_FACETS = {{0, 3, 2, 1}, {4, 5, 6, 7}, {0, 4, 7, 3}, {1, 2, 6, 5}, {0, 1, 5, 4}, {3, 7, 6, 2}};
    static final int[][] TET_FACETS = {{0, 2, 1}, {0, 1, 3}, {1, 2, 3}, {0, 3, 2}};
    /** The six tetrahedra of a cube around its diagonal 0-6, each with positive orientation. */
    static final int[][] CUBE_TETS = {{0, 1, 2, 6}, {0, 2, 3, 6}, {0, 3, 7, 6}, {0, 7, 4, 6}, {0, 4, 5, 6}, {0, 5, 1, 6}};
    /** Wedge nodes: 0..2 counterclockwise at k, 3..5 above them. */
    static final int[][] WEDGE_FACETS = {{0, 2, 1}, {3, 4, 5}, {0, 1, 4, 3}, {1, 2, 5, 4}, {2, 0, 3, 5}};
    /** The two wedges of a cube split along its vertical face diagonal 0-2 / 4-6. */
    static final int[][] CUBE_WEDGES = {{0, 1, 2, 4, 5, 6}, {0, 2, 3, 4, 6, 7}};

    public final int ni, nj, nk;
    /** Cells the filters of this grid reject, by cell id; and stamp changed by {@link #reject}. */
    private final List<Long> rejected = new ArrayList<>();
    private long filterStamp = 1;

    public TestMeshes(int ni, int nj, int nk) {
        this.ni = ni;
        this.nj = nj;
        this.nk = nk;
    }

    public long nodeId(int i, int j, int k) {
        return i + (long) (ni + 1) * (j + (long) (nj + 1) * k);
    }

    public long cellId(int i, int j, int k) {
        return i + (long) ni * (j + (long) nj * k);
    }

    public double[] nodeCoord(int i, int j, int k) {
        return new double[] {(double) i / ni, (double) j / nj, nk == 0 ? 0.0 : (double) k / nk};
    }

    public double[] nodeCoord(long id) {
        int i = (int) (id % (ni + 1));
        long rest = id / (ni + 1);
        return nodeCoord(i, (int) (rest % (nj + 1)), (int) (rest / (nj + 1)));
    }

    public double[] cellCenter(int i, int j, int k) {
        return new double[] {(i + 0.5) / ni, (j + 0.5) / nj, nk == 0 ? 0.0 : (k + 0.5) / nk};
    }

    public long[] hexNodes(int i, int j, int k) {
        long[] nodes = new long[8];
        for (int n = 0; n < 8; n++) {
            nodes[n] = nodeId(i + HEX_CORNERS[n][0], j + HEX_CORNERS[n][1], k + HEX_CORNERS[n][2]);
        }
        return nodes;
    }

    /** Makes the filters of this grid reject the given cell from now on. */
    public TestMeshes reject(int i, int j, int k) {
        rejected.add(cellId(i, j, k));
        filterStamp++;
        return this;
    }

    // ---- geometry and topology pieces ----

    public final class Geometry implements MiGeometryI, MiGeometryIj {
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
        public void getCellCoords(int i, int j, int k, double[] coords) {
            for (int n = 0; n < 8; n++) {
                double[] c = nodeCoord(i + HEX_CORNERS[n][0], j + HEX_CORNERS[n][1], k + HEX_CORNERS[n][2]);
                System.arraycopy(c, 0, coords, 3 * n, 3);
            }
        }

        public CellStorageLayout getCellStorageLayout() {
            return CellStorageLayout.K_MIN_FIRST;
        }

        public StorageLayoutIJK getStorageLayout() {
            return StorageLayoutIJK.KJI;
        }

        public long getTimeStamp() {
            return 1;
        }
    }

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
            return false;
        }

        public boolean isDead(int i, int j, int k) {
            return false;
        }

        public long getTimeStamp() {
            return 1;
        }
    }

    public final class HexTopologyIjk extends TopologyIjk implements MiHexahedronTopologyExplicitIjk {
        public long[] getCellNodeIndices(int i, int j, int k, long[] nodeIndices) {
            if (nodeIndices == null) {
                return hexNodes(i, j, k);
            }
            System.arraycopy(hexNodes(i, j, k), 0, nodeIndices, 0, 8);
            return nodeIndices;
        }

        public long getEndNodeId() {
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
        final List<C> cells = new ArrayList<>();
        final long endNodeId;

        CellList(long endNodeId) {
            this.endNodeId = endNodeId;
        }

        public C getCell(long cellIndex) {
            return cells.get((int) cellIndex);
        }

        public long getBeginNodeId() {
            return 0;
        }

        public long getEndNodeId() {
            return endNodeId;
        }

        public long getNumCells() {
            return cells.size();
        }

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

    public static final class HexCell implements MiVolumeCell {
        final long[] nodes;

        public HexCell(long[] nodes) {
            this.nodes = nodes;
        }

        public int getNumNodes() {
            return 8;
        }

        public long getNodeIndex(int node) {
            return nodes[node];
        }

        public boolean isPointInsideCell(MiGeometryI geometry, double[] point, double[] weights) {
            return MxHexahedronCellExtract.isPointInsideCell(geometry, this, point, weights);
        }

        public double getRelativeSize(MiGeometryI geometry) {
            return MxHexahedronCellExtract.getLongestEdgeLength(geometry, this);
        }

        public int getNumFacets() {
            return 6;
        }

        public long[] getNodesIndexOfFacet(int facet, long[] facetNodes) {
            return facetNodes(nodes, HEX_FACETS[facet], facetNodes);
        }

        public double[] getFacetCenter(int facet, MiGeometryI geometry) {
            return facetCenter(nodes, HEX_FACETS[facet], geometry);
        }

        public int[] getIsosurfTopology(int caseId, int[] edges) {
            return MxHexahedronCellExtract.getIsosurfTopology(caseId, edges);
        }

        public int getMarchingCaseId(boolean[] nodesSign, long beginNodeId) {
            return caseId(nodes, nodesSign, beginNodeId);
        }
    }

    public static final class TetCell implements MiVolumeCell {
        final long[] nodes;

        public TetCell(long[] nodes) {
            this.nodes = nodes;
        }

        public int getNumNodes() {
            return 4;
        }

        public long getNodeIndex(int node) {
            return nodes[node];
        }

        public boolean isPointInsideCell(MiGeometryI geometry, double[] point, double[] weights) {
            return MxTetrahedronCellExtract.isPointInsideCell(geometry, this, point, weights);
        }

        public double getRelativeSize(MiGeometryI geometry) {
            return MxTetrahedronCellExtract.getLongestEdgeLength(geometry, this);
        }

        public int getNumFacets() {
            return 4;
        }

        public long[] getNodesIndexOfFacet(int facet, long[] facetNodes) {
            return facetNodes(nodes, TET_FACETS[facet], facetNodes);
        }

        public double[] getFacetCenter(int facet, MiGeometryI geometry) {
            return facetCenter(nodes, TET_FACETS[facet], geometry);
        }

        public int[] getIsosurfTopology(int caseId, int[] edges) {
            return MxTetrahedronCellExtract.getIsosurfTopology(caseId, edges);
        }

        public int getMarchingCaseId(boolean[] nodesSign, long beginNodeId) {
            return caseId(nodes, nodesSign, beginNodeId);
        }
    }

    public static final class WedgeCell implements MiVolumeCell {
        final long[] nodes;

        public WedgeCell(long[] nodes) {
            this.nodes = nodes;
        }

        public int getNumNodes() {
            return 6;
        }

        public long getNodeIndex(int node) {
            return nodes[node];
        }

        public boolean isPointInsideCell(MiGeometryI geometry, double[] point, double[] weights) {
            return MxWedgeCellExtract.isPointInsideCell(geometry, this, point, weights);
        }

        public double getRelativeSize(MiGeometryI geometry) {
            return MxWedgeCellExtract.getLongestEdgeLength(geometry, this);
        }

        public int getNumFacets() {
            return 5;
        }

        public long[] getNodesIndexOfFacet(int facet, long[] facetNodes) {
            return facetNodes(nodes, WEDGE_FACETS[facet], facetNodes);
        }

        public double[] getFacetCenter(int facet, MiGeometryI geometry) {
            return facetCenter(nodes, WEDGE_FACETS[facet], geometry);
        }

        public int[] getIsosurfTopology(int caseId, int[] edges) {
            return MxWedgeCellExtract.getIsosurfTopology(caseId, edges);
        }

        public int getMarchingCaseId(boolean[] nodesSign, long beginNodeId) {
            return caseId(nodes, nodesSign, beginNodeId);
        }
    }

    public static final class QuadCell implements MiSurfaceCell {
        final long[] nodes;

        public QuadCell(long[] nodes) {
            this.nodes = nodes;
        }

        public int getNumNodes() {
            return 4;
        }

        public long getNodeIndex(int node) {
            return nodes[node];
        }

        public boolean isPointInsideCell(MiGeometryI geometry, double[] point, double[] weights) {
            return MxQuadrangleCellExtract.isPointInsideCell(geometry, this, point, weights);
        }

        public double getRelativeSize(MiGeometryI geometry) {
            return MxQuadrangleCellExtract.getLongestEdgeLength(geometry, this);
        }
    }

    static long[] facetNodes(long[] nodes, int[] facet, long[] out) {
        if (out == null || out.length != facet.length) {
            out = new long[facet.length];
        }
        for (int n = 0; n < facet.length; n++) {
            out[n] = nodes[facet[n]];
        }
        return out;
    }

    static double[] facetCenter(long[] nodes, int[] facet, MiGeometryI geometry) {
        double[] center = new double[3];
        for (int n : facet) {
            double[] c = geometry.getCoord(nodes[n]);
            for (int d = 0; d < 3; d++) {
                center[d] += c[d] / facet.length;
            }
        }
        return center;
    }

    static int caseId(long[] nodes, boolean[] nodesSign, long beginNodeId) {
        int id = 0;
        for (int n = 0; n < nodes.length; n++) {
            if (nodesSign[(int) (nodes[n] - beginNodeId)]) {
                id |= 1 << n;
            }
        }
        return id == (1 << nodes.length) - 1 ? 0 : id;
    }

    // ---- meshes ----

    public MiVolumeMeshVertexHexahedronIjk<MiTopologyIjk, MiGeometryHexahedronIjk> vertexHexIjk() {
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
        VolumeCells topology = new VolumeCells(nodeId(ni, nj, nk) + 1);
        for (int k = 0; k < nk; k++) {
            for (int j = 0; j < nj; j++) {
                for (int i = 0; i < ni; i++) {
                    topology.cells.add(new HexCell(hexNodes(i, j, k)));
                }
            }
        }
        return volumeMesh(topology);
    }

    /** Six tetrahedra per grid cell: cell id 6 * (grid cell id) + t. */
    public MiVolumeMeshUnstructured<MiVolumeCell, MiVolumeTopologyExplicitI<MiVolumeCell>, MiGeometryI> tetUnstructured() {
        VolumeCells topology = new VolumeCells(nodeId(ni, nj, nk) + 1);
        for (int k = 0; k < nk; k++) {
            for (int j = 0; j < nj; j++) {
                for (int i = 0; i < ni; i++) {
                    long[] hex = hexNodes(i, j, k);
                    for (int[] tet : CUBE_TETS) {
                        topology.cells.add(new TetCell(new long[] {hex[tet[0]], hex[tet[1]], hex[tet[2]], hex[tet[3]]}));
                    }
                }
            }
        }
        return volumeMesh(topology);
    }

    /** Two wedges per grid cell: cell id 2 * (grid cell id) + w. */
    public MiVolumeMeshUnstructured<MiVolumeCell, MiVolumeTopologyExplicitI<MiVolumeCell>, MiGeometryI> wedgeUnstructured() {
        VolumeCells topology = new VolumeCells(nodeId(ni, nj, nk) + 1);
        for (int k = 0; k < nk; k++) {
            for (int j = 0; j < nj; j++) {
                for (int i = 0; i < ni; i++) {
                    long[] hex = hexNodes(i, j, k);
                    for (int[] w : CUBE_WEDGES) {
                        long[] nodes = new long[6];
                        for (int n = 0; n < 6; n++) {
                            nodes[n] = hex[w[n]];
                        }
                        topology.cells.add(new WedgeCell(nodes));
                    }
                }
            }
        }
        return volumeMesh(topology);
    }

    private MiVolumeMeshUnstructured<MiVolumeCell, MiVolumeTopologyExplicitI<MiVolumeCell>, MiGeometryI> volumeMesh(
            VolumeCells topology) {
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
            return !rejected.contains(cellIndex);
        }

        public boolean acceptCell(long i, long j) {
            return !rejected.contains(cellId((int) i, (int) j, 0));
        }

        public boolean acceptCell(int i, int j, int k) {
            return !rejected.contains(cellId(i, j, k));
        }

        public long getTimeStamp() {
            return filterStamp;
        }
    }

    public Filter filter() {
        return new Filter();
    }

    // ---- data sets: a field sampled at the nodes (PER_NODE) or at the cell centres (PER_CELL) ----

    abstract class Sampled {
        final String name;
        final DataBinding binding;

        Sampled(String name, DataBinding binding) {
            this.name = name;
            this.binding = binding;
        }

        double[] pointIjk(int i, int j, int k) {
            return binding == DataBinding.PER_NODE ? nodeCoord(i, j, k) : cellCenter(i, j, k);
        }

        /** By id: a node id, or a cell id of the grid (for the tetrahedron mesh: a tetrahedron id). */
        double[] pointI(long id) {
            if (binding == DataBinding.PER_NODE) {
                return nodeCoord(id);
            }
            long cells = (long) ni * nj * Math.max(nk, 1);
            long cell = id < cells ? id : id / 6;
            int i = (int) (cell % ni);
            long rest = cell / ni;
            return cellCenter(i, (int) (rest % nj), (int) (rest / nj));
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

    public final class Scalars extends Sampled implements MiScalardSetI, MiScalardSetIjk {
        final Field field;

        Scalars(String name, DataBinding binding, Field field) {
            super(name, binding);
            this.field = field;
        }

        public StorageLayoutIJK getStorageLayout() {
            return StorageLayoutIJK.KJI;
        }

        public double get(long id) {
            double[] p = pointI(id);
            return field.at(p[0], p[1], p[2]);
        }

        public double get(int i, int j, int k) {
            double[] p = pointIjk(i, j, k);
            return field.at(p[0], p[1], p[2]);
        }
    }

    public final class ScalarsIj extends Sampled implements MiScalardSetIj {
        final Field field;

        ScalarsIj(String name, DataBinding binding, Field field) {
            super(name, binding);
            this.field = field;
        }

        public double get(long i, long j) {
            double[] p = pointIjk((int) i, (int) j, 0);
            return field.at(p[0], p[1], p[2]);
        }

        public StorageLayoutIJ getStorageLayout() {
            return StorageLayoutIJ.IJ;
        }
    }

    public final class Vectors extends Sampled implements MiVec3dSetI, MiVec3dSetIjk {
        final VectorField field;

        Vectors(String name, DataBinding binding, VectorField field) {
            super(name, binding);
            this.field = field;
        }

        public StorageLayoutIJK getStorageLayout() {
            return StorageLayoutIJK.KJI;
        }

        public double[] get(long id) {
            double[] p = pointI(id);
            return field.at(p[0], p[1], p[2]);
        }

        public double[] get(int i, int j, int k) {
            double[] p = pointIjk(i, j, k);
            return field.at(p[0], p[1], p[2]);
        }
    }

    public final class VectorsIj extends Sampled implements MiVec3dSetIj {
        final VectorField field;

        VectorsIj(String name, DataBinding binding, VectorField field) {
            super(name, binding);
            this.field = field;
        }

        public double[] get(long i, long j) {
            double[] p = pointIjk((int) i, (int) j, 0);
            return field.at(p[0], p[1], p[2]);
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
}
