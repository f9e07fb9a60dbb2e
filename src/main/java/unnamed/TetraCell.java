/*
 * Describes an oriented four-node cell through fixed permutation tables and the inherited
 * permutation machinery. Each variant accessor clones the cell and then applies a permutation to
 * the copy: getRotated uses the base rotation, getRotatedBy uses rotateByA, getMirrored uses
 * flipByB, and reversed uses rebuild. The original is never changed.
 */
package unnamed;

public class TetraCell extends CellPermutation {

    /**
     * These are passed in pairs to rotate, and FACE_ID and SUB_COUNT serve getFirst and getSecond,
     * so idx must be between 0 and 5.
     */
    public static final int[] PERM_FLIP = {0, 3, 1, 2};
    public static final int[] PERM_BASE = {3, 0, 2, 1};
    public static final int[] PERM_REV = {2, 1, 3, 0};
    public static final int[] FACE_ID = {0, 1, 0, 0, 1, 2};
    public static final int[] PERM_FULL = {3, 4, 0, 2, 5, 1};
    public static final int[] PERM_SWAP = {1, 4, 5, 2, 0, 3};
    public static final int[] PERM_ROT = {3, 2, 5, 4, 0, 1};
    public static final int[] SUB_COUNT = {1, 2, 2, 3, 3, 3};

    @Override
    public int getSecond(int idx) {
        return SUB_COUNT[idx];
    }

    @Override
    public CellPermutation reversed() {
        // The copy is what gets rebuilt, so the caller's instance keeps its orientation.
        TetraCell cellPermutation = clone();
        cellPermutation.rebuild();
        return cellPermutation;
    }

    @Override
    public CellPermutation getMirrored(int idx) {
        // Applies the mirroring permutation idx times to the copy.
        TetraCell cellPermutation = clone();
        cellPermutation.flipByB(idx);
        return cellPermutation;
    }

    @Override
    public int getFirst(int idx) {
        return FACE_ID[idx];
    }

    public void rotateBase(int count) {
        // Applies the base and rotation permutation pair count times through the inherited rotate
        // method.
        rotate(count, PERM_BASE, PERM_ROT);
    }

    @Override
    public TetraCell clone() {
        TetraCell cloned = (TetraCell) super.clone();
        return cloned;
    }

    @Override
    public int rotationCount() {
        return 4;
    }

    @Override
    public CellPermutation getRotatedBy(int idx) {
        // Uses the flip and full permutation pair, which is a different pair from the one
        // getRotated uses.
        TetraCell cellPermutation = clone();
        cellPermutation.rotateByA(idx);
        return cellPermutation;
    }

    @Override
    public CellPermutation getRotated(int count) {
        TetraCell cellPermutation = clone();
        cellPermutation.rotateBase(count);
        return cellPermutation;
    }

    public void rotateByA(int count) {
        rotate(count, PERM_FLIP, PERM_FULL);
    }

    public void flipByB(int count) {
        rotate(count, PERM_REV, TetraCell.PERM_SWAP);
    }

    /**
     * Keeps the low four bits of the complemented orientation. For example, orientation 0b0101
     * becomes 0b1010, which is 10.
     */
    @Override
    public int vertexCount() {
        return 0xf & (~orientation);
    }

    public TetraCell(int idx, int orient) {
        super(idx, orient);
    }

}
