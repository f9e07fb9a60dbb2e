package unnamed;

/**
 * A stamped key that also holds one double value.
 */
public interface ScalarAccessor extends Timestamped {

    double getValue();

    void setValue(double value);
}
