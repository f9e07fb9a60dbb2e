/*
 * Indexes the cells of an unstructured mesh in an octree so that a point can be matched to the
 * cell containing it. countCells rebuilds the tree only when the topology or geometry stamps
 * change, and finish inserts every live cell. Each cell goes into the nodes its bounding box
 * overlaps. A node that collects more than maxLeafCells is split and its cells are pushed down to
 * its children. findContainingCell looks up the leaf holding the point and tests that leaf's
 * candidate cells in list order.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;

public class PointLocator<Cell extends MiCell, Topology extends MiTopologyExplicitI<Cell>, Geometry extends MiGeometryI> extends Octree {
    private CellLocator<Cell, Topology, Geometry> cellSearchIndex;
    private MiMeshUnstructuredI<Cell, Topology, Geometry> mesh;

    /**
     * commonAncestor writes a level into ijk[0] and a node index into ijk[1]. The loop then climbs
     * toward the root while that level lies deeper than the current tree depth, or while the
     * parent node still holds its own list. The cell therefore starts at a node that is able to
     * take it.
     */
    private void locateCell(long cellIndex, int[] ijk) {
        BoundingBox cellBounds = this.cellSearchIndex.getStrategy().getCell(cellIndex);
        commonAncestor(cellBounds, ijk);
        int ancestorI = ijk[0];
        int ancestorJ = ijk[1];
        int k = parentIndex(ancestorJ);
        int k0 = ancestorI;
        while (k0 > this.level || (ancestorJ > 0 && this.nodeDirty[k])) {
            ancestorJ = k;
            k = parentIndex(k);
            k0--;
        }
        addToCell(cellIndex, boundsToRange(cellBounds), ancestorJ, k0);
    }

    private void locateCellFrom(long cellIndex, int[] ijk) {
        locateCell(cellIndex, ijk);
    }

    private void flushCell(int nodeIndex, int level2) {
        // Moves every cell of this node down into its children, then clears the node's list flag
        // and drops the list.
        LongArrayList values = (LongArrayList) this.cells[nodeIndex];
        int len = values.getLimit();
        for (int i = 0; i < len; i++) {
            long cellIndex = values.get(i);
            subdivideCell(cellIndex, boundsToRange(this.cellSearchIndex.getStrategy().getCell(cellIndex)), nodeIndex, level2);
        }
        this.nodeDirty[nodeIndex] = false;
        this.cells[nodeIndex] = null;
    }

    public PointLocator(MiMeshUnstructuredI<Cell, Topology, Geometry> myMesh) {
        this.mesh = myMesh;
        this.cellSearchIndex = new CellLocator<>(this.mesh, this.enabled);
        countCells();
    }

    @Override
    public void finish() {
        long nElements;
        MiTopologyExplicitI<Cell> myTopo = this.mesh.getTopology();
        long nElements2 = myTopo.getNumCells();
        // Scratch pair reused by every locate call.
        int[] ijk = new int[2];
        // Dead cells are skipped only when the topology reports having any.
        if (myTopo.hasDeadCells()) {
            long elementIndex = 0;
            while (true) {
                nElements = nElements2;
                if (elementIndex >= nElements) {
                    break;
                }
                if (!myTopo.isDead(elementIndex)) {
                    locateCellFrom(elementIndex, ijk);
                }
                elementIndex++;
                nElements2 = nElements;
            }
        } else {
            long elementIndex2 = 0;
            while (true) {
                nElements = nElements2;
                if (elementIndex2 >= nElements) {
                    break;
                }
                locateCellFrom(elementIndex2, ijk);
                elementIndex2++;
                nElements2 = nElements;
            }
        }
    }

    private void addToCell(long cell, Bounds cellBounds, int nodeIndex, int level2) {
        LongArrayList values = (LongArrayList) this.cells[nodeIndex];
        // A node flagged in nodeDirty collects cells in its own list, while an unflagged node
        // passes them on to its children.
        if (this.nodeDirty[nodeIndex]) {
            if (values == null) {
                values = new LongArrayList(this.maxLeafCells + 1);
                this.cells[nodeIndex] = values;
            }
            values.add(cell);
            // Splits once the list exceeds the limit, unless the node is already at the deepest
            // allowed level; with maxLeafCells at 4, the fifth cell triggers the split. If this
            // node sits at the current deepest level, the tree first grows by one level.
            if (values.getLimit() > this.maxLeafCells && level2 != this.maxLevel) {
                if (level2 == this.level) {
                    growToLevel(level2 + 1);
                }
                flushCell(nodeIndex, level2);
                return;
            }
            return;
        }
        assert values == null;
        subdivideCell(cell, cellBounds, nodeIndex, level2);
    }

    private void subdivideCell(long cell, Bounds cellBounds, int nodeIndex, int level2) {
        int i;
        Bounds nodeBounds = this.nodes[nodeIndex];
        // A node's children occupy eight consecutive slots starting at firstChildIndex.
        int nodeIndex2 = firstChildIndex(nodeIndex);
        int childLevel = level2 + 1;
        int size = sizeAtLevel(childLevel);
        int childCount = 8;
        int i2 = 0;
        while (true) {
            i = nodeIndex2;
            if (i2 >= 8) {
                break;
            }
            nodeIndex2 = i + 1;
            Bounds childBounds = this.nodes[i];
            // Child bounds are created on first use.
            if (childBounds == null) {
                childBounds = makeChild(i2, size, nodeBounds);
                this.nodes[i] = childBounds;
            }
            // A cell that overlaps several children is added to each of them, so it can appear in
            // more than one leaf.
            if (cellBounds.intersects(childBounds)) {
                addToCell(cell, cellBounds, i, childLevel);
            }
            i2++;
        }
    }

    public void countCells() {
        // Rebuilding is skipped while neither the topology nor the geometry has changed since the
        // stored stamps.
        if (this.cache.hasChanged(this.mesh.getTopology(), this.mesh.getGeometry())) {
            this.cellSearchIndex.prepare();
            BoundingBox myBounds = MeshVertices.unstructuredPoints(this.mesh);
            build(myBounds);
            this.cache.store(this.mesh.getTopology(), this.mesh.getGeometry());
        }
    }

    public double[] findContainingCell(double[] point, double[] paramCoords, MiCellFilterI filter, long[] cellIndex) {
        // Brings the index up to date before every lookup.
        countCells();
        LongArrayList entries = (LongArrayList) findCell(point);
        // When no leaf holds the point, the index is set to -1 and the caller's array is returned
        // untouched.
        if (entries == null) {
            cellIndex[0] = -1;
            return paramCoords;
        }
        MiTopologyExplicitI<Cell> myTopo = this.mesh.getTopology();
        MiGeometryI myGeom = this.mesh.getGeometry();
        int len = entries.getLimit();
        double[] weights = paramCoords;
        if (filter == null) {
            for (int i = 0; i < len; i++) {
                long cellIdx = entries.get(i);
                Cell cell = myTopo.getCell(cellIdx);
                int numNodes = cell.getNumNodes();
                // Grows the weight array when a cell has more nodes than it can hold, so callers
                // must use the returned array rather than the one they passed in.
                if (weights.length < numNodes) {
                    weights = new double[numNodes];
                }
                // Without a filter, the cheap bounding test runs before the exact inside test, and
                // the first cell to pass both wins.
                if (this.cellSearchIndex.getStrategy().containsPoint(point, cellIdx) && cell.isPointInsideCell(myGeom, point, weights)) {
                    cellIndex[0] = cellIdx;
                    return weights;
                }
            }
        } else {
            for (int i2 = 0; i2 < len; i2++) {
                long cellIdx2 = entries.get(i2);
                Cell cell2 = myTopo.getCell(cellIdx2);
                int numNodes2 = cell2.getNumNodes();
                if (weights.length < numNodes2) {
                    weights = new double[numNodes2];
                }
                // With a filter, the filter's acceptance takes the place of the bounding test.
                if (filter.acceptCell(cellIdx2) && cell2.isPointInsideCell(myGeom, point, weights)) {
                    cellIndex[0] = cellIdx2;
                    return weights;
                }
            }
        }
        // No candidate contained the point.
        cellIndex[0] = -1;
        return weights;
    }
}
