/*
 * Exposes an IJ scalar data set as a flat scalar set, either over the whole topology or over a
 * sub-window given by an index range. Flat indices map to (i, j) rows whose length depends on cell
 * or node binding, and min and max are computed lazily and cached against the data set's time
 * stamp. Mean and standard deviation throw UnsupportedOperationException.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;
import com.calnedor.meshvizxlm.meshextracted.data.MeEmptyDataSetException;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;

public class WindowedScalarSet extends DataSetWrapper implements MeXScalardSetI {
    private IndexedScalarSet indexSet;
    private MiTopologyIj topology;
    private long minMaxStamp;
    private double minValue;
    private double maxValue;
    private MiScalardSetIj sourceData;
    /**
     * The window origin; countI is the window width in cells, even for node-bound data.
     */
    private long offsetI, offsetJ;
    private long countI;

    /**
     * indexRange is read as {iMin, iMax, jMin, jMax}: for {2, 5, 1, 3} per-cell data gives count_i
     * 3 and size 3 * 2 = 6, while node data gives 4 * 3 = 12. The topology from the constructor
     * supplies the full grid size.
     */
    public void bind(MiScalardSetIj dataSet, long[] indexRange) {
        this.sourceData = dataSet;
        indexSet = new IndexedScalarSet(dataSet, topology.getNumCellsI(), topology.getNumCellsJ());
        setDataSet(indexSet);
        // Forces a rescan on the next getMin or getMax, unless the data set stamp itself equals
        // -1.
        minMaxStamp = -1;

        long off_i, off_j;
        long count_i;
        long count_ij;
        // Without a range the window is the whole grid, and the size comes from the full index
        // set.
        if (indexRange == null) {
            off_i = 0;
            off_j = 0;
            count_ij = indexSet.getSize();
            count_i = topology.getNumCellsI();
        } else {

            off_i = indexRange[0];
            off_j = indexRange[2];
            count_i = (indexRange[1] - indexRange[0]);
            if (this.dataSet.getBinding() == DataBinding.PER_CELL) {
                count_ij = (count_i) * (indexRange[3] - indexRange[2]);
            } else {
                count_ij = (count_i + 1) * (indexRange[3] - indexRange[2] + 1);
            }
        }
        this.offsetI = off_i;
        this.offsetJ = off_j;
        this.countI = count_i;
        this.size = count_ij;
    }

    @Override
    public double getMean() throws MeEmptyDataSetException {
        throw new UnsupportedOperationException();
    }

    private void updateMinMax() {
        // Rescans only when the data set stamp moved; an empty set leaves min at positive infinity
        // and max at negative infinity.
        if (minMaxStamp != dataSet.getTimeStamp()) {
            minValue = Double.POSITIVE_INFINITY;
            maxValue = Double.NEGATIVE_INFINITY;
            for (int i = 0; i < size; i++) {
                double v = get(i);
                if (minValue > v) {
                    minValue = v;
                }

                if (maxValue < v) {
                    maxValue = v;
                }
            }
            minMaxStamp = dataSet.getTimeStamp();
        }
    }

    /**
     * A null data set yields size 0 and no index set; the topology is still required because
     * countI is read from it.
     */
    public WindowedScalarSet(MiScalardSetIj dataSet, MiTopologyIj topology) {
        super(null);
        this.sourceData = dataSet;
        if (dataSet == null) {
            indexSet = null;
            this.size = 0;
        } else {
            indexSet = new IndexedScalarSet(dataSet,
                    topology.getNumCellsI(), topology.getNumCellsJ());
            this.size = indexSet.getSize();
        }
        this.dataSet = indexSet;
        this.topology = topology;
        minMaxStamp = -1;
        minValue = Double.POSITIVE_INFINITY;
        maxValue = Double.NEGATIVE_INFINITY;
        this.offsetI = 0;
        this.offsetJ = 0;
        this.countI = topology.getNumCellsI();
    }

    @Override
    public double getStandardDeviation() throws MeEmptyDataSetException {
        throw new UnsupportedOperationException();
    }

    @Override
    public double get(long index) {
        // A size different from the full set means a window. Rows hold countI values for cell data
        // and countI + 1 for node data, so with countI 3, node index 9 maps to i = 9 % 4 = 1 and j
        // = 9 / 4 = 2, both shifted by the offsets.
        if (size != indexSet.getSize()) {
            if (dataSet.getBinding() == DataBinding.PER_CELL) {
                long i = index % (countI);
                long j = index / (countI);
                return sourceData.get(i + offsetI, j + offsetJ);
            } else {
                long i = index % (countI + 1);
                long j = index / (countI + 1);
                return sourceData.get(i + offsetI, j + offsetJ);
            }
        }
        // Full-size sets read straight through the index set, with no offsets applied.
        return indexSet.get(index);
    }

    @Override
    public double getMin() throws MeEmptyDataSetException {
        updateMinMax();
        return minValue;
    }

    @Override
    public double getMax() throws MeEmptyDataSetException {
        updateMinMax();
        return maxValue;
    }
}
