/*
 * Joins several explicit line topologies into one, so cell ids and node ids run on continuously
 * across the parts. Each part keeps the time stamp it was last seen with and a cumulative node
 * offset. refreshOffsets, which getTimeStamp runs, rebuilds the offsets, the cell count and the
 * dead-cell flag when any part's stamp has changed. getCell and isDead walk the parts and subtract
 * each part's cell count to find the local id; getCell also shifts node indices by the previous
 * part's offset.
 */
package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.mesh.cell.MiLineCell;
import com.calnedor.meshvizxlm.mesh.topology.MiLineTopologyExplicitI;

import java.util.ArrayList;
import java.util.List;

// Presents a list of line topologies as one topology. Cell ids run through
// the parts in order, and node ids of a part are shifted by the end node
// of the preceding part.
public class CompositeLineTopology<Cell extends MiLineCell> extends LineTopologyBase<MiLineCell> {

    List<CompositePart> parts;
    /**
     * Only addSegment, clear and refreshOffsets update this, so getNumCells reports the count as
     * of the last of those calls.
     */
    private long numCells = 0;
    /**
     * Every getCell call returns this one shared cell, and the next call overwrites its nodes, so
     * callers must copy any values they need to keep.
     */
    private ReusableLineCell lineCell = new ReusableLineCell();
    private boolean anyDeadCells = false;
    private long timeStamp;

    @Override
    public long getNumCells() {
        return numCells;
    }

    @Override
    public long getTimeStamp() {
        // refresh first so that changes in the parts are picked up
        refreshOffsets();
        return timeStamp;
    }

    /**
     * Recomputes the cumulative node offsets if any part has changed,
     * and returns them.
     */
    public long[] refreshOffsets() {
        boolean outdated = false;

        for (CompositePart p : parts) {
            long newTimeStamp = p.topology.getTimeStamp();
            if (newTimeStamp != p.timeStamp) {
                outdated = true;
                p.timeStamp = newTimeStamp;
            }
        }
        if (outdated) {
            numCells = 0;
            anyDeadCells = false;
            long nodeOffset = 0;
            for (CompositePart p : parts) {
                // Offsets are running sums of end node ids: parts ending at nodes 5 and 3 get
                // offsets 5 and 8.
                nodeOffset += p.topology.getEndNodeId();
                p.nodeOffset = nodeOffset;
                numCells += p.topology.getNumCells();
                anyDeadCells |= p.topology.hasDeadCells();
            }
            timeStamp = MxTimeStamp.getTimeStamp();
        }
        return collectNodeOffsets();
    }

    @Override
    public boolean isDead(long cellId) {
        long partCellId = cellId;
        for (CompositePart p : parts) {
            long segmentCells = p.topology.getNumCells();
            if (partCellId < segmentCells) {
                return p.topology.hasDeadCells() && p.topology.isDead(partCellId);
            }
            // Example: with parts of 4 and 6 cells, cellId 7 becomes 7 - 4 = 3 and is checked as
            // cell 3 of the second part; ids past the total return false.
            partCellId -= segmentCells;
        }
        return false;
    }

    public CompositeLineTopology() {
        this.timeStamp = MxTimeStamp.getTimeStamp();
        this.parts = new ArrayList<>();
    }

    @Override
    public MiLineCell getCell(long cellId) {
        long partCellId = cellId;
        CompositePart prev = null;
        for (CompositePart p : parts) {
            long segmentCells = p.topology.getNumCells();
            if (partCellId < segmentCells) {
                MiLineCell segmentCell = (MiLineCell) p.topology.getCell(partCellId);
                // convert the node indices from the part to the composite
                long prevNodeOff = prev == null ? 0 : prev.nodeOffset;
                // Example: if the first part's offset is 5, local nodes (0, 1) in the second part
                // become (5, 6); cells of the first part are not shifted.
                lineCell.setNodes(segmentCell.getNodeIndex(0) + prevNodeOff,
                        segmentCell.getNodeIndex(1) + prevNodeOff);
                return lineCell;
            }
            partCellId -= segmentCells;
            prev = p;
        }
        // Reached when cellId is not below the total cell count of all parts.
        return null;
    }

    @Override
    public long getEndNodeId() {
        // the offsets are cumulative, so the last one is the end node
        int numParts = parts.size();
        return numParts == 0 ? 0 : parts.get(numParts - 1).nodeOffset;
    }

    @Override
    public boolean hasDeadCells() {
        return anyDeadCells;
    }

    @Override
    public long getBeginNodeId() {
        return parts.isEmpty() ? 0 : parts.get(0).topology.getBeginNodeId();
    }

    public void addSegment(MiLineTopologyExplicitI<Cell> coords) {
        // The part is built before it is added, so its constructor sees the current last part and
        // adds its own node count on top of that part's offset.
        CompositePart part = new CompositePart(this, coords, coords.getTimeStamp(), coords.getEndNodeId());
        parts.add(part);
        numCells += coords.getNumCells();
        anyDeadCells |= coords.hasDeadCells();
        this.timeStamp = MxTimeStamp.getTimeStamp();
    }

    private long[] collectNodeOffsets() {
        int numParts = parts.size();
        long[] nodeOffsets = new long[numParts];
        for (int i = 0; i < numParts; ++i) {
            nodeOffsets[i] = parts.get(i).nodeOffset;
        }
        return nodeOffsets;
    }

    public void clear() {
        numCells = 0;
        anyDeadCells = false;
        parts.clear();
        this.timeStamp = MxTimeStamp.getTimeStamp();
    }
}
