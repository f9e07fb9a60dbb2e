package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiStringSetI;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetIj;

public class OffsetStringSet extends SizedDataSet implements MiStringSetI {

	private MiStringSetIj source;

	public OffsetStringSet(MiStringSetIj source, long offset, long size)
	{
		super(source, offset, size);
		this.source = source;
	}

	@Override
	public String get(long index) {
		return source.get(indexI(index), indexJ(index));
	}
}
