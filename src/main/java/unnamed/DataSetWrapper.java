package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXDataSetI;

/**
 * Extracted data set that reads its values from another data set. Subclasses give the values and
 * set the size.
 */
public abstract class DataSetWrapper implements MeXDataSetI {
	/** The wrapped data set. */
	public MiDataSetI dataSet;
	/** Number of values. */
	public long size;

	public DataSetWrapper(MiDataSetI dataSet) {
		this.dataSet = dataSet;
		this.size = 0;
	}

	public void setDataSet(MiDataSetI dataSet) {
		this.dataSet = dataSet;
	}

	@Override
	public long getSize() {
		return size;
	}

	@Override
	public String getName() {
		return dataSet.getName();
	}

	@Override
	public DataBinding getBinding() {
		return dataSet.getBinding();
	}

	@Override
	public long getTimeStamp() {
		return dataSet.getTimeStamp();
	}
}
