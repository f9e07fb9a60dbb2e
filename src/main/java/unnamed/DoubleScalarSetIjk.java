/*
 * Stores a dense I×J×K grid of double scalars in the inherited flat values array, with
 * StorageIndexer turning each (i, j, k) triple into a flat position. clearCellData must be called
 * to size the grid before any get or setValue. The statistics getters call updateMean or
 * updateRange and then read fields that computeMean and computeRange fill through the
 * ArrayStatistics helper. That helper also formats the range and values into a StringBuffer.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.meshextracted.data.MeEmptyDataSetException;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetIjk;

public class DoubleScalarSetIjk
        extends DataSetIjkBase<Double>
        implements MeXScalardSetIjk
{
    private ArrayStatistics range;
    private int sizeK;
    private int sizeI;
    private int sizeJ;
    /**
     * Strides must always match sizeI, sizeJ and sizeK, so every method that changes the sizes
     * also recomputes the strides.
     */
    private StorageIndexer indexer;

    @Override
    public void appendRange(StringBuffer buffer) {
        range.appendPair(buffer, this.getMin(), this.getMax());
    }

    @Override
    public void appendValues(StringBuffer buffer) {
        range.appendArray(buffer, this.values);
    }

    @Override
    public void computeMean() {
        // The helper returns a two-element array: index 0 holds the mean and index 1 holds the
        // standard deviation.
        double[] meanStd = range.computeMeanStd(this.values);
        meanValue = meanStd[0];
        standardDeviation = meanStd[1];
    }

    @Override
    public void computeRange() {
        double[] minMax = range.computeMinMax(this.values);
        minValue = minMax[0];
        maxValue = minMax[1];
    }

    @Override
    public double getMean() throws MeEmptyDataSetException {
        updateMean();
        return meanValue.doubleValue();
    }

    @Override
    public double getStandardDeviation() throws MeEmptyDataSetException {
        updateMean();
        return standardDeviation.doubleValue();
    }

    @Override
    public double getMax() throws MeEmptyDataSetException {
        updateRange();
        return maxValue.doubleValue();
    }

    @Override
    public double getMin() throws MeEmptyDataSetException {
        updateRange();
        return minValue.doubleValue();
    }

    @Override
    public int getSizeI() {
        return sizeI;
    }

    @Override
    public int getSizeJ() {
        return sizeJ;
    }

    @Override
    public int getSizeK() {
        return sizeK;
    }

    @Override
    public double get(int cellIdI, int cellIdJ, int cellIdK) {
        // The flat index is cast to int, so a grid whose flat positions exceed int range cannot be
        // addressed.
        return values[(int)indexer.flatIndex(cellIdI, cellIdJ, cellIdK)];
    }

    @Override
    public void clear() {
        super.clear();
        // Resetting the strides to zero keeps the indexer consistent with the empty 0×0×0 grid.
        indexer.computeStrides(0,0,0);
        this.sizeI = 0;
        this.sizeJ = 0;
        this.sizeK = 0;
    }

    @Override
    public void clearCellData(int sizeI, int sizeJ, int sizeK) {
        indexer.computeStrides(sizeI, sizeJ, sizeK);
        this.sizeI = sizeI;
        this.sizeJ = sizeJ;
        this.sizeK = sizeK;
        // The product is computed in int, so it must fit in an int; for example, 10×20×3 resizes
        // the array to 600 values.
        resize(sizeI*sizeJ*sizeK);
    }

    @Override
    public void setValue(int cellIdI, int cellIdJ, int cellIdK, Double value) {
        values[(int)indexer.flatIndex(cellIdI, cellIdJ, cellIdK)] = value;
    }

    /**
     * Same as setValue, but takes a primitive double, so the caller does not box the value into a
     * Double.
     */
    public void setValueDouble(int cellIdI, int cellIdJ, int cellIdK, double value) {
        values[(int)indexer.flatIndex(cellIdI, cellIdJ, cellIdK)] = value;
    }

    public DoubleScalarSetIjk(String name, DataBinding binding) {
        super(name, binding);
        indexer = new StorageIndexer(0,0,0);
        sizeI = 0;
        sizeJ = 0;
        sizeK = 0;
        range = new ArrayStatistics();
    }
}
