/*
 * Recursively halves a 3D box of cell indices until each side is at most the owner's grainSize,
 * then visits each leaf box with a LeafVisitTask that carries the same RegionGrowingFilter. Axes
 * are split in the order K, J, I. In each split the lower half is forked and the upper half runs
 * in the current thread. Results are merged back up so that seams between sibling boxes are swept
 * during merging. The root's result accumulates the deadCellCount and faceCount of every leaf, and
 * DeadCellSweeper.sweepRange adds these to its totals.
 */
package unnamed;

import java.util.concurrent.RecursiveTask;

public class CellVisitTask extends RecursiveTask<LeafVisitTask> {
    
    public final DeadCellSweeper owner;
    
    /**
     * The same filter reference is passed to every child and leaf. It may be null, in which case a
     * leaf visits every cell that is not yet flagged.
     */
    private RegionGrowingFilter action;
    private final int[] upperBounds;
    private final int[] lowerBounds;
    
    public CellVisitTask(DeadCellSweeper sweeper, 
                         int lowBoundI, 
                         int highBoundI, 
                         int lowBoundJ, 
                         int highBoundJ, 
                         int lowBoundK, 
                         int highBoundK, 
                         RegionGrowingFilter filter) 
    {
        this.owner = sweeper;
        // Index 0 is I, 1 is J and 2 is K. Upper values are exclusive in the leaf loops, so
        // siblings sharing a split value do not overlap.
        this.lowerBounds = new int[] {lowBoundI, lowBoundJ, lowBoundK};
        this.upperBounds = new int[] {highBoundI, highBoundJ, highBoundK};
        this.action = filter;
    }

    
    private LeafVisitTask splitAndFork(int dim) 
    {
       CellVisitTask lo = null;
       CellVisitTask hi = null;
        switch (dim) 
        {
        case 0:            
            // Width 250 from 0 gives slabRefI 125, so the children cover [0,125) and [125,250).
            // Width 5 from 10 gives 12, so the halves are 2 and 3 wide.
            int lowslab = (this.upperBounds[0] - this.lowerBounds[0]);
            int slabRefI = this.lowerBounds[0] + (lowslab / 2);             
            lo = new CellVisitTask(this.owner, this.lowerBounds[0], slabRefI, 
                                       this.lowerBounds[1], this.upperBounds[1], 
                                       this.lowerBounds[2], this.upperBounds[2],
                                       this.action
                                 );
            hi = new CellVisitTask(this.owner, slabRefI, this.upperBounds[0], 
                                       this.lowerBounds[1], this.upperBounds[1], 
                                       this.lowerBounds[2], this.upperBounds[2],
                                       this.action
                                 );
            break;
        case 1:             
            int highslab = (this.upperBounds[1] - this.lowerBounds[1]);
            int slabRefJ = this.lowerBounds[1] + (highslab / 2);
            lo = new CellVisitTask(this.owner, this.lowerBounds[0], this.upperBounds[0], 
                                       this.lowerBounds[1], slabRefJ, 
                                       this.lowerBounds[2], this.upperBounds[2],
                                       this.action);
            hi = new CellVisitTask(this.owner, this.lowerBounds[0], this.upperBounds[0], 
                                       slabRefJ, this.upperBounds[1], 
                                       this.lowerBounds[2], this.upperBounds[2],
                                       this.action);
            break;                      
        default:            
            int slabK = (this.upperBounds[2] - this.lowerBounds[2]);
            int slabRefK = this.lowerBounds[2] + (slabK / 2);
            lo = new CellVisitTask(this.owner, this.lowerBounds[0], this.upperBounds[0], 
                                       this.lowerBounds[1], this.upperBounds[1], 
                                       this.lowerBounds[2], slabRefK,
                                       this.action );
            hi = new CellVisitTask(this.owner, this.lowerBounds[0], this.upperBounds[0], 
                                       this.lowerBounds[1], this.upperBounds[1], 
                                       slabRefK, this.upperBounds[2],
                                       this.action);
        }
               
        // lower half runs forked, upper half here; the seam is swept on merge
        lo.fork();    
        // The upper half runs in this thread while the forked lower half may be picked up by
        // another pool worker.
        LeafVisitTask hiResult = hi.compute();     
        LeafVisitTask loResult = lo.join();
        // The lower result must receive the merge, because merge uses its own highCorner and the
        // other block's lowCorner as the seam.
        loResult.merge(hiResult, dim);
        
        return loResult;        
    }
    
    
    @Override
    public LeafVisitTask compute()  
    {    
        if ((this.upperBounds[2] - this.lowerBounds[2]) <= this.owner.grainSize) 
        {  
            if ((this.upperBounds[1] - this.lowerBounds[1]) <= this.owner.grainSize) 
            {           
                if ((this.upperBounds[0] - this.lowerBounds[0]) <= this.owner.grainSize) 
                {
                    // The box fits the grain on all three axes, so it is visited directly. The
                    // leaf keeps the filter so it can skip unmarked cells.
                    LeafVisitTask leaf = new LeafVisitTask(this.owner, this.lowerBounds[0], this.upperBounds[0],                                                             
                                                         this.lowerBounds[1],  this.upperBounds[1],
                                                         this.lowerBounds[2],  this.upperBounds[2],
                                                         this.action);
                    leaf.sweep();                       
                    
                    return leaf;
                }
                else {               
                    return this.splitAndFork(0);
                }        
            } 
            else {
                return this.splitAndFork(1);                
            }
        } 
        else {
            return this.splitAndFork(2);
        }
    }
}
