/*
 * Represents a line cell by two node indices, start and end. It answers node lookups, gives its
 * Euclidean length from the geometry's coordinates, and counts how many endpoints it shares with
 * another segment. Its nodes can be set at construction, set later or swapped.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;

public class LineSegment extends AbstractCell implements MeXLineCell {
    private long endNode;
    private long startNode;

    public void swapNodes() {
        long temp = this.startNode;
        this.startNode = this.endNode;
        this.endNode = temp;
    }

    @Override
    public int getNumNodes() {
        return 2;
    }

    public void setNodes(long start, long end) {
        this.startNode = start;
        this.endNode = end;
    }

    public LineSegment(long start, long end) {
        this.startNode = start;
        this.endNode = end;
    }

    @Override
    public long getNodeIndex(int index) {
        // Index 0 is the start node and index 1 is the end node; any other index throws.
        switch (index) {
            case 0:
                return this.startNode;
            case 1:
                return this.endNode;
            default:
                throw new IndexOutOfBoundsException();
        }
    }

    @Override
    public double getLength(MiGeometryI geometry) {
        double[] p0 = geometry.getCoord(this.startNode);
        double[] p1 = geometry.getCoord(this.endNode);
        double dx = p0[0] - p1[0];
        double dy = p0[1] - p1[1];
        double dz = p0[2] - p1[2];
        // Straight-line distance; the points (0,0,0) and (3,4,0) give 5.
        return Math.sqrt((dx * dx) + (dy * dy) + (dz * dz));
    }

    /**
     * Returns 0, 1 or 2. Segments (3,5) and (5,9) share one node, and segments (3,5) and (5,3)
     * share two.
     */
    public int countSharedNodes(LineSegment other) {
        int count = 0;
        if (this.startNode == other.startNode || this.startNode == other.endNode) {
            count = 0 + 1;
        }
        if (this.endNode == other.startNode || this.endNode == other.endNode) {
            return count + 1;
        }
        return count;
    }

    public LineSegment() {
    }
}
