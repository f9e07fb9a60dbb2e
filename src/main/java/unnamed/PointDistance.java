/*
 * Scalar function giving the straight-line distance from an origin point. The time stamp inherited
 * from the stamped base is renewed only when the origin really moves, so users can skip work while
 * it stays put.
 */
package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.MxTimeStamp;

public class PointDistance extends StampedFunction {
    private SbVec3d origin;

    public PointDistance(SbVec3d center, double value) {
        this.origin = center;
        this.value = value;
    }

    public PointDistance() {
        origin = new SbVec3d(0.0, 0.0, 0.0);
        value = 0.0;
    }

    /**
     * A null origin changes nothing. The stamp is renewed only for a move beyond a 1e-6 tolerance,
     * but value is stored on every non-null call.
     */
    public void setOrigin(SbVec3d origin, double value) {
        if(origin != null) {
            if (!this.origin.equals(origin, 1e-6)) {
                this.origin = origin;
                timeStamp = MxTimeStamp.getTimeStamp();
            }
            this.value = value;
        }
    }

    /**
     * Euclidean distance: origin (0,0,0) and point (3,4,0) give 5.
     */
    @Override
    public double evaluate(double x, double y, double z) {
        final double xd = x - origin.getX();
        final double yd = y - origin.getY();
        final double zd = z - origin.getZ();
        final double distance = Math.sqrt(xd * xd + yd * yd + zd * zd);
        return distance;
    }

}
