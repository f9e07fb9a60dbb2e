// Stand-in for the native scene-graph engine: rotation stored as a quaternion of doubles.
package com.calnedor.inventor;

/**
 * Rotation as a unit quaternion (x, y, z, w); the default is no rotation.
 */
public class SbRotationd extends SbBasic {

    public final double[] array;

    public SbRotationd() {
        array = new double[] { 0, 0, 0, 1 };
    }

    /**
     * Sets the smallest rotation that turns direction from onto direction to.
     */
    public void setValue(SbVec3d from, SbVec3d to) {
        double[] q = rotationBetween(from.array[0], from.array[1], from.array[2], to.array[0], to.array[1], to.array[2]);
        System.arraycopy(q, 0, array, 0, 4);
    }

    /**
     * The vector v rotated by this rotation, as a new vector.
     */
    public SbVec3d multVec(SbVec3d v) {
        double x = array[0], y = array[1], z = array[2], w = array[3];
        double vx = v.array[0], vy = v.array[1], vz = v.array[2];
        // t = 2 (q x v); v' = v + w t + q x t
        double tx = 2 * (y * vz - z * vy);
        double ty = 2 * (z * vx - x * vz);
        double tz = 2 * (x * vy - y * vx);
        return new SbVec3d(vx + w * tx + (y * tz - z * ty),
                vy + w * ty + (z * tx - x * tz),
                vz + w * tz + (x * ty - y * tx));
    }

    /**
     * Unit quaternion of the smallest rotation from direction f onto direction t. Opposite
     * directions give a half turn about an axis perpendicular to f; a zero direction gives no
     * rotation.
     */
    static double[] rotationBetween(double fx, double fy, double fz, double tx, double ty, double tz) {
        double fLen = Math.sqrt(fx * fx + fy * fy + fz * fz);
        double tLen = Math.sqrt(tx * tx + ty * ty + tz * tz);
        if (fLen == 0 || tLen == 0) {
            return new double[] { 0, 0, 0, 1 };
        }
        fx /= fLen; fy /= fLen; fz /= fLen;
        tx /= tLen; ty /= tLen; tz /= tLen;
        double d = fx * tx + fy * ty + fz * tz;
        double[] q;
        if (d < -1 + 1e-12) {
            // Any axis perpendicular to f: f crossed with the coordinate axis least aligned with it.
            double ax, ay, az;
            if (Math.abs(fx) < Math.abs(fy) && Math.abs(fx) < Math.abs(fz)) {
                ax = 0; ay = fz; az = -fy;
            } else if (Math.abs(fy) < Math.abs(fz)) {
                ax = -fz; ay = 0; az = fx;
            } else {
                ax = fy; ay = -fx; az = 0;
            }
            q = new double[] { ax, ay, az, 0 };
        } else {
            // (f x t, 1 + f.t) normalized is the quaternion of the half angle.
            q = new double[] { fy * tz - fz * ty, fz * tx - fx * tz, fx * ty - fy * tx, 1 + d };
        }
        double len = Math.sqrt(q[0] * q[0] + q[1] * q[1] + q[2] * q[2] + q[3] * q[3]);
        for (int i = 0; i < 4; i++) {
            q[i] /= len;
        }
        return q;
    }
}
