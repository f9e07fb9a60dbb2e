/*
 * Stores the node indices and input cell ids of an explicit topology and supports two ways of
 * building it. When the cell count is known, reserveOffsets sizes the arrays and each appendCell
 * writes a cell directly. When the count is not known, reserveLists starts growable lists,
 * addPendingCell fills them and finishBuild copies them into arrays. In both cases finishBuild or
 * finishWithEndNode sets the end node id. Every cell's node indices are followed by a -1
 * separator, and cellOffsets holds one input cell id per output cell. The timestamp is refreshed
 * only when storage is reserved or reset.
 */
package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Explicit topology defined by cell nodeIndices
 */
public abstract class ExplicitTopology<Cell extends MiCell>
        extends AbstractTopology<Cell>
        implements MeXTopologyI
{
    public long[] getCellOffsets()
    {
        return this.cellOffsets;
    }

    /**
     * Reserves storage for the given number of cells.
     * Old data is discarded. The new cell offsets are filled with zero.
     */
    public void reserveOffsets(int count)
    {
        // This switches to direct mode. Clearing the pending lists makes finishBuild keep the
        // arrays allocated here instead of rebuilding them from lists.
        this.cellCount = 0;
        this.pendingNodeIds = null;
        this.pendingCellOffsets = null;
        // The capacity is count times the nodes per cell. The -1 separator that appendCell writes
        // after each cell is not counted in it.
        this.nodeIndices = IndexSetFactory.create(count*this.getNodesPerCell());
        this.cellOffsets = new long[count];
        this.timeStamp = MxTimeStamp.getTimeStamp();
    }

    @Override
    public long getTimeStamp()
    {
        return this.timeStamp;
    }

    @Override
    public boolean hasInputCellMapping()
    {
        return true;
    }

    /**
     * Returns the end node id.
     */
    @Override
    public long getEndNodeId() { return this.endNodeId; }

    /**
     * No K index is mapped; always returns -1.
     */
    @Override
    public long getInputCellIdK(long cellId) { return -1L; }

    public void appendCell(long inputCellId, int... indices)
    {
        for (int index : indices)
        {
            // For example, appendCell(7, 0, 1, 2) writes 0, 1, 2 and then -1, and stores 7 as this
            // cell's input id.
            this.nodeIndices.setCount(index);
        }

        this.nodeIndices.setCount(-1);
        // cellCount is the next free slot. Appending more cells than were reserved runs past the
        // end of the array.
        this.cellOffsets[this.cellCount] = inputCellId;
        this.cellCount++;
    }

    public void setEndNodeId(int id)
    {
        this.endNodeId = id;
    }

    @Override
    public long getBeginNodeId()
    {
        return this.beginNodeId;
    }

    public void finishWithEndNode()
    {
        this.finishBuild(this.endNodeId);
    }

    /**
     * Returns the number of cells in the topology.
     */
    @Override
    public long getNumCells()
    {
        // This counts the slots reserved in cellOffsets, not the cells appended so far, so in
        // direct mode it equals the count passed to reserveOffsets.
        return this.cellOffsets == null ? 0L : (long) this.cellOffsets.length;
    }

    public void reset()
    {
        this.pendingNodeIds = null;
        this.pendingCellOffsets = null;
        this.nodeIndices = null;
        this.cellOffsets = null;
        this.cellCount = 0;
        this.timeStamp = MxTimeStamp.getTimeStamp();
        this.endNodeId = 0L;
        this.beginNodeId = 0;
    }

    public CellIndexSource getNodeIndices()
    {
        return this.nodeIndices;
    }

    public void addPendingCell(long inputCellId, int... indices)
    {
        for (int index : indices)
        {
            // Needs reserveLists to have been called first, because the pending lists are null
            // otherwise.
            this.pendingNodeIds.add(index);
        }

        this.pendingNodeIds.add(-1);
        this.pendingCellOffsets.add(inputCellId);
    }

    public abstract int getNodesPerCell();

    /**
     * Returns the input cell id stored for the given output cell.
     *
     * @param cellId
     *     index of the cell in the output space.
     *
     * @return the id of the cell in the input space.
     */
    @Override
    public long getInputCellIdI(long cellId)
    {
        return this.cellOffsets[(int) cellId];
    }

    /**
     * No J index is mapped; always returns -1.
     */
    @Override
    public long getInputCellIdJ(long cellId)
    {
        return -1L;
    }

    public void finishBuild(long endNodeId)
    {
        this.endNodeId = endNodeId;
        // The arrays are null only in list mode. In direct mode the data written by appendCell is
        // kept as it is.
        if (this.nodeIndices == null)
        {
            int capacity = this.pendingNodeIds.size();
            this.nodeIndices = IndexSetFactory.create(capacity);

            for (Integer id : this.pendingNodeIds)
            {
                this.nodeIndices.setCount(id);
            }
        }

        // The pending list is dropped after either mode, so a second finishBuild without a new
        // reserve cannot rebuild from it.
        this.pendingNodeIds = null;

        if (this.cellOffsets == null)
        {
            int i = 0;
            this.cellOffsets = new long[this.pendingCellOffsets.size()];

            for (Long cellId : this.pendingCellOffsets)
            {
                this.cellOffsets[i] = cellId;
                i++;
            }
        }

        this.pendingCellOffsets = null;
    }

    public void reserveLists(int pendingCount)
    {
        // Both lists are sized to the same hint even though pendingNodeIds gets one entry per node
        // plus a separator for each cell.
        this.pendingNodeIds = new ArrayList<>(pendingCount);
        this.pendingCellOffsets = new ArrayList<>(pendingCount);
        // Nulling the arrays is what tells finishBuild to build them from the lists.
        this.nodeIndices = null;
        this.cellOffsets = null;
        this.timeStamp = MxTimeStamp.getTimeStamp();
    }

    public ExplicitTopology()
    {
        this.pendingCellOffsets = null;
        this.nodeIndices = null;
        this.cellOffsets = null;
        this.cellCount = 0;
        this.timeStamp = MxTimeStamp.getTimeStamp();
        this.endNodeId = 0L;
        this.beginNodeId = 0;
    }

    public ExplicitTopology(ExplicitTopology<Cell> other)
    {
        this.pendingCellOffsets = null;
        this.nodeIndices = IndexSetFactory.copy(other.nodeIndices);
        // cellOffsets gets its own array, so later writes to the copy do not reach the source.
        this.cellOffsets = other.cellOffsets == null ? null : Arrays.copyOf(other.cellOffsets,
                other.cellOffsets.length);
        // The copy starts with no pending lists, a cell cursor of zero and a fresh timestamp of
        // its own.
        this.cellCount = 0;
        this.timeStamp = MxTimeStamp.getTimeStamp();
        this.endNodeId = other.endNodeId;
        this.beginNodeId = other.beginNodeId;
    }

    public long[] cellOffsets;
    public ArrayList<Long> pendingCellOffsets;
    public CellIndexSource nodeIndices;
    public ArrayList<Integer> pendingNodeIds = null;
    private long endNodeId;
    private int beginNodeId;
    private int cellCount;
    public long timeStamp;
}
