/*
 * Leaf block for filtered region sweeps. When the topology reports dead cells, it first flags and
 * counts the dead cells in its box widened by one cell. During the face sweep it visits only cells
 * that are not yet flagged and that the RegionGrowingFilter marks, when a filter is given. Each
 * visited cell has its neighbours handled by SweepBlock.visitNeighbors, is flagged so later sweeps
 * skip it, and adds one to deadCellCount.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;

public class LeafVisitTask extends SweepBlock {
    
    
    public final DeadCellSweeper owner;    
    private RegionGrowingFilter filter;
    
    @Override
    public void processCell() 
    {
        // Flagged cells are skipped, so a cell handled by an earlier range sweep or by the
        // dead-cell scan is neither linked nor counted again.
        if (! this.owner.hasFlagBits(this.index)) 
        {
            if ((this.filter == null) || (this.filter.isMarkedLocked(this.index))) {
                this.visitNeighbors();            
                // Flagging happens after the neighbour visit, so this cell is still unflagged
                // while its faces are handled.
                this.owner.setFlagBits(this.index);                
                this.deadCellCount ++;    
            }
        }        
    }
 
    public LeafVisitTask(DeadCellSweeper sweeper, 
                         int lowBoundI, 
                         int highBoundI, 
                         int lowBoundJ, 
                         int highBoundJ, 
                         int lowBoundK, 
                         int highBoundK, 
                         RegionGrowingFilter cellFilter) {
       super(sweeper, lowBoundI, highBoundI, lowBoundJ, highBoundJ,lowBoundK, highBoundK);        
       this.owner = sweeper;
       this.filter = cellFilter;
    }
    
    
    @Override
    public void scanDeadCells() 
    {          
        StorageLayoutIJK order = this.owner.getLayout();
        int[] offsets = NeighborOffsets.getOffsets(order);
        int[] lowBound = new int[3];
        int[] highBound = new int[3];
        // The box grows by one cell on each side that is not at a grid edge. For I [100,200) in a
        // grid with sizeI 300, the scan covers [99,201). A box starting at 0 or ending at 300
        // keeps that side.
        lowBound[0] = (this.lowCorner[0] > 0) ? this.lowCorner[0] - 1 : this.lowCorner[0];
        lowBound[1] = (this.lowCorner[1] > 0) ? this.lowCorner[1] - 1 : this.lowCorner[1];
        lowBound[2] = (this.lowCorner[2] > 0) ? this.lowCorner[2] - 1 : this.lowCorner[2];
        
        highBound[0] = (this.highCorner[0] < this.owner.sizeI) ? this.highCorner[0] + 1 : this.highCorner[0];
        highBound[1] = (this.highCorner[1] < this.owner.sizeJ) ? this.highCorner[1] + 1 : this.highCorner[1];
        highBound[2] = (this.highCorner[2] < this.owner.sizeK) ? this.highCorner[2] + 1 : this.highCorner[2];
        // The nesting follows the storage layout from NeighborOffsets.getOffsets, with offsets[2]
        // innermost, and writes directly into the shared index array.
        for (this.index[offsets[0]] = lowBound[offsets[0]]; 
                this.index[offsets[0]] < highBound[offsets[0]]; 
                this.index[offsets[0]]++ ) 
        {
            for (this.index[offsets[1]] = lowBound[offsets[1]]; 
                    this.index[offsets[1]] < highBound[offsets[1]];
                    this.index[offsets[1]]++) 
            {
                for (this.index[offsets[2]] = lowBound[offsets[2]]; 
                        this.index[offsets[2]] < highBound[offsets[2]];
                        this.index[offsets[2]]++) 
                {
                    if (! this.owner.hasFlagBits( this.index )) 
                    {
                        if ((this.filter == null) || (this.filter.isMarkedLocked(this.index))) 
                        {
                            if (this.owner.topology.isDead(this.index[0], this.index[1], this.index[2])) 
                            {
                                // A dead cell is unmarked in the volume and flagged as handled, so
                                // processCell skips it later.
                                this.owner.unmark(this.index);
                                this.owner.setFlagBits( this.index ); 
                                this.deadCellCount++;
                            }
                        }
                    }
                }
            }
        }
    }
}
