/*
 * Keeps one double, zero until set, read and written through the scalar accessor methods.
 */
package unnamed;

/**
 * Holds a single scalar value.
 * 
 *
 */
public class DoubleHolder extends UnorderedPair implements ScalarAccessor {

    private double value=0;
    
    @Override
    public void setValue(double v) {
        this.value=v;
    }

    @Override
    public double getValue() {
       return value;
    }

}
