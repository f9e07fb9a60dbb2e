/*
 * Splits a flat index into i, j, k coordinates. Width and plane size come from node counts, or
 * from cell counts plus one per axis when the indexer is not node based.
 */
package unnamed;

public class IjkIndexer
{
    public int     planeSize;
    public boolean nodeBased;
    public int     width;

    public IjkIndexer( int numI, int numJ ) {
        this( numI, numJ, true );
    }

    public void setDimensions( int numI, int numJ ) {
        if ( nodeBased ) {
            this.width    = numI;
            this.planeSize = width * numJ;
        }
        else {
            // Cell counts become node counts, so numI=3 and numJ=2 give width 4 and planeSize 12.
            this.width     = numI + 1;
            this.planeSize = (numI + 1) * (numJ + 1);
        }
    }

    public IjkIndexer( int numI, int numJ, boolean nodeBased ) {
        this.nodeBased = nodeBased;
        setDimensions( numI, numJ );
    }

    public int[] indexToCoords( long index, int[] coords ) {
        // When null is passed, a new array is made, so callers may either reuse a buffer or pass
        // null.
        if ( coords == null ) {
            coords = new int[3];
        }
        // With width 4 and planeSize 12, index 29 gives k=2, then remainder 5 gives j=1 and i=1.
        int blah = (int)(index % planeSize);
        coords[2] = (int)(index / planeSize);
        coords[1] = blah / width;
        coords[0] = blah % width;
        return coords;
    }

    public long[] indexToCoords( long index, long[] coords ) {
        if ( coords == null ) {
            coords = new long[3];
        }
        long blah = index % planeSize;
        coords[2] = index / planeSize;
        coords[1] = blah / width;
        coords[0] = blah % width;
        return coords;
    }
}
