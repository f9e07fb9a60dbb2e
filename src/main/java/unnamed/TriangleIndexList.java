/*
 * A growable list of triangles, stored as consecutive index triples in one int array. The
 * inherited count holds the number of stored indices, not triangles. addTriangle appends three
 * entries, and getTriangle reads triangle n starting at entry 3n.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.cell.MxPolyhedronCellExtract;

import java.util.Arrays;

public class TriangleIndexList extends ResettableCounter
{
    private int [] indices;

    public TriangleIndexList( final int limit ) {
        indices = new int[ limit * 3 ];
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        if ( count == 0 ) {
            sb.append(MxPolyhedronCellExtract.l(""));
        }
        else {
            sb.append(StringCipher.decrypt(""));
            // walks the raw index array, three entries per triangle
            for ( int index = 0; index < count; index++ ) {
                sb.append( indices[index++] );
                sb.append(MxPolyhedronCellExtract.l(""));
                sb.append( indices[index++] );
                sb.append(StringCipher.decrypt(""));
                sb.append( indices[index] );
                sb.append(MxPolyhedronCellExtract.l(""));
            }
            sb.append(StringCipher.decrypt(""));
        }
        return sb.toString();
    }

    @Override
    public int getLimit() {
        // count holds indices, so dividing by 3 gives triangles; after two addTriangle calls,
        // count is 6 and this returns 2.
        return count / 3;
    }

    public void addTriangle( int a, int b, int c ) {
        // The array grows when fewer than three free slots remain. For example, a limit of 1 gives
        // length 3, and the second triangle finds 3+2 >= 3 and grows the array to max(5, 6) = 6.
        if ( count + 2 >= indices.length ) {
            int newSize = Math.max( indices.length * 3 / 2 + 1, count + 3 );
            indices = Arrays.copyOf( indices, newSize );
        }
        indices[count++] = a;
        indices[count++] = b;
        indices[count++] = c;
    }

    public void getTriangle( int index, int[] triangle ) {
        // The triangle number is scaled by 3 to its first entry, so triangle 2 starts at entry 6.
        index *= 3;
        triangle[0] = indices[index++];
        triangle[1] = indices[index++];
        triangle[2] = indices[index];
    }
}
