package unnamed;

/**
 * Gives the bounding box of each cell of an IJK mesh, the IJK twin of GridAccessor.
 */
public interface IjkGridAccessor {
    /**
     * Runs the visitor on the cells, or keeps it to fill a cell when asked.
     */
    public void process(CellVisitor visitor);

    public boolean isPointInCell(double[] point, int i, int j, int k);

    public BoundingBox getCell(int i, int j, int k);
}
