/*
 * Describes an oriented five-node cell through fixed permutation tables and the inherited
 * permutation machinery. The rotate and reverse operations work on a clone, so the original
 * instance is left unchanged.
 */
package unnamed;

public class PentaCell extends CellPermutation {


    /**
     * These are permutation inputs for rotate, and the lookup methods return entries from the
     * eight-entry tables, so idx must be between 0 and 7.
     */
    public static final int[] PERM_A = { 1, 2, 3, 0, 4 };
    public static final int[] PERM_B = { 1, 2, 3, 0, 5, 6, 7, 4 };
    public static final int[] SUB_COUNT_A = { 1, 2, 3, 0, 4, 4, 4, 4 };
    public static final int[] NODE_MAP = { 0, 1, 2, 3, 0, 1, 2, 3 };

    @Override
    public int getSecond(int idx) {
        return SUB_COUNT_A[idx];
    }

    @Override
    public CellPermutation reversed() {
        // The rebuild runs on a copy, so this instance is left as it was.
        PentaCell pentaCell = clone();
        pentaCell.rebuild();
        return pentaCell;
    }

    @Override
    public CellPermutation getMirrored(int idx) {
        return null;
    }

    @Override
    public int getFirst(int idx) {
        return NODE_MAP[idx];
    }

    @Override
    public int rotationCount() {
        return 5;
    }

    @Override
    public CellPermutation getRotated(int idx) {
        return null;
    }

    public void rotateBy(int idx) {
        // Applies the two permutation tables idx times through the inherited rotate method.
        rotate(idx, PERM_A, PERM_B);
    }

    @Override
    public CellPermutation getRotatedBy(int idx) {
        PentaCell pentaCell = clone();
        pentaCell.rotateBy(idx);
        return pentaCell;
    }

    @Override
    public PentaCell clone() {
        PentaCell cloned = (PentaCell) super.clone();
        return cloned;
    }

    /**
     * Keeps the low five bits of the complemented orientation. For example, orientation 0b00011
     * becomes 0b11100, which is 28.
     */
    @Override
    public int vertexCount() {
        return 0x1f & (~orientation);
    }

    public PentaCell(int idx, int orient) {
        super(idx, orient);
    }

}
