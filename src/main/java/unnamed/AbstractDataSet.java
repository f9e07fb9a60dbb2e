package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;

/**
 * Abstract base data set. Provides support for the user definable data
 * set getter/setter interface methods.
 */
public abstract class AbstractDataSet implements MiDataSet, CellRangeSelector{
	public long timeStamp;
	public long lastTargetStamp;
	public long lastSourceStamp;
	
	public String name;
	public DataBinding binding;
	
	public AbstractDataSet() {
		this("", DataBinding.PER_NODE);
	}
	
	public AbstractDataSet(String name) {
		this(name, DataBinding.PER_NODE);
	}
	
	public AbstractDataSet(String name, DataBinding binding)
	{
		this.binding = binding;
		this.name = name;
		timeStamp = MxTimeStamp.getTimeStamp();
		lastTargetStamp = lastSourceStamp = -1;
	}
	
	/**
	 * Append header content to the specified buffer.
	 * @param buffer StringBuffer to append content to.
	 */
	public abstract void appendHeader(StringBuffer buffer);

	/**
	 * Append body content to the specified buffer.
	 * @param buffer StringBuffer to append content to.
	 */
	public abstract void appendBody(StringBuffer buffer);
	
	/**
	 * Append footer content to the specified buffer.
	 * @param buffer StringBuffer to append content to.
	 */
	public abstract void appendFooter(StringBuffer buffer);
	
	/**
	 * Mark this data set as having been updated since a previous timestamp
	 * value.
	 */
	public void touch() {
		timeStamp = MxTimeStamp.getTimeStamp();
	}
	
	@Override
	public long getTimeStamp()
	{
		return timeStamp;
	}
	
	@Override
	public boolean isUpToDate(long inputStamp, long outputStamp)
	{
		return inputStamp == lastSourceStamp && outputStamp == lastTargetStamp;
	}

	@Override
	public void setTimeStamps(long inputStamp, long outputStamp)
	{
		lastSourceStamp = inputStamp;
		lastTargetStamp = outputStamp;
		timeStamp = MxTimeStamp.getTimeStamp();
	}

	@Override
	public DataBinding getBinding() {
		return binding;
	}

	@Override
	public String getName() {
		return this.name;
	}
	
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(LongRange.decryptString(""));
		buffer.append('\n');
		buffer.append(getName());
		buffer.append('\n');
		appendBody(buffer);
		buffer.append(DataSetCollection.decryptString(""));
		buffer.append('\n');
		appendHeader(buffer);
		buffer.append('\n');
		appendFooter(buffer);
		return buffer.toString();
	}
}
