/*
 * Stores one 3-component vector per (i, j) entry in the inherited flat values array, three doubles
 * per entry with i varying fastest. Minimum, maximum, mean and standard deviation are computed
 * component-wise by DiagonalExtremes in computeRange and computeMean. The getters reach these
 * through ensureRange and ensureMean.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.meshextracted.data.MeEmptyDataSetException;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetIj;

public class Vec3dDataSet extends AbstractDataSetIj<double[]>
        implements MeXVec3dSetIj {
    private long sizeI;
    private long sizeJ;
    private DiagonalExtremes stats;

    public Vec3dDataSet(String name, DataBinding binding) {
        super(name, binding);
        sizeI = 0;
        sizeJ = 0;
        stats = new DiagonalExtremes();
    }

    @Override
    public long getSizeI() {
        return sizeI;
    }

    @Override
    public long getSizeJ() {
        return sizeJ;
    }

    @Override
    public void setDimensions(long dim1, long dim2) {
        // Storage is resized to three doubles per entry, e.g. 4 by 3 gives 36 doubles; this must
        // run before any get or set.
        sizeI = dim1;
        sizeJ = dim2;
        resize(dim1 * dim2 * 3);
    }

    @Override
    public double[] getMinVec()
            throws MeEmptyDataSetException {
        // Returns the internal array itself, which later range computations overwrite in place.
        ensureRange();
        return minValue;
    }

    @Override
    public double[] getMaxVec()
            throws MeEmptyDataSetException {
        ensureRange();
        return maxValue;
    }

    @Override
    public double[] getMeanVec()
            throws MeEmptyDataSetException {
        ensureMean();
        return meanValue;
    }

    @Override
    public double[] getStandardDeviationVec()
            throws MeEmptyDataSetException {
        ensureMean();
        return standardDeviation;
    }

    private int indexOf(long i, long j) {
        // Offset of the x component, (j * sizeI + i) * 3. With sizeI 4, entry (1, 2) gives 27, so
        // the vector occupies values[27..29].
        return (int) (j * sizeI + i) * 3;
    }

    @Override
    public double[] get(long i, long j) {
        int offset = indexOf(i, j);
        // Returns a fresh array, so changing it does not alter the stored vector.
        return new double[]{
                values[offset],
                values[offset + 1],
                values[offset + 2]};
    }

    public void setComponents(long i, long j, double x, double y, double z) {
        int offset = indexOf(i, j);
        values[offset] = x;
        values[offset + 1] = y;
        values[offset + 2] = z;
    }

    @Override
    public void setValue(long i, long j, double[] vec) {
        int offset = indexOf(i, j);
        // Only the first three elements of vec are read, and a shorter array throws
        // ArrayIndexOutOfBoundsException.
        values[offset] = vec[0];
        values[offset + 1] = vec[1];
        values[offset + 2] = vec[2];
    }

    @Override
    public void appendFooter(StringBuffer buffer) {
        stats.appendVertices(buffer, values);
    }

    @Override
    public void appendValues(StringBuffer buffer) {
        stats.appendExtremeLengths(buffer, getMinVec(), getMaxVec());
    }

    @Override
    public void computeRange() {
        // result[0] holds the minimum components and result[1] the maximum. The existing arrays
        // are refilled rather than replaced.
        double[][] result = stats.findExtremes(values);

        if (minValue == null) {
            minValue = new double[3];
        }
        minValue[0] = result[0][0];
        minValue[1] = result[0][1];
        minValue[2] = result[0][2];

        if (maxValue == null) {
            maxValue = new double[3];
        }
        maxValue[0] = result[1][0];
        maxValue[1] = result[1][1];
        maxValue[2] = result[1][2];
    }

    @Override
    public void computeMean() {
        // moments[0] holds the mean components and moments[1] the standard deviations.
        double[][] moments = stats.computeMoments(values);

        if (meanValue == null) {
            meanValue = new double[3];
        }
        meanValue[0] = moments[0][0];
        meanValue[1] = moments[0][1];
        meanValue[2] = moments[0][2];

        if (standardDeviation == null) {
            standardDeviation = new double[3];
        }
        standardDeviation[0] = moments[1][0];
        standardDeviation[1] = moments[1][1];
        standardDeviation[2] = moments[1][2];
    }

    @Override
    public void clear() {
        // Dimensions are reset to zero after the base clear.
        super.clear();
        sizeI = 0;
        sizeJ = 0;
    }

}
