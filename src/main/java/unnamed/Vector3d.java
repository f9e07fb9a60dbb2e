/*
 * Mutable 3D double vector with exact component equality and a cached hash. The cache is reset
 * whenever set changes the components.
 */
package unnamed;

public class Vector3d {
    private double x = 0.0f;
    private double y = 0.0f;
    private double z = 0.0f;

    /**
     * Zero means "not computed"; a hash that really is 0 is computed again on each call.
     */
    private int cachedHash = 0;

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == this)
            return true;
        if(obj == null)
            return false;

        try {
            final Vector3d other = (Vector3d) obj;
            // Exact == comparison with no tolerance; objects of other types are rejected through
            // the failed cast.
            return this.x == other.x && this.y == other.y && this.z == other.z;

        } catch(ClassCastException ex) {
            return false;
        }
    }

    public void set(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        cachedHash = 0;
    }

    @Override
    public int hashCode() {
        if (cachedHash == 0) {
            long bits = 7L;
            // Each component's raw bits are folded in with multiplier 31 from seed 7, and the
            // 64-bit result is cut to 32 by XOR of its high and low halves.
            bits = 31L * bits + java.lang.Double.doubleToLongBits(x);
            bits = 31L * bits + java.lang.Double.doubleToLongBits(y);
            bits = 31L * bits + java.lang.Double.doubleToLongBits(z);
            cachedHash = (int)(bits ^ (bits >> 32));
        }
        return cachedHash;
    }
}
