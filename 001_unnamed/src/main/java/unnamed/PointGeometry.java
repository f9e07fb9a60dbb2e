package unnamed;

import com.calnedor.meshvizxlm.internal.StringUtils;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;

public class PointGeometry extends BoundingBoxGeometry implements MeXGeometryI {
	@Override
	public double[] getCoord(long j) {
		if (reader == null)
			throw new IndexOutOfBoundsException();

		final long offset = j * 3;

		reader.seek((int) offset);

		float x = reader.nextFloat();
		float y = reader.nextFloat();
		float z = reader.nextFloat();

		return new double[] { x, y, z };
	}

	public void addPoint(double x, double y, double z) {
		reader.put((float) x);
		reader.put((float) y);
		reader.put((float) z);
	}

	public void setPoint(int index, double x, double y, double z) {
		final long offset = index * 3;

		reader.seek((int) offset);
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

		if (reader != null)
			for (reader.rewind(); reader.hasNext();) {
				float x = reader.nextFloat();
				float y = reader.nextFloat();
				float z = reader.nextFloat();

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

	public void reset2() {
	}

	public void resize(int size) {
		setNumPoints(size);
	}

	@Override
	public long getSize() {
		if (reader == null)
			return 0;

		return reader.size() / 3;
	}

}
