package unnamed;

/**
 * Accumulates a three-component vector in place.
 */
public class Vec3Accumulator implements ValueSlot<double[]>{

    private double[] coords;

    @Override
    public void setWithWeight(double[] value, double weight) {
        coords[0] += value[0] * weight;
        coords[1] += value[1] * weight;
        coords[2] += value[2] * weight;
    }

    @Override
    public void setWeight(double weight) {
        coords[0] *= weight;
        coords[1] *= weight;
        coords[2] *= weight;
    }

    @Override
    public void add(double[] value) {
        coords[0] += value[0];
        coords[1] += value[1];
        coords[2] += value[2];
    }

    @Override
    public double[] getValue() {
        // Returns the internal array, so later calls change values already handed out.
        return coords;
    }

    @Override
    public void setValue(double[] value) {
        // Copies the components; the caller's array is not kept.
        coords[0] = value[0];
        coords[1] = value[1];
        coords[2] = value[2];
    }

    public Vec3Accumulator(double x, double y, double z) {
        coords = new double[] { x, y, z };
    }

}
