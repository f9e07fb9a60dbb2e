/*
 * Holds a direction vector and a value, and evaluates a point as the dot product of that direction
 * with (x, y, z).
 */
package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.MxTimeStamp;

public class DirectionField extends StampedFunction {
    private SbVec3d direction;

    public DirectionField() {
        direction = new SbVec3d(0.0, 0.0, 0.0);
        value = 0.0D;
    }

    /**
     * A null direction is ignored, but value is still replaced. A new direction is kept by
     * reference, not copied.
     */
    public void setDirection(SbVec3d newDirection, double newValue) {
        if (newDirection != null) {
            // Only a real change of direction gets a new time stamp.
            if (!direction.equals(newDirection, 1.0E-6)) {
                direction = newDirection;
                timeStamp = MxTimeStamp.getTimeStamp();
            }
        }

        value = newValue;
    }

    @Override
    public double evaluate(double x, double y, double z) {
        return direction.getX() * x + direction.getY() * y + direction.getZ() * z;
    }
}
