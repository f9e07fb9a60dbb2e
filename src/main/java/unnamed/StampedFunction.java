/*
 * Base for scalar functions of x, y and z that carry a change stamp taken at construction. Call
 * updateTimeStamp after changing the function so that stamp-based caches rebuild.
 */
package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;

public abstract class StampedFunction {
    public double value;
    public long timeStamp = MxTimeStamp.getTimeStamp();

    public long getTimeStamp() {
        return timeStamp;
    }

    public void updateTimeStamp() {
        timeStamp = MxTimeStamp.getTimeStamp();
    }

    public abstract double evaluate(double x, double y, double z);

    public double getValue() {
        return value;
    }
}
