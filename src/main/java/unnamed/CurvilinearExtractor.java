package unnamed;

import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJ;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;

/**
 * Extracts cells of a curvilinear surface mesh: each cell (i, j) gives a quadrangle whose 4
 * corners are shrunk about its centre by the factor. Each corner keeps the (i, j) of its input
 * node, so data sets are mapped per cell or per node.
 * <p>
 * onCellWeighted and onCellPlain add the cell to a topology of unknown size, onCellSample and
 * onCellSelect to a topology of known size; the weighted and sampled ones shrink the cell by the
 * given factor, the others keep it whole. onCellIndexed only moves the corners of the cell at the
 * given index.
 */
public class CurvilinearExtractor<T extends MiTopologyIj, G extends MiGeometryIj> extends SurfaceExtractorBase<T, G> {
    /** Offsets of the 4 corner nodes of cell (i, j), counterclockwise. */
    private static final int[][] CORNERS = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};

    private final MiSurfaceMeshCurvilinear<T, G> surfaceMesh;
    private final QuadMesh quadMesh;
    private final double[] corners;
    private double currentValue;
    private MiCellFilterIj currentFilter;

    /**
     * Surface mesh of the cells written one by one: every cell gets 4 new nodes, each knowing the
     * (i, j) of its input node.
     */
    public static class QuadMesh extends CellDataBase {
        private final SkinMeshBuilder nodes;
        private boolean pending;
        private long cellI;
        private long cellJ;
        private int numNodes;

        public QuadMesh() {
            nodes = new SkinMeshBuilder();
            geometry = nodes;
            numNodes = 0;
        }

        @Override
        public void addCell(int numCells) {
            super.addCell(numCells);
            nodes.initLists(numCells * 4);
            pending = true;
            numNodes = 0;
        }

        @Override
        public void addNodeCell(int numCells) {
            super.addNodeCell(numCells);
            nodes.allocateCells(numCells * 4);
            pending = false;
            numNodes = 0;
        }

        /**
         * Sets the cell whose corners writeValues writes next.
         */
        public void setCell(long i, long j) {
            cellI = i;
            cellJ = j;
        }

        /**
         * Writes the 4 corners of the current cell as new nodes.
         */
        @Override
        public void writeValues(double[] coords) {
            for (int n = 0; n < 4; n++) {
                long i = cellI + CORNERS[n][0];
                long j = cellJ + CORNERS[n][1];
                if (pending) {
                    nodes.appendCellCoord(i, j, coords[3 * n], coords[3 * n + 1], coords[3 * n + 2]);
                } else {
                    nodes.addCellWithCoord(i, j, coords[3 * n], coords[3 * n + 1], coords[3 * n + 2]);
                }
                nodeIds[n] = numNodes++;
            }
        }

        /**
         * Moves the 4 corners of the cell at the given index.
         */
        public void setCorners(int index, double[] coords) {
            for (int n = 0; n < 4; n++) {
                nodes.setPoint(index * 4 + n, coords[3 * n], coords[3 * n + 1], coords[3 * n + 2]);
            }
        }

        @Override
        public void clearTopology() {
            nodes.finish();
            topology.setEndNodeId(numNodes);
            super.clearTopology();
        }

        @Override
        public void clear() {
            super.clear();
            numNodes = 0;
        }
    }

    public CurvilinearExtractor(MiSurfaceMeshCurvilinear<T, G> mesh) {
        super(mesh);
        this.surfaceMesh = mesh;
        this.quadMesh = new QuadMesh();
        this.meshExtractor = quadMesh;
        this.corners = new double[12];
    }

    @Override
    public G createGeometry() {
        return surfaceMesh.getGeometry();
    }

    private long getCellId(long i, long j) {
        return i + j * topology.getNumCellsI();
    }

    /**
     * Gives the corners of cell (i, j), shrunk about their mean by the factor.
     */
    private double[] loadCorners(long i, long j, double value) {
        double[] center = {0, 0, 0};
        for (int n = 0; n < 4; n++) {
            double[] coord = geometry.getCoord(i + CORNERS[n][0], j + CORNERS[n][1]);
            corners[3 * n] = coord[0];
            corners[3 * n + 1] = coord[1];
            corners[3 * n + 2] = coord[2];
            center[0] += coord[0] / 4;
            center[1] += coord[1] / 4;
            center[2] += coord[2] / 4;
        }
        if (value != 1.0) {
            for (int n = 0; n < 12; n++) {
                corners[n] = center[n % 3] + value * (corners[n] - center[n % 3]);
            }
        }
        return corners;
    }

    /**
     * Builds the cells of the first range (or of the whole mesh) that are alive and accepted by
     * the filter.
     */
    @Override
    public void fillSelection(final double value, final MiCellFilterIj filter) {
        IndexBox range;
        if (ranges.isEmpty()) {
            range = new IndexBox(topology.getNumCellsI(), topology.getNumCellsJ());
        } else {
            range = ranges.get(0);
        }
        quadMesh.clear();
        quadMesh.addCell((int) range.volume());
        final boolean checkDead = topology.hasDeadCells();
        range.forEachIndex(new IjIndexVisitor() {
            @Override
            public void accept(long[] cell) {
                if (checkDead && topology.isDead(cell[0], cell[1])) {
                    return;
                }
                if (filter != null && !filter.acceptCell(cell[0], cell[1])) {
                    return;
                }
                long cellId = getCellId(cell[0], cell[1]);
                if (value == 1.0) {
                    onCellPlain(cell[0], cell[1], cellId);
                } else {
                    onCellWeighted(cell[0], cell[1], cellId, value);
                }
            }
        }, StorageLayoutIJ.UNKNOWN);
        quadMesh.clearTopology();
        currentValue = value;
        currentFilter = filter;
    }

    /**
     * Builds the selected cells, in their order.
     */
    @Override
    public void setLimit(double value) {
        quadMesh.clear();
        quadMesh.addNodeCell(selectedCells.size());
        for (LongPair cell : selectedCells) {
            long cellId = getCellId(cell.first, cell.second);
            if (value == 1.0) {
                onCellSelect(cell.first, cell.second, cellId);
            } else {
                onCellSample(cell.first, cell.second, cellId, value);
            }
        }
        quadMesh.clearTopology();
        currentValue = value;
    }

    /**
     * Moves the corners of every cell after a change of the geometry.
     */
    @Override
    public void rebuild() {
        fillCells(currentValue, currentFilter);
    }

    @Override
    public void onCellIndexed(long i, long j, int index, double value) {
        quadMesh.setCorners(index, loadCorners(i, j, value));
        currentValue = value;
    }

    @Override
    public void onCellWeighted(long i, long j, long cellId, double value) {
        quadMesh.setCell(i, j);
        quadMesh.writeRange(loadCorners(i, j, value), cellId);
    }

    @Override
    public void onCellPlain(long i, long j, long cellId) {
        onCellWeighted(i, j, cellId, 1.0);
    }

    @Override
    public void onCellSample(long i, long j, long cellId, double value) {
        quadMesh.setCell(i, j);
        quadMesh.writeSlice(loadCorners(i, j, value), cellId);
    }

    @Override
    public void onCellSelect(long i, long j, long cellId) {
        onCellSample(i, j, cellId, 1.0);
    }
}
