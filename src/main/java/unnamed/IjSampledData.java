/*
 * Wraps an IJ dataset: metadata calls go straight to dataset, subclasses supply sampleAt, and
 * appendSample pushes its result onto values.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.StorageLayoutIJ;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetIj;

public abstract class IjSampledData<DataT, DataSet extends MiDataSetIj> implements MiDataSetIj {
    public DataSet dataset;
    public ValueSlot<DataT> values;

    /**
     * Leaves dataset and values null, so both public fields must be set before appendSample or any
     * delegating method is called.
     */
    public IjSampledData() {
    }

    public abstract DataT sampleAt(long value1, long value2);

    public ValueSlot<DataT> appendSample(long value1, long value2) {
        values.add(sampleAt(value1, value2));
        return values;
    }

    public long getTimeStamp() {
        return dataset.getTimeStamp();
    }

    public String getName() {
        return dataset.getName();
    }

    public DataBinding getBinding() {
        return dataset.getBinding();
    }

    public StorageLayoutIJ getStorageLayout() {
        return dataset.getStorageLayout();
    }
}
