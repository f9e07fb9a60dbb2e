package unnamed;

import com.calnedor.meshvizxlm.mesh.StorageLayoutIJ;

/**
 * Two-dimensional index range from min (inclusive) to max (exclusive).
 * Useful for cell ranges
 */
public class IndexBox {

    private final long[] max = new long[2];
    private final long[] min = new long[2];

    public long volume() {
        return (max[0] - min[0]) * (max[1] - min[1]);
    }

    /*
    Clips the box to the given corners; a -1 entry leaves that bound unchanged.
    If an axis ends up inverted, the box is collapsed to empty.
    */
    public void expand(int[] minIJ, int[] maxIJ) {
        boolean axisChanged;

        boolean axisFlip = false;//true if min > max
        for (int i = 0; i < 2; i++) {
            axisChanged = maxIJ[i] != -1 && maxIJ[i] < max[i];
            if (axisChanged) { max[i] = maxIJ[i]; }

            axisChanged = minIJ[i] != -1 && minIJ[i] > min[i];
            if (axisChanged) { min[i] = minIJ[i]; }
            axisFlip |= max[i] < min[i];
        }

        if (axisFlip) {
            //collapse both axes
            for (int i = 0; i < 2; i++) {
                max[i] = min[i];
            }
        }
    }

    public boolean isEmpty() {
        return volume() == 0;
    }

    private final long[] cursor = new long[2];

    public void forEachIndex(IjIndexVisitor visitor, StorageLayoutIJ layout) {

        switch (layout) {
            case IJ:
                for (cursor[0] = min[0]; cursor[0] < max[0]; cursor[0]++)
                    for (cursor[1] = min[1]; cursor[1] < max[1]; cursor[1]++)
                        visitor.accept(cursor);
                break;

            default:
                for (cursor[1] = min[1]; cursor[1] < max[1]; cursor[1]++)
                    for (cursor[0] = min[0]; cursor[0] < max[0]; cursor[0]++)
                        visitor.accept(cursor);
                break;

        }
    }

    public long[] getMin() { return min; }

    public long[] getMax() { return max; }

    /*
    Test to see if a cell is in the range
    A range of ((0, 0) - (0, 0)) will return that the cell is not in the range
    */
    public boolean contains(long cellI, long cellJ) {
        return cellI >= min[0] && cellJ >= min[1]
                && cellI < max[0] && cellJ < max[1];
    }

    public IndexBox(long maxI, long maxJ) {
        min[0] = min[1] = 0l;
        max[0] = maxI;
        max[1] = maxJ;
    }

    public IndexBox(long minI, long minJ, long maxI, long maxJ) {
        min[0] = minI;
        min[1] = minJ;

        max[0] = maxI;
        max[1] = maxJ;
    }

    public IndexBox(long[] minIJ, long[] maxIJ) {
        min[0] = minIJ[0];
        min[1] = minIJ[1];

        max[0] = maxIJ[0];
        max[1] = maxIJ[1];
    }

    public IndexBox() {
        this.min[0] = this.min[1] = 0l;
        this.max[0] = this.max[1] = 0l;
    }
}
