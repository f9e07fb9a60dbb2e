package unnamed;

import com.calnedor.meshvizxlm.internal.StringUtils;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryIj;

public class GridGeometry extends PointsBoundingGeometry implements MeXGeometryIj {
	private LinearIndexer indexer;
	public int sizeJ = 0;

	public GridGeometry() {
		super();
		indexer = new LinearIndexer(0);
	}

	public void clear() {
		sizeJ = 0;
		indexer.setBase(0);

		super.clearPoints();
	}

	@Override
	public double[] getCoord(long i, long j) {
		// The long offset from the indexer is narrowed to int before it is used as a list index.
		int offset = (int) indexer.linearIndex(i, j);

		return points.get(offset);
	}

	public void setCoord(long i, long j, double[] pt) {
		int offset = (int) indexer.linearIndex(i, j);

		points.set(offset, pt);
	}

	/**
	 * setSize only grows the list and never shrinks it. For example, setSize(2, 3) on a list that
	 * already has 10 points leaves all 10 entries, but only the first 6 offsets are reachable
	 * through the indexer.
	 */
	public void setSize(int sizeI, int sizeJ) {
		this.sizeJ = sizeJ;
		indexer.setBase(sizeI);

		int totalSize = sizeI * sizeJ;

		// New slots are padded with null and stay null until setCoord fills them.
		for (int i = points.size(); i < totalSize; i++)
			points.add(null);

		markModified();
	}

	@Override
	public long getSizeI() {
		return indexer.getBase();
	}

	@Override
	public long getSizeJ() {
		return sizeJ;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append(MessageLookup.lookup(""));
		sb.append('\n');
		sb.append(MessageLookup.lookup(""));
		sb.append('\n');
		sb.append(indexer.getBase());
		sb.append('\n');
		sb.append(MessageLookup.lookup(""));
		sb.append('\n');
		sb.append(sizeJ);
		sb.append('\n');

		// Each slot is printed as three formatted coordinates. A slot that setCoord never filled
		// is null, so reading pt[0] throws here.
		for (long j = 0; j < indexer.getBase(); j++)
			for (long i = 0; i < sizeJ; i++) {
				int offset = (int) indexer.linearIndex(j, i);
				double[] pt = points.get(offset);

				sb.append(MessageLookup.lookup(""));
				sb.append(StringUtils.format(pt[0]));
				sb.append(MessageLookup.lookup(""));
				sb.append(StringUtils.format(pt[1]));
				sb.append(MessageLookup.lookup(""));
				sb.append(StringUtils.format(pt[2]));
				sb.append(MessageLookup.lookup(""));
			}

		return sb.toString();
	}
}
