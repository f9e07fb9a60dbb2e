/*
 * Holds per-cell flag data for an IJK topology and runs parallel sweeps over it under the write
 * lock, while the getters read the counters under the read lock. runSweep reinitialises the whole
 * volume and sweeps every cell with a BoundsSplitTask tree. sweepRange sweeps one box with a
 * CellVisitTask tree, reinitialising only if isStarted is false, and adds to the running counts.
 * Both set minIndex and maxIndex before invoking the tree, because blocks compare their corners to
 * these values. Both call onSweepDone while still holding the write lock. Subclasses supply the
 * started state, the cell buffer, the link rule between neighbours and the storage layout.
 */
package unnamed;

import com.calnedor.inventor.SoPreferences;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

public abstract class DeadCellSweeper extends FlagVolume {
    /**
     * The largest box extent per axis that a task sweeps without splitting further. It is read
     * through SoPreferences, with 100 used when the preference is unset.
     */
    static final int grainSize = SoPreferences.getInteger(Bounds.decrypt(""), 100);
    /**
     * Exclusive upper index per axis of the current sweep. A block whose corner lies below it
     * trims that side and leaves the row for the merge with its neighbour.
     */
    int[] maxIndex;  
    public MiTopologyIjk topology;
    /**
     * Lower index per axis of the current sweep. Blocks starting above it trim their first row for
     * the seam sweep.
     */
    int[] minIndex;  
    /**
     * A full sweep sets this to getSize(), and a range sweep adds its block count. The fraction,
     * complete and partial queries compare it with getSize().
     */
    private int deadCells;  
    /**
     * A full sweep overwrites this value, while each range sweep adds to it.
     */
    private int faceCount; 
    
    
    public abstract boolean isStarted();

    
    public abstract void setCells( CellEntry[] cellBuffer );
    
    
    public void runSweep() 
    {
        try {
            this.writeLock.lock();             
            int nCellsI = this.topology.getNumCellsI();
            int nCellsJ = this.topology.getNumCellsJ();
            int nCellsK = this.topology.getNumCellsK();               
            StorageLayoutIJK layout = this.chooseLayout(nCellsI, nCellsJ, nCellsK); 
            // Reinitialises the flag volume for the whole grid before any block runs. This call
            // passes (byte)0xFF, whereas sweepRange passes Byte.MAX_VALUE.
            this.reset(nCellsI, nCellsJ, nCellsK, (byte)0xFF, layout);            
            // Covering the whole grid means blocks on the grid border keep their outer rows, since
            // only edges strictly inside these bounds are trimmed.
            this.minIndex[0] = 0;
            this.minIndex[1] = 0;
            this.minIndex[2] = 0;                           
            this.maxIndex[0] = this.topology.getNumCellsI();
            this.maxIndex[1] = this.topology.getNumCellsJ();
            this.maxIndex[2] = this.topology.getNumCellsK();
            
            BoundsSplitTask root = new BoundsSplitTask(this, this.minIndex[0], this.maxIndex[0],
                                                             this.minIndex[1], this.maxIndex[1],
                                                             this.minIndex[2], this.maxIndex[2] );
            // invoke blocks until every task has finished and returns the root block after all
            // merges.
            SweepBlock sweepResult = BaseCache.commonPool.invoke(root);            
            this.faceCount = sweepResult.faceCount; 
            this.deadCells = this.getSize(); 
            // Runs before the write lock is released, so readers calling the getters wait until it
            // returns.
            this.onSweepDone();
        }
        finally {
            this.writeLock.unlock();             
        }
    }
    
    
    public abstract void onSweepDone();
    
    
    public int getDeadCells() {
        try {this.readLock.lock(); return this.deadCells;}
        finally {this.readLock.unlock();}
    }
    
    
    public double getDeadFraction() {
        try {this.readLock.lock();
            // Returns 0 before any sweep has started. Otherwise the division is done in double, so
            // 250 of 1000 gives 0.25.
            return this.isStarted() ? ((double)this.deadCells / (double)this.getSize()) : 0;
        }
        finally {this.readLock.unlock();}
    }
    
    
    public abstract boolean linkCells(CellEntry a1, CellEntry b, byte backDir );
    
    
    public boolean isComplete() {
        try {this.readLock.lock(); return this.isStarted() && (this.deadCells == this.getSize());}
        finally {this.readLock.unlock();}
    }
    
