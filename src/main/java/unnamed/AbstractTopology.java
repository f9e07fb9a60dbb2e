package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;

public abstract class AbstractTopology <Cell extends MiCell> implements MiTopologyExplicitI<Cell> {

    /**
     * Test whether the mesh contains any cells marked as "dead"
     *
     * @return True if the mesh has any invalid cells.
     */
    @Override
    public boolean hasDeadCells() {
        return false;
    }

    /**
     * Test whether the specified cell is marked as "dead."
     *
     * @param cellIndex The index of the cell to check.
     * @return True if the cell has been marked as dead.
     */
    @Override
    public boolean isDead(long cellIndex) {
        return false;
    }

    /**
     * Return a printable representation of the topology.
     *
     * @return A human-readable string listing out all the cells of the topology.
     */
    @Override
    public String toString() {
        final StringBuffer buffer = new StringBuffer();
        buffer.append(DataSetCollection.decryptString(""));
        buffer.append('\n');
        buffer.append(getNumCells());
        buffer.append('\n');
        for (int cellId = 0; cellId < getNumCells(); ++cellId) {
            buffer.append(EmptyMessages.decryptString(""));
            buffer.append(cellId);
            if (hasDeadCells() && isDead(cellId)) buffer.append(DataSetCollection.decryptString(""));
            buffer.append('\n');
            buffer.append(getCell(cellId).toString());
            buffer.append('\n');
        }
        return buffer.toString();
    }

    /**
     * Return the base cell index.
     * @return The base index.
     */
    @Override
    public long getBeginNodeId() {
        return 0;
    }

}
