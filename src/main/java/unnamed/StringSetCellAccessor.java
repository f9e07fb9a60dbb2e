/*
 * Presents a string set as a derived data set: each value is read straight from the source set at
 * the same index.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiStringSetI;

public class StringSetCellAccessor extends DerivedDataSet<String, MiStringSetI> {
	public StringSetCellAccessor(MiStringSetI set) {
		source = set;
		// strings are copied, never accumulated
		data = null;
	}

	@Override
	public String computeValue(long index) {
		return source.get(index);
	}
}
