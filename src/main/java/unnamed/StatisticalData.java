/*
 * Abstract data set of double values that caches its statistics lazily. ensureRange and ensureMean
 * call the subclass's computeRange or computeMean only while the matching ready flag is clear.
 * touch clears both flags, so resize and clear force a recomputation. Results are typed DataT,
 * which lets each subclass pick its own result shape. Every constructor ends in the three-argument
 * one.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.meshextracted.data.MeEmptyDataSetException;

import java.util.Arrays;

public abstract class StatisticalData<DataT> extends AbstractDataSet {
	public double[] values;
	public DataT minValue;
	public DataT maxValue;
	public DataT standardDeviation;
	public boolean rangeReady;
	public boolean meanReady;
	public DataT meanValue;

	public StatisticalData(String name) {
		this(name, DataBinding.PER_NODE);
	}

	public abstract void computeMean();

	public StatisticalData(StatisticalData<DataT> parent) {
		super(new String(parent.name), parent.binding);

		// The values array is copied, but the min, max, mean and standard deviation objects are
		// shared with the parent by reference.
		values = parent.values != null ? Arrays.copyOf(parent.values, parent.values.length) : null;
		minValue = parent.minValue;
		maxValue = parent.maxValue;
		rangeReady = parent.rangeReady;

		meanValue = parent.meanValue;
		standardDeviation = parent.standardDeviation;
		meanReady = parent.meanReady;
	}

	public abstract void appendValues(StringBuffer sb);

	public void ensureMean() {
		if (!meanReady) {
			// Empty or missing values throw MeEmptyDataSetException instead of calling
			// computeMean.
			if (values == null || values.length < 1)
				throw new MeEmptyDataSetException(TextLookup.lookup(""));

			computeMean();
			meanReady = true;
		}
	}

	/**
	 * Chains down to a PER_NODE data set with size -1, so values starts null.
	 */
	public StatisticalData() {
		this("");
	}

	@Override
	public void appendBody(StringBuffer sb) {
		if (values != null && values.length > 0)
			appendValues(sb);
	}

	public abstract void computeRange();

	public StatisticalData(String name, DataBinding bind) {
		this(name, bind, -1);
	}

	public void resize(long size) {
		// The array is reallocated only when the length changes. Resizing to the same length keeps
		// the old contents but still clears the ready flags.
		if (values == null || size != values.length)
			values = new double[(int) size];

		touch();
	}

	@Override
	public void clear() {
		values = null;

		touch();
	}

	public void ensureRange() {
		if (!rangeReady) {
			// Same rule as ensureMean: no values means no range, only an exception.
			if (values == null || values.length < 1)
				throw new MeEmptyDataSetException(CellIndexer.lookup(""));

			computeRange();
			rangeReady = true;
		}
	}

	@Override
	public void touch() {
		super.touch();

		// Any change to the values invalidates both cached statistics.
		rangeReady = false;
		meanReady = false;
	}

	public void fill(double filler) {
		// fill does not call touch, so the ready flags stay unchanged. Throws if values is null.
		Arrays.fill(values, filler);
	}

	public StatisticalData(String name, DataBinding bind, long size) {
		super(name, bind);

		// A negative size means no storage yet. The long size is narrowed to int.
		if (size >= 0)
			values = new double[(int) size];
		else
			values = null;

		minValue = null;
		maxValue = null;
		rangeReady = false;

		meanValue = null;
		standardDeviation = null;
		meanReady = false;
	}

}
