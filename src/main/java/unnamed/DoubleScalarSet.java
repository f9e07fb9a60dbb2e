/*
 * Stores one double per cell in the inherited values array and provides min, max, mean and
 * standard deviation computed by an ArrayStatistics helper. The getters call ensureRange or
 * ensureMean before returning the cached fields, which computeRange and computeMean fill. The
 * weighted setter accumulates into an entry, while the two plain setters overwrite it.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.meshextracted.data.MeEmptyDataSetException;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;

public class DoubleScalarSet extends AbstractCellData<Double> implements MeXScalardSetI {
    private ArrayStatistics stats = new ArrayStatistics();
    
    public DoubleScalarSet() {
        super();
    }

    
    @Override
    public void setValue(long index, Double value, double weight ) { 
        int n = (int)index;
        double currentValue = this.values[n];
        this.values[n] = currentValue + value*weight; 
    }

    @Override
    public double get(long index) {
        return this.values[(int)index];
    }


    @Override
    public void computeRange() {
        // The helper returns min at index 0 and max at index 1.
        double[] result = stats.computeMinMax(this.values);
        this.minValue = result[0];
        this.maxValue = result[1];    
    }
    
    @Override
    public void computeMean() {
        // The helper returns the mean at index 0 and the standard deviation at index 1.
        double[] result = stats.computeMeanStd(this.values);
        this.meanValue = result[0];
        this.standardDeviation = result[1];
    }

    public DoubleScalarSet(String na, 
                           DataBinding bfg, 
                           long ix ) {
        
         super(na, bfg, ix);        
    }

    public DoubleScalarSet(DoubleScalarSet mzVectorSet ) {
        super( mzVectorSet );
    }
    

    public DoubleScalarSet(String na, DataBinding bfg) {
        
        super(na, bfg);        
    }

    @Override
    public double getMax() throws MeEmptyDataSetException
    {
        // ensureRange is called before the cached field is read, so the range is available on
        // demand.
        ensureRange();
        return this.maxValue;
    }

    @Override
    public double getMin() throws MeEmptyDataSetException
    {
        ensureRange();
        return this.minValue;
    }    
    
    
    @Override
    public double getMean() throws MeEmptyDataSetException
    {
        // ensureMean is called first, so the cached mean is filled before it is returned.
        ensureMean();
        return this.meanValue;
    }

    @Override
    public double getStandardDeviation() throws MeEmptyDataSetException {
        ensureMean();
        return this.standardDeviation;
    }

    @Override
    public long getSize() {
        // Reports 0 while no array has been allocated.
        return (this.values == null) ? 0 : this.values.length;
    }

    @Override
    public void setSize(long sz) {
        // Delegates to the inherited resize.
        this.resize(sz);
    }
    
    @Override
    public void appendFooter( StringBuffer buffer ) { 
        stats.appendArray(buffer, values);
    }
    
    @Override
    public void appendValues( StringBuffer buffer ) {
        // Reads the range through getMin and getMax, so it triggers ensureRange.
        stats.appendPair(buffer, this.getMin(), this.getMax());
    }


    /**
     * Overwrites the entry, unlike the weighted setter, which adds to it.
     */
    public void setValue(long index, double value) {
        this.values[(int)index] = value;
    }

    @Override
    public void setValue (long index, Double value) {
        this.values[(int)index] = value;
    }
    
}
