/*
 * Holds one double, starting at 0.0, read and written through ScalarAccessor.
 */
package unnamed;

public class DoubleValue
    extends Edge
    implements ScalarAccessor
{
    @Override
    public double getValue() { return this.value; }

    @Override
    public void setValue(double value)
    {
        this.value = value;
    }

    private double value = 0.0;
}
