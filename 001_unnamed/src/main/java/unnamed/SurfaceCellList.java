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
        if (this.nodeBuffer == null) {
            throw new UnsupportedOperationException();
        } else {
            this.nodeBuffer.setPosition(cellIndex * 5);
            int[] nodes = nodeIds;
            int count = nodeIds.length;

            for (int i = 0; i < count; ++i) {
                int node = nodes[i];
                this.nodeBuffer.put(node);
            }

        }
    }

    @Override
    public MeXSurfaceCell getCell(long index) {
        return this.nodeBuffer == null ? null : new QuadSurfaceCell(this.nodeBuffer, (int) index * 5);
    }
}
