/*
 * An order-independent key for three or four vertex ids. set copies the ids into a fixed array of
 * four, sorts them and records the largest as the pivot, so equals and hashCode do not depend on
 * the order the ids arrived in. The parent link, stamp and count are carried along but take no
 * part in equality or hashing.
 */
package unnamed;

import java.util.Arrays;

public class SortedVertexKey {
	private SortedVertexKey parent;
	private long stamp;
	private long pivot;
	private int count;
	private long[] vertices = new long[4];

	public SortedVertexKey(long time, int ct, long[] attrs) {
		this();
		set(time, ct, attrs);
	}

	public long getPivot() {
		return pivot;
	}

	public SortedVertexKey getParent() {
		return parent;
	}

	public void set(long time, int ct, long[] attrs) {
		// attrs needs at least three entries. Any entry past index 3 is ignored.
		System.arraycopy(attrs, 0, vertices, 0, 3);

		if (attrs.length > 3) {
			vertices[3] = attrs[3];

			Arrays.sort(vertices);
			pivot = vertices[3];
		} else {
			// With three ids, slot 3 is set to 0 and only the first three slots are sorted. For
			// example, {9,2,5} becomes {2,5,9,0} with pivot 9. Four ids {9,2,5,4} sort fully to
			// {2,4,5,9}, also with pivot 9.
			vertices[3] = 0;

			Arrays.sort(vertices, 0, 3);
			pivot = vertices[2];
		}

		count = ct;
		stamp = time;
	}

	public int getCount() {
		return count;
	}

	@Override
	public int hashCode() {
		// The weighted sum is truncated to int. For example, {2,5,9,0} hashes to 6+35+99+0 = 140.
		return (int) (3 * vertices[0] + 7 * vertices[1] + 11 * vertices[2] + 17 * vertices[3]);
	}

	public long getStamp() {
		return stamp;
	}

	public void setParent(SortedVertexKey p) {
		parent = p;
	}

	@Override
	public boolean equals(Object ob) {
		if (!(ob instanceof SortedVertexKey))
			return false;

		SortedVertexKey key2 = (SortedVertexKey) ob;

		// All four slots are compared, including the 0 padding used for three ids.
		return Arrays.equals(key2.vertices, vertices);
	}

	public SortedVertexKey() {
		super();
		parent = null;
		pivot = 0;
	}
}
