/*
 * Presents an IJK topology as hexahedral cells whose node ids are derived from the cell indices
 * rather than stored. Cell counts, dead-cell checks and the time stamp come from the wrapped
 * topology. getCell computes eight node ids and loads them into one shared cell.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

public class IjkCellAccessor implements VolumeTopologyIjk {
    private long node7;
    private long node1;
    private HexahedralCell cell;
    private long node0;
    private long node3;
    private long node4;
    private MiTopologyIjk topology;
    private long node6;
    private long node5;
    private long node8;

    public int getNumCellsJ() {
        return this.topology.getNumCellsJ();
    }

    public long getTimeStamp() {
        return this.topology.getTimeStamp();
    }

    /**
     * Node count of the (I + 1) x (J + 1) x (K + 1) lattice, multiplied in int before widening.
     * Together with getBeginNodeId of 0, this gives ids 0 to count - 1.
     */
    public long getEndNodeId() {
        return (long)((this.getNumCellsI() + 1) * (this.getNumCellsJ() + 1) * (this.getNumCellsK() + 1));
    }

    public int getNumCellsK() {
        return this.topology.getNumCellsK();
    }

    public int getNumCellsI() {
        return this.topology.getNumCellsI();
    }

    public long getBeginNodeId() {
        return 0L;
    }

    public IjkCellAccessor(MiTopologyIjk topology) {
        this.topology = topology;
        this.cell = new HexahedralCell();
    }

    public boolean hasDeadCells() {
        return this.topology.hasDeadCells();
    }

    public boolean isDead(int cellI, int cellJ, int cellK) {
        return this.topology.isDead(cellI, cellJ, cellK);
    }

    public MiVolumeCell getCell(int cellI, int cellJ, int cellK) {
        int i = this.topology.getNumCellsI();
        int j = this.topology.getNumCellsJ();
        // Nodes form an implicit (i + 1) x (j + 1) x (k + 1) grid: four nodes of the lower face, then four of the upper one.
        this.node0 = cellK * (i + 1) * (j + 1) + cellJ * (i + 1) + cellI;
        this.node1 = this.node0 + 1L;
        this.node7 = this.node1 + (long)i + 1L;
        this.node3 = this.node7 - 1L;
        this.node4 = this.node0 + (long)((i + 1) * (j + 1));
        this.node5 = this.node4 + 1L;
        this.node6 = this.node5 + (long)i + 1L;
        this.node8 = this.node6 - 1L;
        this.cell.setNodes(this.node0, this.node1, this.node7, this.node3, this.node4, this.node5, this.node6, this.node8);
        return this.cell;
    }
}
