/*
 * Integer box with inclusive bounds on x, y and z. The default constructor and reset leave it
 * empty, with every min at Integer.MAX_VALUE and every max at Integer.MIN_VALUE. The first include
 * then sets both corners to that point, and later calls only widen it. contains and intersects
 * compare against the bounds inclusively.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.cell.MxPolyhedronCellExtract;

/**
 * Integer axis aligned box; empty when min x is greater than max x
 */
public class IntBoundingBox {

    private int minX, minY, minZ;
    private int maxX, maxY, maxZ;

    public int getMinZ() {
        return minZ;
    }

    public int getMaxZ() {
        return maxZ;
    }

    /**
     * Boxes that only touch still intersect: x ranges 0..2 and 2..5 pass because 2 >= 2. An empty
     * argument always gives false.
     */
    public boolean intersects(IntBoundingBox box) {
        if (box.isEmpty())
            return false;

        return (box.maxX >= this.minX
                && box.maxY >= this.minY
                && box.maxZ >= this.minZ
                && box.minX <= this.maxX
                && box.minY <= this.maxY
                && box.minZ <= this.maxZ);
    }

    public void reset() {
        minZ = minY = minX = Integer.MAX_VALUE;
        maxZ = maxY = maxX = Integer.MIN_VALUE;
    }

    public int getMaxX() {
        return maxX;
    }

    //test if a point is in the box but don't change it
    public boolean contains(int x, int y, int z) {
        // An empty box contains no point, since no x can be both at least minX and at most a
        // smaller maxX.
        return (x >= this.minX
                && y >= this.minY
                && z >= this.minZ
                && x <= this.maxX
                && y <= this.maxY
                && z <= this.maxZ
        );
    }

    /**
     * Bounds are stored as given, with no ordering check; an xmin above xmax makes the box empty.
     */
    public void set(int xmin, int ymin, int zmin, int xmax, int ymax, int zmax) {
        this.minX = xmin;
        this.minY = ymin;
        this.minZ = zmin;
        maxX = xmax;
        maxY = ymax;
        maxZ = zmax;
    }

    public IntBoundingBox(int xmin, int ymin, int zmin, int xmax, int ymax, int zmax) {
        set(xmin, ymin, zmin, xmax, ymax, zmax);
    }

    public IntBoundingBox() { reset(); }

    @Override
    public String toString() {
        StringBuffer str = new StringBuffer();
        if (isEmpty()) {
            str.append(MxPolyhedronCellExtract.l(""));
        } else {
            str.append(LongPair.decodeText(""));
            str.append(minX);
            str.append(MxPolyhedronCellExtract.l(""));
            str.append(minY);
            str.append(LongPair.decodeText(""));
            str.append(minZ);
            str.append(MxPolyhedronCellExtract.l(""));

            str.append(LongPair.decodeText(""));
            str.append(maxX);
            str.append(MxPolyhedronCellExtract.l(""));
            str.append(maxY);
            str.append(LongPair.decodeText(""));
            str.append(maxZ);
            str.append(MxPolyhedronCellExtract.l(""));
        }
        return str.toString();
    }

    public int getMinY() {
        return minY;
    }

    /**
     * After reset, include(1,2,3) makes min and max both (1,2,3); include(0,5,3) then gives min
     * (0,2,3) and max (1,5,3).
     */
    public void include(int x, int y, int z) {
        if (x < this.minX)
            this.minX = x;
        if (y < this.minY)
            this.minY = y;
        if (z < this.minZ)
            this.minZ = z;

        if (x > this.maxX)
            this.maxX = x;
        if (y > this.maxY)
            this.maxY = y;
        if (z > this.maxZ)
            this.maxZ = z;
    }

    public int getMinX() {
        return minX;

    }

    public int getMaxY() {
        return maxY;
    }

    /**
     * Only x is tested; reset and include keep all three axes empty or non-empty together.
     */
    public boolean isEmpty() {
        return minX > maxX;
    }
}
