/*
 * Gives a point's distance from a line through origin along a unit direction, as the length of the
 * cross product of the offset with that direction; setLine also stores the radius in value, which
 * evaluate does not read.
 */
package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.MxTimeStamp;

public class AxisDistance extends StampedFunction {
    private SbVec3d origin;
    private SbVec3d direction;

    public AxisDistance() {
        origin = new SbVec3d(0.0, 0.0, 0.0);
        direction = new SbVec3d(0.0, 0.0, 1.0);
        value = 0.0;
    }

    public void setLine(SbVec3d point, SbVec3d axis, double radius) {
        if (point != null && axis != null) {
            SbVec3d unitAxis = new SbVec3d(axis);
            // Normalizing makes the cross product's length the distance: for axis (0,0,2) the unit
            // axis is (0,0,1), and point (3,4,9) from origin (0,0,0) gives (4,-3,0), length 5.
            unitAxis.normalize();
            // Only a real change of the axis gets a new time stamp.
            if (!origin.equals(point, 1e-6) || !direction.equals(unitAxis, 1e-6)) {
                origin = new SbVec3d(point);
                direction = unitAxis;
                timeStamp = MxTimeStamp.getTimeStamp();
            }
        }
        // The radius is stored even when point or axis is null or the line is unchanged.
        value = radius;
    }

    @Override
    public double evaluate(double x, double y, double z) {
        final double xd = x - origin.getX();
        final double yd = y - origin.getY();
        final double zd = z - origin.getZ();
        final double cx = yd * direction.getZ() - zd * direction.getY();
        final double cy = zd * direction.getX() - xd * direction.getZ();
        final double cz = xd * direction.getY() - yd * direction.getX();
        return Math.sqrt(cx * cx + cy * cy + cz * cz);
    }
}
