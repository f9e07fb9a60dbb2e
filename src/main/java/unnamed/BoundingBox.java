/*
 * Keeps an axis-aligned box as six independent bounds that can be set directly or grown point by
 * point. The no-argument constructor and reset put every minimum at positive infinity and every
 * maximum at negative infinity, so the first extendToPoint call sets each bound to that point's
 * coordinate. Containment and intersection tests treat the bounds as inclusive.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.cell.MxPolyhedronCellExtract;
import com.calnedor.meshvizxlm.internal.StringUtils;

public final class BoundingBox {
    private double maxX;
    private double minY;
    private double maxZ;
    private double minX;
    private double maxY;
    private double minZ;

    public final double getMaxY() {
        return maxY;
    }

    /**
     * Each axis is widened on its own, and this method only moves bounds outward. From the empty
     * state, extending by (1, 2, 3) then (0, 5, 3) yields min (0, 2, 3) and max (1, 5, 3).
     */
    public final void extendToPoint(double x, double y, double z) {
        if(x < minX) {
            minX = x;
        }

        if(y < minY) {
            minY = y;
        }

        if(z < minZ) {
            minZ = z;
        }

        if(x > maxX) {
            maxX = x;
        }

        if(y > maxY) {
            maxY = y;
        }

        if(z > maxZ) {
            maxZ = z;
        }

    }

    public BoundingBox(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    /**
     * Returns a new array on each call, so changing it does not alter the box; getMax works the
     * same way.
     */
    public final double[] getMin() {
        return new double[] {this.minX, this.minY, this.minZ};
    }

    public final double getMaxZ() {
        return maxZ;
    }

    /**
     * The point needs at least three elements; a point lying exactly on a face counts as inside.
     */
    public final boolean containsPoint(double[] point) {
        return point[0] >= this.minX && point[1] >= this.minY && point[2] >= this.minZ && point[0] <= this.maxX && point[1] <= this.maxY && point[2] <= this.maxZ;
    }

    // A box whose minimum lies above its maximum holds no points.
    public final boolean isEmpty() {
        // Only the X bounds are compared. After the default constructor or reset, minX is positive
        // infinity and maxX negative infinity, so this returns true until a point is added.
        return this.minX > this.maxX;
    }

    /**
     * An empty other box never intersects. Otherwise the boxes overlap when their ranges overlap
     * on all three axes, and shared faces count as overlap.
     */
    public final boolean intersects(BoundingBox other) {
        if (other.isEmpty())
            return false;
        else
            return other.maxX >= this.minX && other.maxY >= this.minY && other.maxZ >= this.minZ && other.minX <= this.maxX && other.minY <= this.maxY && other.minZ <= this.maxZ;
    }

    public final void setBounds(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    public final double[] getMax() {
        return new double[] {this.maxX, this.maxY, this.maxZ};
    }

    public BoundingBox() {
        this(Double.POSITIVE_INFINITY,Double.POSITIVE_INFINITY,Double.POSITIVE_INFINITY,Double.NEGATIVE_INFINITY,Double.NEGATIVE_INFINITY,Double.NEGATIVE_INFINITY);
    }

    public final double getMinY() {
        return minY;
    }

    public final double getMinX() {
        return minX;
    }

    @Override
    public String toString() {
        StringBuffer stringbuffer = new StringBuffer();
        // An empty box prints only one helper-supplied string. Otherwise the three minimum
        // coordinates, then the three maximum coordinates, are written interleaved with
        // helper-supplied strings.
        if(this.isEmpty()) {
            stringbuffer.append(MxPolyhedronCellExtract.l(""));
        } else {
            stringbuffer.append(ModCounter.unscramble(""));
            stringbuffer.append(StringUtils.format(this.minX));
            stringbuffer.append(MxPolyhedronCellExtract.l(""));
            stringbuffer.append(StringUtils.format(this.minY));
            stringbuffer.append(ModCounter.unscramble(""));
            stringbuffer.append(StringUtils.format(this.minZ));
            stringbuffer.append(MxPolyhedronCellExtract.l(""));
            stringbuffer.append(ModCounter.unscramble(""));
            stringbuffer.append(StringUtils.format(this.maxX));
            stringbuffer.append(MxPolyhedronCellExtract.l(""));
            stringbuffer.append(StringUtils.format(this.maxY));
            stringbuffer.append(ModCounter.unscramble(""));
            stringbuffer.append(StringUtils.format(this.maxZ));
            stringbuffer.append(MxPolyhedronCellExtract.l(""));
        }

        return stringbuffer.toString();
    }

    public final double getMinZ() {
        return minZ;
    }

    public final double getMaxX() {
        return maxX;
    }

    public final boolean containsCoords(double x, double y, double z) {
        return x >= minX && y >= minY && z >= minZ && x <= maxX && y <= maxY && z <= maxZ;
    }

    /**
     * Returns the box to the same empty state as the no-argument constructor.
     */
    public final void reset() {
        this.minX = Double.POSITIVE_INFINITY;
        this.minY = Double.POSITIVE_INFINITY;
        this.minZ = Double.POSITIVE_INFINITY;
        this.maxX = Double.NEGATIVE_INFINITY;
        this.maxY = Double.NEGATIVE_INFINITY;
        this.maxZ = Double.NEGATIVE_INFINITY;
    }
}
