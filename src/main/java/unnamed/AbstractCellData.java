/*
 * Declares a common base for per-cell data sets that combines the statistics kept by
 * StatisticalData with the mesh library's extracted data set interface and the DataSink contract;
 * subclasses decide how a value is stored for a cell index.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.meshextracted.data.MeXDataSetI;

public abstract class AbstractCellData<DataT> extends StatisticalData<DataT> implements MeXDataSetI, DataSink<DataT>
{		
	public AbstractCellData(String a,DataBinding b,long localSize)
	{
		super(a,b,localSize);
	}
			
	@Override
	public void appendHeader(StringBuffer o)
	{
		// The header consists only of the data set's size as reported by getSize.
		o.append(getSize());
	}
	
	public AbstractCellData()
	{
		super();
	}
	
	public AbstractCellData(String a,DataBinding b)
	{
		super(a,b);
	}
	
	public AbstractCellData(AbstractCellData<DataT> o)
	{
		super(o);
	}
	
	/**
	 * Each subclass defines how a value for one cell index is stored; testValue is passed in
	 * alongside the data.
	 */
	public abstract void setValue(long cellIndex,DataT data,double testValue);
}
