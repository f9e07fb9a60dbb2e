/*
 * Stores points as consecutive float triples in the inherited reader buffer. getCoord and setPoint
 * call setLimit with the float offset 3×index and then read or write three floats in a row.
 * addPoint writes its three floats without setting an offset first. Coordinates pass through
 * float, so double inputs lose precision. getSize counts whole triples and reports zero when there
 * is no reader.
 */
package unnamed;

import com.calnedor.meshvizxlm.internal.StringUtils;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;

public class PointGeometry extends BoundingBoxGeometry implements MeXGeometryI {
	@Override
	public double[] getCoord(long j) {
		// Without a reader no point exists, so every index counts as out of range.
		if (reader == null)
			throw new IndexOutOfBoundsException();

		// For example, point 2 starts at float 6 and occupies floats 6, 7 and 8.
		final long offset = j * 3;

		reader.setLimit((int) offset);

		float x = reader.getWeight();
		float y = reader.getWeight();
		float z = reader.getWeight();

		return new double[] { x, y, z };
	}

	public void addPoint(double x, double y, double z) {
		reader.setValue((float) x);
		reader.setValue((float) y);
		reader.setValue((float) z);
	}

	public void setPoint(int index, double x, double y, double z) {
		// Reuses addPoint once the offset is set, so overwriting a point and appending one write
		// floats the same way.
		final long offset = index * 3;

		reader.setLimit((int) offset);
		addPoint(x, y, z);
	}

	public PointGeometry() {
		super();
	}

	public PointGeometry(PointGeometry copy) {
		super(copy);
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append(EmptyMessages.lookup(""));
		sb.append('\n');
		sb.append(MessageLookup.lookup(""));
		sb.append('\n');
		sb.append(getSize());
		sb.append('\n');

		// Walks the buffer from reset while isReady holds, taking three floats for each point.
		if (reader != null)
			for (reader.reset(); reader.isReady();) {
				float x = reader.getWeight();
				float y = reader.getWeight();
				float z = reader.getWeight();

				sb.append(EmptyMessages.lookup(""));
				sb.append(StringUtils.format(x));
				sb.append(MessageLookup.lookup(""));
				sb.append(StringUtils.format(y));
				sb.append(EmptyMessages.lookup(""));
				sb.append(StringUtils.format(z));
				sb.append(MessageLookup.lookup(""));
			}

		return sb.toString();
	}

	/**
	 * Does nothing here.
	 */
	public void finishNodeIndex() {
	}

	public void resize(int size) {
		setNumPoints(size);
	}

	@Override
	public long getSize() {
		if (reader == null)
			return 0;

		// Integer division drops any trailing partial triple: 7 floats report 2 points.
		return reader.getCount() / 3;
	}

}
