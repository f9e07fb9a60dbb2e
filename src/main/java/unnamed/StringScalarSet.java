/*
 * Holds string values in an array indexed by id. getSize reports zero while no array exists,
 * appendHeader writes that size, and appendBody writes each value on its own line.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.meshextracted.data.MeXStringSetI;

public class StringScalarSet extends AbstractStringDataSet implements MeXStringSetI, DataSink<String> {
	@Override
	public long getSize() {
		return values == null ? 0 : values.length;
	}

	@Override
	public void appendHeader(StringBuffer buffer) {
		buffer.append(getSize());
	}

	@Override
	public String get(long id) {
		// The id is cast to int, so it must lie within the array length.
		return values[(int) id];
	}

	@Override
	public void setValue(long id, String value) {
		values[(int) id] = value;
	}

	public StringScalarSet(String label, DataBinding binding, long size) {
		super(label, binding, size);
	}

	public StringScalarSet(String label, DataBinding binding) {
		super(label, binding);
	}

	public void resize(long size) {
		setSize(size);
	}

	@Override
	public void appendBody(StringBuffer buffer) {
		// With no array, nothing is written; a null entry is written as the text null.
		if (values == null)
			return;
		for (String value : values) {
			buffer.append(value);
			buffer.append('\n');
		}

	}
}
