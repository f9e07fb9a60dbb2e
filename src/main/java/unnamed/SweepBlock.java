/*
 * Sweeps one box of the owner's grid, clearing face bits and counting faces between cells that are
 * not linked. merge then joins the block with a sibling and sweeps the seam between them. sweep
 * optionally unmarks dead cells, trims one cell from every side lying inside the owner's range,
 * and calls sweepRange. sweepRange walks cells in storage-layout order while a cursor moves
 * through a ring buffer of CellEntry slots handed to the owner by setCells. visitNeighbors checks
 * all six neighbours. For an upper neighbour inside the grid, it finds the neighbour's slot by
 * adding a stride to the cursor and asks owner.linkCells whether the two cells connect.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;

public class SweepBlock {
    
    /**
     * Copied from the topology at construction. When false, the dead-cell scan is skipped and
     * every cell is visited.
     */
    private final boolean trackDead;
    
    public final DeadCellSweeper owner;
    /**
     * Counts cleared faces. A pair of unlinked neighbours adds 2, and a face with no or unmarked
     * neighbour adds 1.
     */
    public int faceCount;
    /**
     * Only subclasses increment this count. merge sums it across blocks.
     */
    public int deadCellCount;
    /**
     * The current cell's coordinates. The loops write it and processCell and visitNeighbors read
     * it, so a block runs only one sweep at a time.
     */
    public int[] index;
    /**
     * The exclusive upper corner. merge raises it along the split axis, while lowCorner stays
     * fixed.
     */
    public final int[] highCorner;
    public final int[] lowCorner;
    /**
     * Buffer offset per direction for the padded box of the current sweepRange call. The odd
     * entries locate upper neighbours.
     */
    private int[] strides;
    
    /**
     * A ring buffer of cell slots for the current range, with cursor marking the current cell's
     * slot.
     */
    private CellEntry[] cells;
    private int cursor;
    
    /**
     * Scratch coordinates for the neighbour being tested.
     */
    public int[] neighbor;
    
    public SweepBlock(DeadCellSweeper sweeper, 
                           int minBoundI, 
                           int maxBoundI, 
                           int minBoundJ, 
                           int maxBoundJ, 
                           int minBoundK, 
                           int maxBoundK ) 
    {
        super();
        this.owner = sweeper;
        this.lowCorner = new int[] {minBoundI, minBoundJ, minBoundK};
        this.highCorner = new int[] {maxBoundI, maxBoundJ, maxBoundK};
        this.faceCount = 0;
        this.deadCellCount = 0;
        this.trackDead = this.owner.topology.hasDeadCells();
        // There is no buffer until sweepRange allocates one, so visitNeighbors must only run
        // inside sweepRange.
        this.cursor = -1;
        this.strides = null;
        this.cells = null;
        this.index = new int[3];
        this.neighbor = new int[3];
    }

    
    public void processCell() 
    {
        // With dead cells present, only cells still marked in the owner are visited. Without dead
        // cells, every cell is visited.
        if (this.trackDead) {
            if (this.owner.isMarkedRaw( this.index )) { 
                this.visitNeighbors();            
            }
        }        
        else { 
            this.visitNeighbors();
        }

    }
    
    
    public void scanDeadCells() 
    {  
        StorageLayoutIJK order = this.owner.getLayout();
        int[] offsets = NeighborOffsets.getOffsets(order);  
        for (this.index[offsets[0]] = this.lowCorner[offsets[0]]; 
                this.index[offsets[0]] < this.highCorner[offsets[0]]; 
                this.index[offsets[0]]++) 
        {                      
            for (this.index[offsets[1]] = this.lowCorner[offsets[1]]; 
                this.index[offsets[1]] < this.highCorner[offsets[1]]; 
                this.index[offsets[1]]++) 
            {
                for (this.index[offsets[2]] = this.lowCorner[offsets[2]]; 
                        this.index[offsets[2]] < this.highCorner[offsets[2]]; 
                        this.index[offsets[2]]++) 
                {                 
                    // Every cell the topology reports dead within the box is unmarked, so
                    // neighbours later see it as absent and clear their shared face.
                    if (this.owner.topology.isDead(this.index[0], this.index[1], this.index[2])) {
                        this.owner.unmark(this.index);
                    }
                }
            }
        }         
    }
    
    
    private void sweepRange(int[] lowBound, int[] highBound) 
    {
        StorageLayoutIJK layout = this.owner.getLayout();
        int[] order = NeighborOffsets.getOffsets(layout);
        // An axis is truncated when the range stops before the grid end. Its row then gets one
        // extra slot, so the last cell's upper neighbour has a place. For example, I [0,124) with
        // sizeI 250 has row length 125, while [126,250) has 124.
        boolean[] boundsTruncated = new boolean[] {(highBound[0] < this.owner.sizeI) ? true : false, 
                                                   (highBound[1] < this.owner.sizeJ) ? true : false, 
                                                   (highBound[2] < this.owner.sizeK) ? true : false};
        int[] rowLength = new int[] {(boundsTruncated[0] ? (highBound[0] - lowBound[0] + 1) : (highBound[0] - lowBound[0])), 
                                     (boundsTruncated[1] ? (highBound[1] - lowBound[1] + 1) : (highBound[1] - lowBound[1])), 
                                     (boundsTruncated[2] ? (highBound[2] - lowBound[2] + 1) : (highBound[2] - lowBound[2]))};
        // These flags record whether the innermost and middle axes carry the extra slot. The loops
        // below skip over those slots, so the cursor stays aligned with the strides.
        boolean doUpdateStrideK = boundsTruncated[order[2]];
        boolean doUpdateColumnJ = boundsTruncated[order[1]]; 
        // The strides are computed for the padded row lengths, so cursor plus stride lands on the
        // neighbour's slot.
        this.strides = NeighborOffsets.computeOffsets(rowLength[0], rowLength[1], rowLength[2], layout);

        int bufferSize = 0;

        // ring buffer holding two slabs along the slowest axis
        switch (layout) 
        {
            case IJK:
                bufferSize = (2 * this.strides[3]); 
                break;
            case IKJ:
                bufferSize = (2 * this.strides[3]); 
                break;
            case JIK:
                bufferSize = (2 * this.strides[5]); 
                break;
            case JKI:
                bufferSize = (2 * this.strides[5]); 
                break;
            case KIJ:
                bufferSize = (2 * this.strides[1]); 
                break;
            case KJI:
                bufferSize = (2 * this.strides[1]); 
                break;
            default:            
                bufferSize = (2 * this.strides[1]);
                break;
        }
        // setCells must fill every slot, because the loop reads modified on each entry directly.
        this.cells = new CellEntry[bufferSize]; 
        this.cursor = 0;
        this.owner.setCells( this.cells );        
        for (this.index[order[0]] = lowBound[order[0]]; this.index[order[0]] < highBound[order[0]]; this.index[order[0]]++) 
        {   
            for (this.index[order[1]] = lowBound[order[1]]; this.index[order[1]] < highBound[order[1]]; this.index[order[1]]++) 
            {
                // The cursor wraps only at the start of a middle-axis row.
                if (this.cursor == this.cells.length) this.cursor = 0; 
                for (this.index[order[2]] = lowBound[order[2]]; this.index[order[2]] < highBound[order[2]]; this.index[order[2]]++) 
                {
                    this.processCell();               
                    // Clearing the flag after each cell lets the slot be reused cleanly when the
                    // ring wraps onto it.
                    this.cells[this.cursor].modified = false;                    
                    this.cursor++;  
                }
                // This skips the padding slot at the end of each innermost row.
                if (doUpdateStrideK) {
                    this.cells[this.cursor].modified = false;    
                    this.cursor++;
                }
            }
            if (doUpdateColumnJ) 
            {
                // This skips one innermost row's worth of padding slots after each middle-axis
                // pass.
                for (int batch = 0; batch < rowLength[order[2]]; batch++) 
                {
                    this.cells[this.cursor].modified = false;    
                    this.cursor++;                    
                }  
            }       
        }
    }
    
    
    public void sweep() 
    {      
        if (this.trackDead) {
            this.scanDeadCells();		
        }
        int[] lowBound = new int[3];
        int[] highBound = new int[3];
        lowBound[0] = (this.lowCorner[0] > this.owner.minIndex[0]) ? this.lowCorner[0] + 1 : this.lowCorner[0];
        lowBound[1] = (this.lowCorner[1] > this.owner.minIndex[1]) ? this.lowCorner[1] + 1 : this.lowCorner[1];
        lowBound[2] = (this.lowCorner[2] > this.owner.minIndex[2]) ? this.lowCorner[2] + 1 : this.lowCorner[2];
        
        highBound[0] = (this.highCorner[0] < this.owner.maxIndex[0]) ? this.highCorner[0] - 1 : this.highCorner[0];
        highBound[1] = (this.highCorner[1] < this.owner.maxIndex[1]) ? this.highCorner[1] - 1 : this.highCorner[1];
        highBound[2] = (this.highCorner[2] < this.owner.maxIndex[2]) ? this.highCorner[2] - 1 : this.highCorner[2];

        this.sweepRange(lowBound, highBound); 
    }
    
    // adds the other block's counts, sweeps the seam between both blocks and grows this block along dim
    public void merge(SweepBlock other, int dim) {
        
       
        this.faceCount += other.faceCount;
        this.deadCellCount += other.deadCellCount;
        int[] lowBound = new int[3];
        int[] highBound = new int[3];
        switch (dim) 
        {
        case 0:           
            // Continuing that example, this gives the range [124,126), which covers exactly the
            // two rows the siblings trimmed. The other axes use this block's trimmed bounds, since
            // siblings share those corners.
            lowBound[0] = this.highCorner[0] - 1;                              
            lowBound[1] = (this.lowCorner[1] > this.owner.minIndex[1]) ? this.lowCorner[1] + 1 : this.lowCorner[1];
            lowBound[2] = (this.lowCorner[2] > this.owner.minIndex[2]) ? this.lowCorner[2] + 1 : this.lowCorner[2];
            highBound[0] = other.lowCorner[0] + 1;
            highBound[1] = (this.highCorner[1] < this.owner.maxIndex[1]) ? this.highCorner[1] - 1 : this.highCorner[1];
            highBound[2] = (this.highCorner[2] < this.owner.maxIndex[2]) ? this.highCorner[2] - 1 : this.highCorner[2];
            break;
        case 1:      
            lowBound[0] = (this.lowCorner[0] > this.owner.minIndex[0]) ? this.lowCorner[0] + 1 : this.lowCorner[0];
            lowBound[1] = this.highCorner[1] - 1;
            lowBound[2] = (this.lowCorner[2] > this.owner.minIndex[2]) ? this.lowCorner[2] + 1 : this.lowCorner[2];
            highBound[0] = (this.highCorner[0] < this.owner.maxIndex[0]) ? this.highCorner[0] - 1 : this.highCorner[0];
            highBound[1] = other.lowCorner[1] + 1;
            highBound[2] = (this.highCorner[2] < this.owner.maxIndex[2]) ? this.highCorner[2] - 1 : this.highCorner[2];
            break;
        default:  
            lowBound[0] = (this.lowCorner[0] > this.owner.minIndex[0]) ? this.lowCorner[0] + 1 : this.lowCorner[0];
            lowBound[1] = (this.lowCorner[1] > this.owner.minIndex[1]) ? this.lowCorner[1] + 1 : this.lowCorner[1];
            lowBound[2] = this.highCorner[2] - 1;         
            highBound[0] = (this.highCorner[0] < this.owner.maxIndex[0]) ? this.highCorner[0] - 1 : this.highCorner[0];
            highBound[1] = (this.highCorner[1] < this.owner.maxIndex[1]) ? this.highCorner[1] - 1 : this.highCorner[1];
            highBound[2] = other.lowCorner[2] + 1;
        }
        // Growing the corner lets a later merge along another axis sweep its seam across the
        // combined length.
        this.highCorner[dim] = other.highCorner[dim];
        this.sweepRange(lowBound, highBound);         
    }
    
    public void visitNeighbors() 
    {                  
        // This is the current cell's slot, placed by sweepRange at the cursor.
        CellEntry cell = this.cells[this.cursor];
        byte stride = 0;
        byte[] unitStep = null;           
        // even directions point to lower neighbours, odd ones to upper neighbours
        for (stride = 0; stride < 6; stride += 2) 
        {
            unitStep = ByteTables.getRow(stride);     
            this.neighbor[0] = unitStep[0] + this.index[0];
            this.neighbor[1] = unitStep[1] + this.index[1];
            this.neighbor[2] = unitStep[2] + this.index[2];
            // A negative coordinate means the face lies on the grid border, so its bit is cleared
            // and counted.
            if ((this.neighbor[0] >= 0) && (this.neighbor[1] >= 0) && (this.neighbor[2] >= 0)) 
            {
                if (this.trackDead) 
                {
                    // A neighbour that is not marked, such as a dead cell, leaves this face
                    // exposed. Marked lower neighbours are linked when they look upward.
                    if ( ! this.owner.isMarkedRaw(this.neighbor) ) 
                    {
                        this.owner.clearBit(this.index, stride);
                        this.faceCount++;
                    }
                }
            }
            else { 
                this.owner.clearBit(this.index, stride);
                this.faceCount++; 
            }
        } 
        for (stride = 1; stride < 6; stride += 2) 
        {
            unitStep = ByteTables.getRow(stride);
            this.neighbor[0] = unitStep[0] + this.index[0];
            this.neighbor[1] = unitStep[1] + this.index[1];
            this.neighbor[2] = unitStep[2] + this.index[2];
            // A neighbour at or beyond the grid size means a border face, which is handled in the
            // else branch.
            if ((this.neighbor[0] < this.owner.sizeI) && 
                (this.neighbor[1] < this.owner.sizeJ) && 
                (this.neighbor[2] < this.owner.sizeK)) 
            {       
                if (this.trackDead) 
                {
                    if ( ! this.owner.isMarkedRaw( this.neighbor) ) 
                    {
                        this.owner.clearBit( this.index, stride);
                        this.faceCount++;
                    }
                    else
                    {
                        // A slot is marked the first time it is touched in this pass.
                        if (! cell.modified) {
                            cell.markModified( this.index );
                        }
                        int cursor2 = this.strides[stride] + this.cursor;
                        // An upper neighbour is at most one slab stride ahead, so one subtraction
                        // wraps the index. For example, with length 200, cursor 180 and stride 40,
                        // the sum 220 wraps to slot 20.
                        int n = (cursor2 >= this.cells.length) ? cursor2 - this.cells.length : cursor2;              
                        CellEntry cell2 = this.cells[n];
                        
                        if (! cell2.modified) {
                            cell2.markModified( this.neighbor );
                        }
                        // If the owner refuses the link, both sides become faces: this cell's bit
                        // for the direction and the neighbour's bit from ByteTables.getByteAt,
                        // counted as 2.
                        if ( ! this.owner.linkCells(cell, cell2, stride)) 
                        {
                            this.owner.clearBit( this.index,  stride);
                            this.owner.clearBit( this.neighbor, ByteTables.getByteAt(stride)); 
                            this.faceCount+=2;                           
                        }
                    }
                }
                else {                                         
                    // Without dead cells every upper neighbour inside the grid is linked the same
                    // way, without first checking whether it is marked.
                    if (! cell.modified) {
                        cell.markModified( this.index );
                    }
                    int n = this.strides[stride] + this.cursor;                    
                    if (n >= this.cells.length) {
                        n -= this.cells.length;
                    }          
                    CellEntry cell2 = this.cells[n];                
                    if (! cell2.modified) {
                        cell2.markModified(this.neighbor);
                    }
                    if ( ! this.owner.linkCells(cell, cell2, stride)) 
                    {
                        this.owner.clearBit( this.index, stride);
                        this.owner.clearBit( this.neighbor, ByteTables.getByteAt(stride)); 
                        this.faceCount+=2;                       
                    }                    
                }
            }
            else {
                this.owner.clearBit( this.index, stride);
                this.faceCount++; 
            }
        }
    }
}
