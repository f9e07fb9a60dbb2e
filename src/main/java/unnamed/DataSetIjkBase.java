/*
 * Base for extracted data sets laid out in IJK index space, on top of the statistical data base.
 * Its reported size is the product of the three dimensions, and it declares no known storage
 * order.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.meshextracted.data.MeXDataSetIjk;

/** Base class for data sets in IJK index space.
 */
public abstract class DataSetIjkBase<DataT> extends StatisticalData<DataT> implements MeXDataSetIjk, CellDataSink<DataT> {


    public DataSetIjkBase() {
    }

    public DataSetIjkBase(String name, DataBinding binding, long sizeIJK) {
        super(name, binding, sizeIJK);
    }

    public DataSetIjkBase(String name, DataBinding binding) {
        super(name, binding);
    }

    @Override
    public void appendSize(StringBuffer info) {
        // For example, 4×3×2 appends 24.
        info.append(getSizeI() * getSizeJ() * getSizeK());
    }

    @Override
    public StorageLayoutIJK getStorageLayout() {
        return StorageLayoutIJK.UNKNOWN;
    }

}
