/*
 * Converts an i, j, k hexahedron mesh into an explicit unstructured volume mesh, so that nodes
 * shared by neighboring cells get a single index. build walks every cell with the largest
 * dimension as its outer loop. For each cell it loads the eight corner coordinates into a ring
 * buffer and takes each node from the previous cell along i, j or k when the corner coordinates
 * match exactly. Otherwise it creates a new node in the geometry builder. The ring buffer holds
 * two slabs of the outer dimension, so every backward neighbor is still in memory. getTopology and
 * getGeometry return the builders that build fills.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.CellStorageLayout;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

public class HexVolumeMesh
        implements
            MiVolumeMeshUnstructured<MeshTables, ExplicitVolumeTopology, HexahedronGeometry>,
            ClearableMeshExtractor<MeshTables, ExplicitVolumeTopology, HexahedronGeometry>
{
    @Override
    public HexahedronGeometry getGeometry()
    {
        return this.geometryBuilder;
    }

    private static boolean sameVertex(double[] one, byte oneIndex, double[] two, byte twoIndex)
    {
        // Each corner occupies three consecutive doubles, so corner n starts at 3n. The largest
        // corner, 7, gives 21, which still fits in a byte.
        oneIndex *= 3;
        twoIndex *= 3;
        return one[oneIndex] == two[twoIndex] &&
                one[oneIndex+1] == two[twoIndex+1] &&
                one[oneIndex+2] == two[twoIndex+2];
    }

    @Override
    public ExplicitVolumeTopology getTopology()
    {
        return this.topologyBuilder;
    }

    private void loadCellCoords(int i, int j, int k)
    {
        // CellData objects in the ring slots are reused across slabs, so after the first two slabs
        // no new ones are allocated.
        this.currentCell = this.cellBuffer[this.cellCursor];

        if (this.currentCell == null)
        {
            this.currentCell = new CellData();
            this.cellBuffer[this.cellCursor] = this.currentCell;
        }

        this.ijkGeometry.getCellCoords(i, j, k, this.currentCell.coords);
        // The topology's cell count before this cell is added, which fillCell then uses as this
        // cell's id.
        this.currentCell.cellId = this.topologyBuilder.getNumCells();
    }

    public HexVolumeMesh(MiVolumeMeshVertexHexahedronIjk<MiTopologyIjk, MiGeometryHexahedronIjk> input)
    {
        this.ijkTopology = input.getTopology();
        this.ijkGeometry = input.getGeometry();
        this.topologyBuilder = new ExplicitVolumeTopology(this.ijkTopology);
        this.geometryBuilder = new HexahedronGeometry(this.ijkGeometry);
        this.cellBuffer = null;
        this.cellCursor = -1;
        this.cellStrides = new int[3];
        // Maps each of the eight cell node positions to a corner of getCellCoords' output
        // according to the storage layout. The same mapping is used for coordinate comparison and
        // for creating nodes.
        this.nodeOrder = nodeOrderFor(this.ijkGeometry.getCellStorageLayout());
        this.currentCellData = null;
        this.currentCell = null;
        this.neighborCell = null;
    }

    public void build()
    {
        int numCellsI = this.ijkTopology.getNumCellsI();
        int numCellsJ = this.ijkTopology.getNumCellsJ();
        int numCellsK = this.ijkTopology.getNumCellsK();
        // Reserves the node count of the full grid, (I+1)(J+1)(K+1), which is the most that unique
        // nodes can reach. trimCells shrinks the reservation after the walk.
        this.geometryBuilder.allocateCells((numCellsI+1)*(numCellsJ+1)*(numCellsK+1));

        // The largest dimension becomes the outer loop, so the ring buffer is sized by the product
        // of the two smaller ones. Each stride is the negative buffer distance back to the
        // previous cell along i, j or k in the chosen loop order.
        if (numCellsK >= numCellsI && numCellsK >= numCellsJ)
        {
            this.cellStrides[0] = -1;
            this.cellStrides[1] = -numCellsI;
            this.cellStrides[2] = -(numCellsI * numCellsJ);
            // For example, with I=4, J=3, K=5 the strides are -1, -4 and -12 and the buffer holds
            // 24 cells. Cell (0,0,1) sits at slot 12 and its k neighbor at slot 0. At k=2 the
            // cursor restarts at 0, and -12 wraps to slot 12, which is (0,0,1).
            this.cellBuffer = new CellData[2*-this.cellStrides[2]];

            if (this.ijkTopology.hasDeadCells())
            {
                for (int k = 0; k < numCellsK; k++)
                {
                    // The cursor restarts every second slab, so even slabs fill the lower half of
                    // the buffer and odd slabs fill the upper half.
                    if (k%2 == 0)
                    {
                        this.cellCursor = 0;
                    }

                    for (int j = 0; j < numCellsJ; j++)
                    {
                        for (int i = 0; i < numCellsI; i++)
                        {
                            this.addCellOrDead(i, j, k);
                        }
                    }
                }
            }
            else
            {
                for (int k = 0; k < numCellsK; k++)
                {
                    if (k%2 == 0)
                    {
                        this.cellCursor = 0;
                    }

                    for (int j = 0; j < numCellsJ; j++)
                    {
                        for (int i = 0; i < numCellsI; i++)
                        {
                            this.addCell(i, j, k);
                        }
                    }
                }
            }
        }
        else if (numCellsI >= numCellsJ && numCellsI >= numCellsK)
        {
            this.cellStrides[0] = -(numCellsJ * numCellsK);
            // In this branch i is the outer loop, so the i stride spans a whole j-by-k slab and
            // the k stride is 1.
            this.cellStrides[1] = -numCellsK;
            this.cellStrides[2] = -1;
            this.cellBuffer = new CellData[2*-this.cellStrides[0]];

            if (this.ijkTopology.hasDeadCells())
            {
                for (int i = 0; i < numCellsI; i++)
                {
                    if (i%2 == 0)
                    {
                        this.cellCursor = 0;
                    }

                    for (int j = 0; j < numCellsJ; j++)
                    {
                        for (int k = 0; k < numCellsK; k++)
                        {
                            this.addCellOrDead(i, j, k);
                        }
                    }
                }
            }
            else
            {
                for (int i = 0; i < numCellsI; i++)
                {
                    if (i%2 == 0)
                    {
                        this.cellCursor = 0;
                    }

                    for (int j = 0; j < numCellsJ; j++)
                    {
                        for (int k = 0; k < numCellsK; k++)
                        {
                            this.addCell(i, j, k);
                        }
                    }
                }
            }
        }
        else
        {
            this.cellStrides[0] = -1;
            this.cellStrides[1] = -(numCellsI * numCellsK);
            // In this branch j is the outer loop, with i innermost and k in between.
            this.cellStrides[2] = -numCellsI;
            this.cellBuffer = new CellData[2*-this.cellStrides[1]];

            if (this.ijkTopology.hasDeadCells())
            {
                for (int j = 0; j < numCellsJ; j++)
                {
                    if (j%2 == 0)
                    {
                        this.cellCursor = 0;
                    }

                    for (int k = 0; k < numCellsK; k++)
                    {
                        for (int i = 0; i < numCellsI; i++)
                        {
                            this.addCellOrDead(i, j, k);
                        }
                    }
                }
            }
            else
            {
                for (int j = 0; j < numCellsJ; j++)
                {
                    if (j%2 == 0)
                    {
                        this.cellCursor = 0;
                    }

                    for (int k = 0; k < numCellsK; k++)
                    {
                        for (int i = 0; i < numCellsI; i++)
                        {
                            this.addCell(i, j, k);
                        }
                    }
                }
            }
        }

        // The geometry builder's cellCount is read after trimming to set the topology's end node
        // id.
        this.geometryBuilder.trimCells();
        this.topologyBuilder.setEndNodeId(this.geometryBuilder.cellCount()-1);
        // The buffer and cursor cell references are needed only during the walk, so they are
        // released here.
        this.cellBuffer = null;
        this.currentCellData = null;
        this.currentCell = null;
        this.neighborCell = null;
    }

    private void addCell(int i, int j, int k)
    {
        this.fillCell(i, j, k, false);
    }

    private static byte[] nodeOrderFor(CellStorageLayout layout)
    {
        byte[] result;

        switch (layout)
        {
            case I_MIN_FIRST: result = new byte[] {0,4,5,1,3,7,6,2}; break;
            case I_MAX_FIRST: result = new byte[] {4,0,1,5,7,3,2,6}; break;
            case J_MIN_FIRST: result = new byte[] {0,3,7,4,1,2,6,5}; break;
            case J_MAX_FIRST: result = new byte[] {4,7,3,0,5,6,2,1}; break;
            case K_MIN_FIRST: result = new byte[] {0,1,2,3,4,5,6,7}; break;
            case K_MAX_FIRST: result = new byte[] {4,5,6,7,0,1,2,3}; break;
            // A layout that is not listed gives null, and the first node lookup in fillCell would
            // then fail.
            default: result = null;
        }

        return result;
    }

    private void fillCell(int i, int j, int k, boolean mayHaveDeadCells)
    {
        this.loadCellCoords(i, j, k);
        // Each cell gets a fresh MeshTables, because the topology builder keeps the object passed
        // to addCell.
        this.currentCellData = new MeshTables();

        for (byte node = 0; node < 8; node++)
        {
            // reuse a node shared with an already built neighbor, otherwise create a new one
            if ((i == 0 || !this.findNeighborNode(0, node, mayHaveDeadCells)) &&
                    (j == 0 || !this.findNeighborNode(1, node, mayHaveDeadCells)) &&
                    (k == 0 || !this.findNeighborNode(2, node, mayHaveDeadCells)))
            {
                // Reached only when the index is on the grid's low boundary for a direction, or
                // when the neighbor in that direction does not share this node. The && chain stops
                // at the first neighbor that supplies the node.
                this.currentCellData.nodeIndices[node] = this.geometryBuilder.addCell(i, j, k, this.nodeOrder[node]);
            }
        }

        this.topologyBuilder.addCell(this.currentCellData);
        // The cursor advances once per cell, dead cells included, so buffer slots stay in step
        // with the loop order.
        this.cellCursor++;
    }

    private boolean findNeighborNode(int direction, byte node, boolean mayHaveDeadCells)
    {
        int idx = this.cellCursor + this.cellStrides[direction];

        if (idx < 0)
        {
            // A negative index wraps into the other half of the buffer, where the previous slab is
            // stored.
            idx += this.cellBuffer.length;
        }

        this.neighborCell = this.cellBuffer[idx];
        boolean result;

        // Dead neighbors leave null slots. Without dead cells every slot on the path has been
        // filled, so null is checked only when dead cells may occur.
        if (mayHaveDeadCells && this.neighborCell == null)
        {
            result = false;
        }
        else
        {
            // A negative table entry means this node does not lie on the face shared with that
            // neighbor. Otherwise the matching corners must have exactly equal coordinates, so
            // cells that touch but do not match keep separate nodes.
            if (MeshTables.flags[node][direction] > -1 &&
                    sameVertex(this.currentCell.coords, this.nodeOrder[node], this.neighborCell.coords,
                            this.nodeOrder[MeshTables.flags[node][direction]]))
            {
                // The shared node's index is copied from the neighbor's entry in the topology
                // builder, found through the cell id stored when the neighbor was loaded.
                this.currentCellData.nodeIndices[node] = this.topologyBuilder.getCell(this.neighborCell.cellId)
                        .nodeIndices[MeshTables.flags[node][direction]];
                result = true;
            }
            else
            {
                result = false;
            }
        }

        return result;
    }

    @Override
    public void clear()
    {
        this.topologyBuilder.resetCells();
        // The node order is computed again because the input geometry may now report a different
        // storage layout.
        this.nodeOrder = nodeOrderFor(this.ijkGeometry.getCellStorageLayout());
    }

    private void addCellOrDead(int i, int j, int k)
    {
        if (this.ijkTopology.isDead(i, j, k))
        {
            // A null slot makes later neighbors skip this cell, and the null topology entry keeps
            // output cell ids aligned with the i, j, k order.
            this.cellBuffer[this.cellCursor] = null;
            this.topologyBuilder.addCell(null);
            this.cellCursor++;
        }
        else
        {
            this.fillCell(i, j, k, true);
        }
    }

    private MiTopologyIjk ijkTopology;
    private MiGeometryHexahedronIjk ijkGeometry;
    private CellData[] cellBuffer;
    private int cellCursor;
    private final int[] cellStrides;
    private ExplicitVolumeTopology topologyBuilder;
    private HexahedronGeometry geometryBuilder;
    private byte[] nodeOrder;
    private MeshTables currentCellData;
    private CellData currentCell;
    private CellData neighborCell;

    /**
     * Corner coordinates and output cell id of one buffered cell: 24 doubles for eight corners of
     * three values each. The id is -1 until loadCellCoords sets it.
     */
    private static class CellData
    {
        public double[] coords;
        public long cellId;

        private CellData()
        {
            this.coords = new double[24];
            this.cellId = -1L;
        }
    }
}
