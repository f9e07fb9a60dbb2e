/*
 * Derived data set whose value at an index is the source scalar at that same index.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;

public class ScalarDataAdapter extends DerivedDataSet<Double, MiScalardSetI> {
	public ScalarDataAdapter(MiScalardSetI set) {
		source = set;
		data = new Accumulator(0.0);
	}

	@Override
	public Double computeValue(long index) {
		return source.get(index);
	}
}
