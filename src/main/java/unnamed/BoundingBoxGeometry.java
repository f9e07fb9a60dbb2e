package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometry;

import java.util.Arrays;

/**
 * Geometry of an extracted mesh stored as packed float coordinates,
 * with lazily computed bounds.
 */
public class BoundingBoxGeometry implements MeXGeometry {
    // Packed x, y, z coordinates of the points.
    public FloatProperty reader;
    public double[] minBounds;
    public double[] maxBounds;
    // Are the minBounds and max coordinates up to date?
    public boolean boundsValid;

    // Timestamp of the last change of the geometry.
    private long timeStamp;

    /**
     * Retrieve the minimum coordinate vals of the geometry.
     * The bounds are only recomputed after the geometry changed.
     *
     * @return A vector of minimum x, y, z coordinate vals.
     */
    @Override
    public double[] getMin() {
        computeBounds();
        return minBounds;
    }

    /**
     * Clear out the coordinates and update the timestamp.
     */
    public void reset() {
        reader = null;
        updateTimeStamp();
    }

    /**
     * Allocate storage for the given number of points.
     *
     * @param numPoints The number of points in the mesh.
     */
    public void setNumPoints(int numPoints) {
        // Setting the number of points to 0 clears the geometry.
        if (numPoints == 0) {
            reset();
            return;
        }

        int expectedSize = numPoints * 3;
        if (reader == null || expectedSize != reader.getCount())
            reader = IndexArrays.create(expectedSize);
        reader.reset();
        updateTimeStamp();
    }

    /**
     * Create a bounding box geometry object.
     *
     * @param geometry The geometry to copy
     */
    public BoundingBoxGeometry(BoundingBoxGeometry geometry) {
        reader = IndexArrays.copy(geometry.reader);
        minBounds = Arrays.copyOf(geometry.minBounds, 3);
        maxBounds = Arrays.copyOf(geometry.maxBounds, 3);
        boundsValid = geometry.boundsValid;
        timeStamp = MxTimeStamp.getTimeStamp();
    }

    /**
     * Update the modification timestamp of the geometry object.
     */
    public void updateTimeStamp() {
        timeStamp = MxTimeStamp.getTimeStamp();
        boundsValid = false;
    }

    /**
     * Get the timestamp of when the data was last modified.
     *
     * @return A global index indicating the modification time of this data object.
     */
    @Override
    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * Create an empty geometry object.
     */
    public BoundingBoxGeometry() {
        reader = null;
        timeStamp = MxTimeStamp.getTimeStamp();
        minBounds = new double[3];
        maxBounds = new double[3];
        boundsValid = false;
    }

    /**
     * Recompute the minBounds and max coordinates.
     */
    public void computeBounds() {
        // If the bounds are up-to-date, return.
        if (boundsValid) return;

        Arrays.fill(minBounds, Double.POSITIVE_INFINITY);
        Arrays.fill(maxBounds, Double.NEGATIVE_INFINITY);
        if (reader == null) return;
        reader.reset();
        while (reader.isReady()) {
            float x = reader.getWeight();
            float y = reader.getWeight();
            float z = reader.getWeight();
            if (x < minBounds[0]) minBounds[0] = x;
            if (y < minBounds[1]) minBounds[1] = y;
            if (z < minBounds[2]) minBounds[2] = z;
            if (x > maxBounds[0]) maxBounds[0] = x;
            if (y > maxBounds[1]) maxBounds[1] = y;
            if (z > maxBounds[2]) maxBounds[2] = z;
        }
        boundsValid = true;
    }

    /**
     * Get the float property currently in use.
     *
     * @return The reader.
     */
    public FloatProperty getReader() {
        return reader;
    }

    /**
     * Retrieve the maximum coordinate vals of the geometry.
     * The bounds are only recomputed after the geometry changed.
     *
     * @return A vector of maximum x, y, z coordinate vals.
     */
    @Override
    public double[] getMax() {
        computeBounds();
        return maxBounds;
    }
}
