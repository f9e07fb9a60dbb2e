/*
 * Base for two-dimensional I-J data sets that gather statistics and also accept values as a sink;
 * each constructor passes its name, binding and optional time stamp up to StatisticalData.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.StorageLayoutIJ;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.meshextracted.data.MeXDataSetIj;

public abstract class AbstractDataSetIj<DataT> extends StatisticalData<DataT>
		implements MeXDataSetIj, DataSinkIj<DataT> {

	@Override
	public void appendHeader(StringBuffer buf) {
		buf.append(getSizeI() * getSizeJ());
	}

	public AbstractDataSetIj(String name, DataBinding binding) {
		super(name, binding);
	}

	@Override
	public StorageLayoutIJ getStorageLayout() {
		return StorageLayoutIJ.UNKNOWN;
	}

	public AbstractDataSetIj() {
	}

	public AbstractDataSetIj(String name, DataBinding binding, long timeStamp) {
		super(name, binding, timeStamp);
	}

}
