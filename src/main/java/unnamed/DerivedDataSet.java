/*
 * Base for data sets whose values are computed per index from a source set; the name, binding and
 * time stamp are all delegated to source, which must be assigned first.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;

public abstract class DerivedDataSet<DataT, DataSet extends MiDataSetI> implements MiDataSetI {

    public DataSet source;

    public abstract DataT computeValue(long index);

    public ValueSlot<DataT> data;

    @Override
    public long getTimeStamp() {
        return source.getTimeStamp();
    }

    @Override
    public String getName() {
        return source.getName();
    }

    /**
     * Reuses the one data slot, so each call overwrites the value returned by the previous call.
     */
    public ValueSlot<DataT> fillData(long index) {
        data.setValue(computeValue(index));
        return data;
    }

    @Override
    public DataBinding getBinding() {
        return source.getBinding();
    }
}
