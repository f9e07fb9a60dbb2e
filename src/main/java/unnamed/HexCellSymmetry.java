/*
 * A cell permutation whose three rotate methods each hand the inherited rotate one 8-entry table
 * and one 12-entry table. The getRotatedBy, getRotated and getMirrored methods clone first and
 * rotate the clone, so the receiver stays unchanged. getFirst and getSecond are plain lookups in
 * faceTable and rotationTableA.
 */
package unnamed;

public class HexCellSymmetry
        extends CellPermutation
{
    @Override
    public int getSecond(int index)
    {
        return rotationTableA[index];
    }

    @Override
    public int rotationCount()
    {
        return 8;
    }

    public void rotateX(int rotations)
    {
        this.rotate(rotations, rotationTableM, edgeTable);
    }

    @Override
    public CellPermutation getRotatedBy(int rotations)
    {
        // getRotatedBy applies rotateZ to the clone.
        HexCellSymmetry result = this.clone();
        result.rotateZ(rotations);
        return result;
    }

    @Override
    public CellPermutation getRotated(int rotations)
    {
        HexCellSymmetry result = this.clone();
        // getRotated applies rotateX to the clone.
        result.rotateX(rotations);
        return result;
    }

    @Override
    public int getFirst(int index)
    {
        return faceTable[index];
    }

    @Override
    public CellPermutation getMirrored(int rotations)
    {
        HexCellSymmetry result = this.clone();
        // getMirrored applies rotateY to the clone.
        result.rotateY(rotations);
        return result;
    }

    public void rotateY(int rotations)
    {
        this.rotate(rotations, rotationTableJ, rotationTableI);
    }

    @Override
    public int vertexCount()
    {
        // Takes the bitwise complement of orientation and keeps its low eight bits. For example,
        // orientation 0 gives 255 and orientation 3 gives 252.
        return ~this.orientation & 255;
    }

    public HexCellSymmetry(int first, int second)
    {
        super(first,second);
    }

    @Override
    public CellPermutation reversed()
    {
        HexCellSymmetry result = this.clone();
        // Only the clone is rebuilt; this object keeps its current state.
        result.rebuild();
        return result;
    }

    public void rotateZ(int rotations)
    {
        this.rotate(rotations, rotationTableBase, nodeTable);
    }

    @Override
    public HexCellSymmetry clone()
    {
        HexCellSymmetry result = (HexCellSymmetry) super.clone();
        return result;
    }

    /**
     * The pairs are (rotationTableM, edgeTable) for rotateX, (rotationTableJ, rotationTableI) for
     * rotateY and (rotationTableBase, nodeTable) for rotateZ.
     */
    public static final int[] rotationTableJ = new int[] {3, 2, 6, 7, 0, 1, 5, 4};
    public static final int[] rotationTableI = new int[] {2, 10, 6, 11, 0, 9, 4, 8, 3, 1, 5, 7};
    public static final int[] rotationTableA = new int[] {1, 2, 3, 0, 5, 6, 7, 4, 4, 5, 6, 7};
    public static final int[] rotationTableM = new int[] {3, 0, 1, 2, 7, 4, 5, 6};
    public static final int[] faceTable = new int[] {0, 1, 2, 3, 4, 5, 6, 7, 0, 1, 2, 3};
    public static final int[] edgeTable = new int[] {3, 0, 1, 2, 7, 4, 5, 6, 11, 8, 9, 10};
    public static final int[] rotationTableBase = new int[] {4, 0, 3, 7, 5, 1, 2, 6};
    public static final int[] nodeTable = new int[] {8, 3, 11, 7, 9, 1, 10, 5, 4, 0, 2, 6};
}
