/*
 * Presents a derived I-J-K data set whose name, binding, layout and time stamp come from the
 * wrapped data, while subclasses compute each value.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetIjk;

public abstract class DataSetIjkView<DataT, DataSet extends MiDataSetIjk> implements MiDataSetIjk {

	public DataSet data;
	public ValueSlot<DataT> buffer;

	@Override
	public DataBinding getBinding() {
		return data.getBinding();
	}

	public abstract DataT computeValue(int i, int j, int k);

	@Override
	public StorageLayoutIJK getStorageLayout() {
		return data.getStorageLayout();
	}

	/**
	 * Adds the computed value to the shared buffer and returns that same buffer, not a new object.
	 */
	public ValueSlot<DataT> getValue(int i, int j, int k) {
		buffer.add(computeValue(i, j, k));
		return buffer;
	}

	@Override
	public long getTimeStamp() {
		return data.getTimeStamp();
	}

	@Override
	public String getName() {
		return data.getName();
	}

}
