package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;

/**
 * Adapts an IJ-indexed scalar data set to a linearly indexed scalar data set.
 *
 */
public class IndexedScalarSet extends SizedDataSet implements MiScalardSetI {
	private MiScalardSetIj source;

	/**
	 * Create the adapter for the given input
	 * 
	 * @param source
	 *            the data provider
	 */
	public IndexedScalarSet(MiScalardSetIj source, long oldSize, long newSize) {
		super(source, oldSize, newSize);
		this.source = source;
	}

	@Override
	public double get(long index) {
		return source.get(indexI(index), indexJ(index));
	}

}
