package unnamed;

/**
 * Maps each of the first n indices to itself.
 */
public class IdentityCellMap implements IndexMapping {
	private final long size;

	public IdentityCellMap(long size) {
		this.size = size;
	}

	@Override
	public long toSource(long index) {
		return index;
	}

	@Override
	public long size() {
		return size;
	}
}
