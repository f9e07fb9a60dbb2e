/*
 * Builds a surface topology of explicit polygon cells, tracking the end node id as cells are added
 * and an optional mapping from each output cell to an input cell id. addRange appends a cell over
 * fresh consecutive node ids, addCell takes caller-chosen node ids, and clear empties everything
 * and takes a new time stamp.
 */
package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.Vector;

public class ExplicitSurfaceTopology
        extends SurfaceTopologyBase<MeXSurfaceCell>
        implements MeXSurfaceTopologyExplicitI<MeXSurfaceCell> {
    private Vector<ExplicitPolygonCell> cells;
    /**
     * Counts mapCell calls, not distinct cells; hasInputCellMapping compares it with the cell
     * count.
     */
    private int mappedCount;
    public long timeStamp = MxTimeStamp.getTimeStamp();
    private int nodeCount = 0;

    public void reset() {
        clear();
    }

    @Override
    public long getTimeStamp() {
        return this.timeStamp;
    }

    @Override
    public long getNumCells() {
        return this.cells.size();
    }

    public void flush() {
    }

    @Override
    public boolean hasInputCellMapping() {
        return this.mappedCount == this.cells.size();
    }

    public void clear() {
        this.cells.clear();
        this.nodeCount = 0;
        this.mappedCount = 0;
        // Only clear refreshes the time stamp; adding or mapping cells leaves it unchanged.
        this.timeStamp = MxTimeStamp.getTimeStamp();
    }

    @Override
    public long getInputCellIdI(long cellIndex) {
        return this.cells.get((int) cellIndex).getCellId();
    }

    public void mapCell(long cellIndex, long inputId) {
        this.cells.get((int) cellIndex).setCellId(inputId);
        mappedCount++;
    }

    /**
     * Example: with nodeCount 4, addRange(3) adds a cell on nodes 4, 5, 6 and leaves nodeCount at
     * 7.
     */
    public void addRange(int numPoints) {
        int[] pointsIndices = new int[numPoints];
        int nextPoint = this.nodeCount;

        for (int pointI = 0; pointI < numPoints; ++nextPoint) {
            pointsIndices[pointI] = nextPoint;
            ++pointI;
        }

        this.nodeCount += numPoints;
        this.cells.add(new ExplicitPolygonCell(pointsIndices));
    }

    @Override
    public long getEndNodeId() {
        return this.nodeCount;
    }

    @Override
    public long getInputCellIdK(long cellIndex) {
        return -1;
    }

    public ExplicitSurfaceTopology() {
        this.cells = new Vector<>();
        this.mappedCount = 0;
    }

    @Override
    public MeXSurfaceCell getCell(long id) {
        return this.cells.get((int) id);
    }

    /**
     * nodeCount grows to one past the largest node id seen and never shrinks: ids [2, 7, 3] with
     * nodeCount 5 give 8.
     */
    public void addCell(int[] cellNodes) {
        int[] nodes = cellNodes;

        for (int nodeI = 0; nodeI < cellNodes.length; ++nodeI) {
            int nodeId = nodes[nodeI];
            int newNodeCount = nodeId + 1;
            if (newNodeCount > this.nodeCount) {
                this.nodeCount = newNodeCount;
            }
        }

        this.cells.add(new ExplicitPolygonCell(cellNodes));
    }

    @Override
    public long getInputCellIdJ(long cellIndex) {
        return -1;
    }
}
