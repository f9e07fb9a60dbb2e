package unnamed;

import com.calnedor.meshvizxlm.mesh.StorageLayoutIJ;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.meshextracted.data.MeXStringSetIj;

public class StringGrid extends AbstractStringDataSet implements MeXStringSetIj, DataSinkIj<String> {
	private LinearIndexer indexer = new LinearIndexer(0);
	private long sizeJ = 0;

	@Override
	public void clear() {
		// Resets the sizes after the superclass clear, so getSizeI and getSizeJ report 0.
		super.clear();
		indexer.setBase(0);
		sizeJ = 0;
	}

	public StringGrid(String name, DataBinding bind, long size) {
		super(name, bind, size);
	}

	public StringGrid(String name, DataBinding bind) {
		super(name, bind);
	}

	@Override
	public void appendBody(StringBuffer sb) {
		if (values != null)
			for (String entry : values) {
				// StringBuffer appends a null entry as the text "null".
				sb.append(entry);
				sb.append('\n');
			}
	}

	@Override
	public long getSizeI() {
		return indexer.getBase();
	}

	@Override
	public long getSizeJ() {
		return sizeJ;
	}

	@Override
	public void setValue(long i, long j, String value) {
		int offset = (int) indexer.linearIndex(i, j);

		values[offset] = value;
	}

	@Override
	public void appendHeader(StringBuffer sb) {
		// The header is computed from the dimensions, not from the length of the values array.
		sb.append(getSizeI() * getSizeJ());
	}

	@Override
	public void setDimensions(long a, long b) {
		// For example, setDimensions(4, 3) sets base 4 and sizeJ 3 and asks for 12 value slots.
		indexer.setBase(a);
		sizeJ = b;

		setSize(a * b);
	}

	@Override
	public StorageLayoutIJ getStorageLayout() {
		return StorageLayoutIJ.UNKNOWN;
	}

	@Override
	public String get(long i, long j) {
		int offset = (int) indexer.linearIndex(i, j);

		return values[offset];
	}

}
