/*
 * Cell permutation built on CellPermutation. getRotated and getMirrored each clone this object and
 * pass a fixed pair of index tables to rotate. reversed clones it and calls rebuild. getFirst and
 * getSecond read fixed nine-entry tables indexed by element.
 */
package unnamed;

public class HexahedronFaces extends CellPermutation {
	public static final int[] EMPTY_MASK_I = { 1, 2, 0, 4, 5, 3 };
	public static final int[] EMPTY_MASK_E = { 1, 2, 0, 4, 5, 3, 7, 8, 6 };
	public static final int[] EMPTY_MASK_A = { 3, 5, 4, 0, 2, 1 };
	public static final int[] EMPTY_MASK_NONE = { 5, 4, 3, 2, 1, 0, 6, 8, 7 };
	public static final int[] NODE_MAP = { 0, 1, 2, 3, 4, 5, 0, 1, 2 };
	public static final int[] OFFSETS = { 1, 2, 0, 4, 5, 3, 3, 4, 5 };

	public HexahedronFaces(int l, int k) {
		super(l, k);
	}

	@Override
	public CellPermutation getRotatedBy(int off) {
		return null;
	}

	public void applyMaskI(int element) {
		rotate(element, EMPTY_MASK_I, EMPTY_MASK_E);
	}

	@Override
	public HexahedronFaces clone() {
		return (HexahedronFaces) super.clone();
	}

	@Override
	public CellPermutation getRotated(int mask) {
		final HexahedronFaces ret = clone();

		ret.applyMaskI(mask);
		return ret;
	}

	@Override
	public int vertexCount() {
		// Inverts orientation and keeps its low six bits: orientation 5 (binary 000101) gives
		// 111010, which is 58.
		return ~orientation & 0x3f;
	}

	public void applyMaskA(int element) {
		rotate(element, EMPTY_MASK_A, EMPTY_MASK_NONE);
	}

	@Override
	public int getSecond(int element) {
		return OFFSETS[element];
	}

	@Override
	public CellPermutation getMirrored(int mask) {
		final HexahedronFaces ret = clone();

		ret.applyMaskA(mask);
		return ret;
	}

	@Override
	public int getFirst(int element) {
		// Element 6 gives 0 here and 3 from getSecond.
		return NODE_MAP[element];
	}

	@Override
	public int rotationCount() {
		return 6;
	}

	@Override
	public CellPermutation reversed() {
		final HexahedronFaces ret = clone();

		ret.rebuild();
		return ret;
	}

}
