/*
 * Surface topology that stores five node slots per cell in the inherited nodeIndices buffer and
 * wraps each slot range as a QuadSurfaceCell.
 */
package unnamed;

import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;

public class SurfaceCellList extends BaseSurfaceTopology<MeXSurfaceCell> {
    public SurfaceCellList() {
    }

    public SurfaceCellList(SurfaceCellList other) {
        super(other);
    }

    // Every cell takes five slots in the node buffer.
    @Override
    public int getNodesPerCell() {
        return 5;
    }

    public void addCell(int cellIndex, int... nodeIds) {
        if (this.nodeIndices == null) {
            throw new UnsupportedOperationException();
        } else {
            // Cell n starts at offset n * 5. Without a buffer the call throws
            // UnsupportedOperationException instead.
            this.nodeIndices.setLimit(cellIndex * 5);
            int[] nodes = nodeIds;
            int count = nodeIds.length;

            for (int i = 0; i < count; ++i) {
                int node = nodes[i];
                this.nodeIndices.setCount(node);
            }

        }
    }

    @Override
    public MeXSurfaceCell getCell(long index) {
        // The long index is cast to int before scaling, so cell 3 reads from offset 15. Returns
        // null when there is no buffer.
        return this.nodeIndices == null ? null : new QuadSurfaceCell(this.nodeIndices, (int) index * 5);
    }
}
