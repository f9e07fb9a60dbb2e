/*
 * Recursively halves a 3D box of cell indices until no side is longer than the owner's grainSize,
 * sweeps each leaf box in a SweepBlock, and merges leaf results back up the tree. compute picks
 * the split axis, testing K first, then J, then I. splitAndFork forks the lower child, runs the
 * upper child in the current thread, then joins and merges the upper result into the lower one.
 * Seams between siblings are swept during that merge. Every task in a tree shares one
 * DeadCellSweeper owner, whose flag storage the leaves write into.
 */
package unnamed;

import java.util.concurrent.RecursiveTask;

public class BoundsSplitTask extends RecursiveTask<SweepBlock> {
    
    public final DeadCellSweeper owner;
    
    /**
     * Entry 0 is I, 1 is J and 2 is K. Leaf loops stop before the upper value, so siblings that
     * share a split value do not overlap.
     */
    private final int[] lowerBounds;
    private final int[] upperBounds;
    
    public BoundsSplitTask(DeadCellSweeper sweeper, 
                           int minBoundI, 
                           int maxBoundI, 
                           int minBoundJ, 
                           int maxBoundJ, 
                           int minBoundK, 
                           int maxBoundK) {
        
        this.owner = sweeper;
        this.lowerBounds = new int[] {minBoundI, minBoundJ, minBoundK};
        this.upperBounds = new int[] {maxBoundI, maxBoundJ, maxBoundK};
    }

    private SweepBlock splitAndFork(int dim) {
       BoundsSplitTask lo = null;
       BoundsSplitTask hi = null;
        switch (dim) {
        case 0:            
            // Width 250 from 0 gives slabRefI 125, so the children get [0,125) and [125,250). An
            // odd width 5 from 10 gives 12, so the lower child is 2 wide and the upper child 3
            // wide.
            int lowslab = (this.upperBounds[0] - this.lowerBounds[0]);
            int slabRefI = this.lowerBounds[0] + (lowslab / 2);          
            lo = new BoundsSplitTask(this.owner, this.lowerBounds[0], slabRefI, 
                                       this.lowerBounds[1], this.upperBounds[1], 
                                       this.lowerBounds[2], this.upperBounds[2] );
            hi = new BoundsSplitTask(this.owner, slabRefI, this.upperBounds[0], 
                                       this.lowerBounds[1], this.upperBounds[1], 
                                       this.lowerBounds[2], this.upperBounds[2] );
            break;
        case 1:             
            int highslab = (this.upperBounds[1] - this.lowerBounds[1]);
            int slabRefJ = this.lowerBounds[1] + (highslab / 2);
            lo = new BoundsSplitTask(this.owner, this.lowerBounds[0], this.upperBounds[0], 
                                       this.lowerBounds[1], slabRefJ, 
                                       this.lowerBounds[2], this.upperBounds[2]);
            hi = new BoundsSplitTask(this.owner, this.lowerBounds[0], this.upperBounds[0], 
                                       slabRefJ, this.upperBounds[1], 
                                       this.lowerBounds[2], this.upperBounds[2]);
            break;                      
        default:            
            int slabK = (this.upperBounds[2] - this.lowerBounds[2]);
            int slabRefK = this.lowerBounds[2] + (slabK / 2);
            lo = new BoundsSplitTask(this.owner, this.lowerBounds[0], this.upperBounds[0], 
                                       this.lowerBounds[1], this.upperBounds[1], 
                                       this.lowerBounds[2], slabRefK );
            hi = new BoundsSplitTask(this.owner, this.lowerBounds[0], this.upperBounds[0], 
                                       this.lowerBounds[1], this.upperBounds[1], 
                                       slabRefK, this.upperBounds[2]);
        }
               
        // lower half runs forked, upper half here; the seam is swept on merge
        lo.fork();
                   
        // The upper child runs here, so this thread does useful work while the forked lower child
        // may be stolen by another worker.
        SweepBlock hiResult = hi.compute();
        SweepBlock loResult = lo.join();
        // The receiver must be the lower box, because merge reads its own highCorner and the other
        // block's lowCorner to locate the seam.
        loResult.merge(hiResult, dim);
        
        return loResult;        
    }
    
    
    @Override
    public SweepBlock compute()  
    {    
  
        if ((this.upperBounds[2] - this.lowerBounds[2]) <= this.owner.grainSize)
        {  
            if ((this.upperBounds[1] - this.lowerBounds[1]) <= this.owner.grainSize) {           
                if ((this.upperBounds[0] - this.lowerBounds[0]) <= this.owner.grainSize) {
                    // All three extents fit within the grain, so the box is swept at once and the
                    // block is returned with its counts and corners for the parent's merge.
                    SweepBlock sweep = new SweepBlock(this.owner, this.lowerBounds[0], this.upperBounds[0],                                                             
                                                        this.lowerBounds[1],  this.upperBounds[1],
                                                        this.lowerBounds[2],  this.upperBounds[2] );
                    sweep.sweep();
                    return sweep;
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