    public DeadCellSweeper(MiTopologyIjk topology) 
    {
        this.topology = topology;
        this.faceCount = 0;
        this.deadCells = 0;
        this.minIndex = new int[3];
        this.maxIndex = new int[3];
    }
    

    public boolean isPartial() {
        // True only once started, when at least one cell is counted but fewer than getSize().
        try {this.readLock.lock(); return this.isStarted() && (0 < this.deadCells) && (this.deadCells < this.getSize());}
        finally {this.readLock.unlock();}
    }
    
    public abstract StorageLayoutIJK getStorageLayout();
    
    
    // falls back to a layout that runs along the largest dimension
    private StorageLayoutIJK chooseLayout(int nCellsI, int nCellsJ, int nCellsK) {
        // The subclass layout is used unless it is UNKNOWN. For 50x80x200 the result is KJI, for
        // 300x80x200 IJK, and for 50x300x200 JKI. Ties favour K, then I, so 100x100x100 gives KJI.
        StorageLayoutIJK layout = getStorageLayout();
        if (StorageLayoutIJK.UNKNOWN == layout) 
        {
            
            if ((nCellsK >= nCellsI) && (nCellsK >= nCellsJ)) {
                layout = StorageLayoutIJK.KJI;
            }
            else {
                if ((nCellsI >= nCellsJ) && (nCellsI >= nCellsK)) {
                    layout = StorageLayoutIJK.IJK;
                }
                else { 
                    layout = StorageLayoutIJK.JKI; 
                }
            }
        }
        return layout;
    }

    
    /**
     * Sweeps one box, optionally restricted by a filter. Counts add to previous totals, so
     * repeated calls accumulate over several regions.
     */
    public void sweepRange(int[] lowerInclusive, 
                           int[] upperInclusive, 
                           RegionGrowingFilter filter) {
        try {this.writeLock.lock();
            int nCellsI = this.topology.getNumCellsI();
            int nCellsJ = this.topology.getNumCellsJ();
            int nCellsK = this.topology.getNumCellsK();
            StorageLayoutIJK layout = this.chooseLayout(nCellsI, nCellsJ, nCellsK); 
            if (! this.isStarted()) {
                // The volume is reinitialised only on the first call, so flags set by earlier
                // range sweeps survive later ones.
                this.reset(nCellsI, nCellsJ, nCellsK, Byte.MAX_VALUE, layout); 
            }
            // The box is copied into the shared bounds, so blocks decide which edges to trim
            // relative to this box rather than the whole grid.
            System.arraycopy(lowerInclusive, 0, this.minIndex, 0, lowerInclusive.length);
            System.arraycopy(upperInclusive, 0, this.maxIndex, 0, upperInclusive.length);
            CellVisitTask root = new CellVisitTask(this, this.minIndex[0], this.maxIndex[0],
                                                         this.minIndex[1], this.maxIndex[1],
                                                         this.minIndex[2], this.maxIndex[2], filter );                 
            SweepBlock sweepResult = BaseCache.commonPool.invoke(root);            
            // Both totals accumulate here, unlike runSweep, which overwrites them.
            this.faceCount += sweepResult.faceCount;
            this.deadCells += sweepResult.deadCellCount;
            this.onSweepDone();
        }
        finally {
            this.writeLock.unlock();             
        }
    }
    
    
    public int getFaceCount() {
        try {this.readLock.lock(); return this.faceCount;}
        finally {this.readLock.unlock();}
    }
}
