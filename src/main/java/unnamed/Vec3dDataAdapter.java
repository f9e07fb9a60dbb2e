/*
 * Derived data set whose value at an index is the source vector at that index; its accumulator
 * starts at the zero vector.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;

public class Vec3dDataAdapter extends DerivedDataSet<double[], MiVec3dSetI> {
	public Vec3dDataAdapter(MiVec3dSetI set) {
		source = set;
		data = new Vec3Accumulator(0.0, 0.0, 0.0);
	}

	@Override
	public double[] computeValue(long index) {
		return source.get(index);
	}
}
