/*
 * Two-node line cell whose node ids sit in a mutable array, so setNodes lets one instance be
 * reused for successive segments.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiLineCell;

public class ReusableLineCell extends AbstractCell implements MiLineCell {
    public long[] nodeIndices;

    public ReusableLineCell() {
        this(0, 0);
    }

    public ReusableLineCell(long startNodeIndex, long endNodeIndex) {
        this.nodeIndices = new long[2];
        setNodes(startNodeIndex, endNodeIndex);
    }

    public void setNodes(long startNodeIndex, long endNodeIndex) {
        this.nodeIndices[0] = startNodeIndex;
        this.nodeIndices[1] = endNodeIndex;
    }

    @Override
    public long getNodeIndex(int index) {
        // The index must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
        return this.nodeIndices[index];
    }

    @Override
    public int getNumNodes() {
        return 2;
    }
}
