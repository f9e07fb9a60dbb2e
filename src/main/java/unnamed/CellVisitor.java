/*
 * Callback that receives a cell's i, j, k indices together with a BoundingBox.
 */
package unnamed;

public interface CellVisitor {
    void visit(int i, int j, int k, BoundingBox in);
}
