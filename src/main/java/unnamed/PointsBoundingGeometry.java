/*
 * Holds a growable list of 3D points and lazily computes their bounding box. Here dirty is true
 * while min and max match the points. computeBounds skips its work while the flag is set, and
 * markModified, which clearPoints calls, clears it and takes a new time stamp.
 */
package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometry;

import java.util.ArrayList;
import java.util.Arrays;

public class PointsBoundingGeometry implements MeXGeometry {
    public boolean dirty;
    private long timeStamp;
    public double[] min;
    public double[] max;
    /**
     * Callers that add points directly must call markModified, or getMin and getMax keep returning
     * the old bounds.
     */
    public ArrayList<double[]> points;

    @Override
    public double[] getMax() {
        computeBounds();
        return this.max;
    }

    @Override
    public double[] getMin() {
        computeBounds();
        return this.min;
    }

    @Override
    public long getTimeStamp() {
        return this.timeStamp;
    }

    public void compact() {
        this.points.trimToSize();
    }

    public void clearPoints() {
        this.points.clear();
        markModified();
    }

    public void computeBounds() {
        // Each point must have at least three entries; only the first three are read.
        if (this.dirty) return;

        int pointCount = this.points.size();
        // With no points, min stays at positive infinity and max at negative infinity.
        Arrays.fill(this.min, Double.POSITIVE_INFINITY);
        Arrays.fill(this.max, Double.NEGATIVE_INFINITY);

        for (int pointI = 0; pointCount > pointI; ++pointI) {
            double[] point = this.points.get(pointI);
            if (point[0] < this.min[0]) this.min[0] = point[0];
            if (point[1] < this.min[1]) this.min[1] = point[1];
            if (point[2] < this.min[2]) this.min[2] = point[2];

            if (point[0] > this.max[0]) this.max[0] = point[0];
            if (point[1] > this.max[1]) this.max[1] = point[1];
            if (point[2] > this.max[2]) this.max[2] = point[2];
        }

        this.dirty = true;
    }

    public PointsBoundingGeometry() {
        this.points = new ArrayList<>();
        this.min = new double[3];
        this.max = new double[3];
        this.dirty = false;
        this.timeStamp = MxTimeStamp.getTimeStamp();
    }

    public void markModified() {
        this.timeStamp = MxTimeStamp.getTimeStamp();
        this.dirty = false;
    }
}
