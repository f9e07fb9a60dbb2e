package unnamed;

public class CellPermutation extends BasePermutation {
	public static final int[] EMPTY_MASK_I = {};
	public static final int[] EMPTY_MASK_E = {};
	public static final int[] EMPTY_MASK_A = {};
	public static final int[] EMPTY_MASK_NONE = {};
	public static final int[] NODE_MAP = { 0, 1, 2, 3, 4, 5, 0, 1, 2 };
	public static final int[] OFFSETS = {};

	public CellPermutation(int l, int k) {
		super(l, k);
	}

	@Override
	public BasePermutation getRotatedBy(int off) {
		return null;
	}

	public void applyMaskI(int element) {
		rotate(element, EMPTY_MASK_I, EMPTY_MASK_E);
	}

	@Override
	public CellPermutation clone() {
		return (CellPermutation) super.clone();
	}

	@Override
	public BasePermutation getRotated(int mask) {
		final CellPermutation ret = clone();

		ret.applyMaskI(mask);
		return ret;
	}

	@Override
	public int vertexCount() {
		return ~definition & 0x3f;
	}

	public void applyMaskA(int element) {
		rotate(element, EMPTY_MASK_A, EMPTY_MASK_NONE);
	}

	@Override
	public int getSecond(int element) {
		return OFFSETS[element];
	}

	@Override
	public BasePermutation getMirrored(int mask) {
		final CellPermutation ret = clone();

		ret.applyMaskA(mask);
		return ret;
	}

	@Override
	public int getFirst(int element) {
		return NODE_MAP[element];
	}

	@Override
	public int rotationCount() {
		return 6;
	}

	@Override
	public BasePermutation reversed() {
		final CellPermutation ret = clone();

		ret.rebuild();
		return ret;
	}

}
