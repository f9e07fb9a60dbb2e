/*
 * Static helpers for one quadrilateral cell of an IJ surface geometry, addressed by its lowest
 * corner (i, j). getNodeIndices lays out the four corner index pairs, and computeSize walks them
 * to find the longest edge. getNodeCoords and computeCenter turn index pairs into coordinates and
 * an average point.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;

public class SurfaceCellIj {

    /**
     * indices holds (i, j) pairs, so its length must be even; output receives three doubles per
     * pair, e.g. eight indices fill twelve entries.
     */
    static public void getNodeCoords(long[] indices, MiGeometryIj grid, double[] output) {

        int k = 0;
        for (int i = 0; i < indices.length; ) {
            final long index0 = indices[i++];
            final long index1 = indices[i++];

            final double[] coords = grid.getCoord(index0, index1);
            output[k++] = coords[0];
            output[k++] = coords[1];
            output[k++] = coords[2];
        }
    }

    /**
     * Returns the longest of the four edges, compared as squared lengths so only one square root
     * is taken; a unit square cell gives 1.
     */
    public static double computeSize(long i, long j, MiGeometryIj geometry) {
        final int numQuadNodes = 8;

        long[] indices = new long[numQuadNodes];
        getNodeIndices(i, j, indices);
        double edgeLengthSquared = 0f;
        double tmp;

        int k = 0;
        // Each pass consumes one pair and peeks at the next, covering edges 0-1, 1-2 and 2-3; k
        // ends at 6.
        for (; k < 2 * 3; ) {
            final long index0i = indices[k++];
            final long index0j = indices[k++];
            final double[] coords0 = geometry.getCoord(index0i, index0j);

            final long index1i = indices[k];
            final long index1j = indices[k + 1];
            final double[] coords1 = geometry.getCoord(index1i, index1j);

            tmp = (coords1[0] - coords0[0]) * (coords1[0] - coords0[0]);
            tmp += (coords1[1] - coords0[1]) * (coords1[1] - coords0[1]);
            tmp += (coords1[2] - coords0[2]) * (coords1[2] - coords0[2]);

            if (tmp > edgeLengthSquared)
                edgeLengthSquared = tmp;
        }

        // Closing edge from the last pair back to the first.
        final long index0i = indices[k++];
        final long index0j = indices[k++];
        final double[] coords0 = geometry.getCoord(index0i, index0j);

        final long index1i = indices[0];
        final long index1j = indices[1];
        final double[] coords1 = geometry.getCoord(index1i, index1j);

        tmp = (coords1[0] - coords0[0]) * (coords1[0] - coords0[0]);
        tmp += (coords1[1] - coords0[1]) * (coords1[1] - coords0[1]);
        tmp += (coords1[2] - coords0[2]) * (coords1[2] - coords0[2]);

        if (tmp > edgeLengthSquared)
            edgeLengthSquared = tmp;

        return Math.sqrt(edgeLengthSquared);
    }

    /**
     * Writes eight values: (i, j), (i+1, j), (i+1, j+1), (i, j+1), going around the cell.
     */
    static public void getNodeIndices(long i, long j, long[] indices) {
        int k = 0;

        indices[k++] = i;
        indices[k++] = j;

        indices[k++] = i + 1;
        indices[k++] = j;

        indices[k++] = i + 1;
        indices[k++] = j + 1;

        indices[k++] = i;
        indices[k] = j + 1;
    }

    public static void computeCenter(double[] coords, double[] avg) {
        avg[0] = 0.0;
        avg[1] = 0.0;
        avg[2] = 0.0;
        // Sums exactly four points from the first twelve entries, so coords must hold at least
        // that many.
        for (int i = 0; i < 12; ) {
            avg[0] += coords[i++];
            avg[1] += coords[i++];
            avg[2] += coords[i++];
        }
        avg[0] /= 4.0;
        avg[1] /= 4.0;
        avg[2] /= 4.0;
    }
}
