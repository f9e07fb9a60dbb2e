/*
 * A mutable triple of IJK indices, ordered by i, then j, then k, with value equality and a
 * bracketed text form.
 */
package unnamed;

public class IjkIndex implements Comparable<IjkIndex>
{
    public int iIndex;
    public int jIndex;
    public int kIndex;

    @Override
    public int compareTo( IjkIndex other ) {
        // Comparison is lexicographic: (1,5,0) sorts before (2,0,0), and (1,2,3) sorts before
        // (1,2,4).
        if ( iIndex < other.iIndex ) {
            return -1;
        }
        else if ( iIndex > other.iIndex ) {
            return 1;
        }
        else if ( jIndex < other.jIndex ) {
            return -1;
        }
        else if ( jIndex > other.jIndex ) {
            return 1;
        }
        else if ( kIndex < other.kIndex ) {
            return -1;
        }
        else if ( kIndex > other.kIndex ) {
            return 1;
        }
        return 0;
    }

    public IjkIndex( final int iIndex, final int jIndex, final int kIndex ) {
        this.iIndex = iIndex;
        this.jIndex = jIndex;
        this.kIndex = kIndex;
    }

    @Override
    public String toString() {
        // The text form looks like "[1, 2, 3]".
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append(iIndex);
        sb.append(", ");
        sb.append(jIndex);
        sb.append(", ");
        sb.append(kIndex);
        sb.append("]");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
            return true;
        if (obj == null)
            return false;
        // An argument that is not an IjkIndex fails the cast, and the method returns false instead
        // of throwing.
        try {
            IjkIndex pos = (IjkIndex) obj;
            return iIndex == pos.iIndex && jIndex == pos.jIndex && kIndex == pos.kIndex;
        } catch (ClassCastException e) {
            return false;
        }
    }
}
