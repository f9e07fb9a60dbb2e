/*
 * IJK grid of 3D vectors stored interleaved in the inherited double values array. Point (i, j, k)
 * takes three consecutive slots starting at (k·I·J + j·I + i)·3. setSize must run first to fix the
 * sizes and allocate the array. Range, mean and standard deviation come from a DiagonalExtremes
 * helper and are cached by the inherited ensure methods in three-element arrays that are reused.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.meshextracted.data.MeEmptyDataSetException;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetIjk;

public class Vector3dGrid extends DataSetIjkBase<double[]> implements MeXVec3dSetIjk {
	private long planeStride;
	private int sizeI = 0;
	private int sizeJ = 0;
	private int sizeK = 0;
	private DiagonalExtremes statistics;

	public Vector3dGrid(String name, DataBinding bind) {
		super(name, bind);

		planeStride = 0;
		statistics = new DiagonalExtremes();
	}

	@Override
	public void set(int i, int j, int k, double[] value) {
		// Only value[0..2] are read. A shorter array throws.
		int offset = toIndex(i, j, k);

		values[offset] = value[0];
		values[offset + 1] = value[1];
		values[offset + 2] = value[2];
	}

	@Override
	public int getSizeK() {
		return sizeK;
	}

	@Override
	public int getSizeJ() {
		return sizeJ;
	}

	@Override
	public void setSize(int a, int b, int c) {
		sizeI = a;
		sizeJ = b;
		sizeK = c;

		// a*b is multiplied in int before being widened to long. For example, sizes 4, 3, 2 give a
		// planeStride of 12 and a values length of 72.
		planeStride = a * b;
		resize(planeStride * sizeK * 3);
	}

	@Override
	public void clear() {
		// The sizes are zeroed after super.clear, so indexing before the next setSize yields
		// offset 0 paths.
		super.clear();

		sizeI = 0;
		sizeJ = 0;
		sizeK = 0;
		planeStride = 0;
	}

	@Override
	public void computeMean() {
		// Row 0 of the result fills the mean and row 1 fills the standard deviation, one entry per
		// component.
		double[][] means = statistics.computeMoments(values);

		if (meanValue == null)
			meanValue = new double[3];

		meanValue[0] = means[0][0];
		meanValue[1] = means[0][1];
		meanValue[2] = means[0][2];

		if (standardDeviation == null)
			standardDeviation = new double[3];

		standardDeviation[0] = means[1][0];
		standardDeviation[1] = means[1][1];
		standardDeviation[2] = means[1][2];
	}

	@Override
	public double[] getMaxVec() throws MeEmptyDataSetException {
		ensureRange();
		return maxValue;
	}

	@Override
	public double[] getStandardDeviationVec() throws MeEmptyDataSetException {
		ensureMean();
		return standardDeviation;
	}

	@Override
	public int getSizeI() {
		return sizeI;
	}

	@Override
	public void appendValues(StringBuffer sb) {
		// appendBody calls this only for non-empty values, so the ensureRange calls behind
		// getMinVec and getMaxVec do not throw here.
		statistics.appendExtremeLengths(sb, getMinVec(), getMaxVec());
	}

	public void setVec(int i, int j, int k, double x, double y, double z) {
		int offset = toIndex(i, j, k);

		values[offset] = x;
		values[offset + 1] = y;
		values[offset + 2] = z;

	}

	@Override
	public void computeRange() {
		// Row 0 holds the per-component minimum and row 1 the maximum.
		double[][] ranges = statistics.findExtremes(values);

		if (minValue == null)
			minValue = new double[3];

		minValue[0] = ranges[0][0];
		minValue[1] = ranges[0][1];
		minValue[2] = ranges[0][2];

		if (maxValue == null)
			maxValue = new double[3];

		maxValue[0] = ranges[1][0];
		maxValue[1] = ranges[1][1];
		maxValue[2] = ranges[1][2];
	}

	@Override
	public void appendFooter(StringBuffer sb) {
		statistics.appendVertices(sb, values);
	}

	private int toIndex(int i, int j, int k) {
		// For example, with I=4 and J=3, the point (1,2,1) gives 12+8+1 = 21, and ×3 puts it in
		// slots 63 to 65.
		return (int) (k * planeStride + j * sizeI + i) * 3;
	}

	@Override
	public double[] get(int i, int j, int k) {
		int offset = toIndex(i, j, k);

		// Returns a fresh array, so changing it does not touch the stored values.
		return new double[] { values[offset], values[offset + 1], values[offset + 2] };
	}

	@Override
	public double[] getMeanVec() throws MeEmptyDataSetException {
		ensureMean();
		return meanValue;
	}

	@Override
	public double[] getMinVec() throws MeEmptyDataSetException {
		ensureRange();
		return minValue;
	}

}
