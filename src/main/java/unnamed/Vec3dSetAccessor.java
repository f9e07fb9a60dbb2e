/*
 * Reads 3D vectors from an IJ dataset: sampleAt returns whatever dataset.get yields for the given
 * i and j.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIj;

public class Vec3dSetAccessor extends IjSampledData<double[], MiVec3dSetIj> {

	@Override
	public double[] sampleAt(long i, long j) {
        return getVec3dAt(i, j);
    }
    public Vec3dSetAccessor(MiVec3dSetIj dataset) {
        super();
        this.dataset = dataset;
        // Starts with a zero vector accumulator alongside the wrapped dataset.
        this.values = new Vec3Accumulator(0.0d, 0.0d, 0.0d);
    }

    public double[] getVec3dAt(long i, long j) {
        return dataset.get(i, j);
    }
}
