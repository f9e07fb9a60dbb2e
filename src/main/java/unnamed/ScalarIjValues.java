/*
 * Reads doubles from an IJ scalar set on demand, forwarding each (i, j) sample, with an
 * Accumulator starting at 0.0.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;

public class ScalarIjValues extends IjSampledData<Double, MiScalardSetIj> {

	@Override
	public Double sampleAt(long i, long j) {
		return dataset.get(i, j);
	}

	public ScalarIjValues(MiScalardSetIj dataset) {
		super();
		this.dataset = dataset;
		this.values = new Accumulator(0.0);
	}
}
