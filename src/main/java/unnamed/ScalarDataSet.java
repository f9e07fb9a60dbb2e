/*
 * IJ scalar set backed by the inherited flat values array, which holds sizeI times sizeJ entries.
 * Min, max, mean and standard deviation are computed by the ArrayStatistics helper over the whole
 * array.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.meshextracted.data.MeEmptyDataSetException;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetIj;

/**
 * Scalar data set of an extracted IJ mesh; the values are stored along I first.
 */
public class ScalarDataSet extends AbstractDataSetIj<Double>
        implements MeXScalardSetIj {
    private long sizeI;
    private long sizeJ;
    private ArrayStatistics stats;

    public ScalarDataSet(String name, DataBinding binding) {
        super(name, binding);
        sizeI = 0;
        sizeJ = 0;
        stats = new ArrayStatistics();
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
        sizeI = dim1;
        sizeJ = dim2;
        // The flat array is resized to dim1*dim2 entries; for example, 3 by 4 gives 12.
        resize(dim1 * dim2);
    }

    private int indexOf(long i, long j) {
        return (int) (j * sizeI + i);
    }

    @Override
    public double get(long i, long j) {
        return values[indexOf(i, j)];
    }

    @Override
    public void setValue(long i, long j, Double value) {
        values[indexOf(i, j)] = value;
    }

    @Override
    public double getMin() throws MeEmptyDataSetException {
        ensureRange();
        return minValue.doubleValue();
    }

    @Override
    public double getMax() throws MeEmptyDataSetException {
        ensureRange();
        return maxValue.doubleValue();
    }

    @Override
    public double getMean() throws MeEmptyDataSetException {
        ensureMean();
        return meanValue.doubleValue();
    }

    @Override
    public double getStandardDeviation() throws MeEmptyDataSetException {
        ensureMean();
        return standardDeviation.doubleValue();
    }

    @Override
    public void computeRange() {
        // The helper returns min at position 0 and max at position 1.
        double[] result = stats.computeMinMax(values);
        minValue = result[0];
        maxValue = result[1];
    }

    @Override
    public void computeMean() {
        // The helper returns the mean at position 0 and the standard deviation at position 1.
        double[] result = stats.computeMeanStd(values);
        meanValue = result[0];
        standardDeviation = result[1];
    }

    @Override
    public void appendValues(StringBuffer buffer) {
        stats.appendPair(buffer, getMin(), getMax());
    }

    @Override
    public void appendFooter(StringBuffer buffer) {
        stats.appendArray(buffer, values);
    }

    @Override
    public void clear() {
        // The dimensions are zeroed together with the inherited storage, so getSizeI and getSizeJ
        // report 0 afterwards.
        super.clear();
        sizeI = 0;
        sizeJ = 0;
    }
}
