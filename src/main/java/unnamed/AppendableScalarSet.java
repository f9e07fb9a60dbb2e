/*
 * Presents a scalar set as a base prefix of baseSize values followed by values appended at run
 * time. Indices below baseSize are read from the base set and the rest from the appended list, so
 * getSize is their sum. The time stamp follows the base set when one is attached.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;

import java.util.ArrayList;

public class AppendableScalarSet extends DoubleScalarSet {

    private long baseSize;
    private MiScalardSetI baseSet;
    private ArrayList<Double> appendedValues = new ArrayList<Double>();

    public void append(double value) {
        appendedValues.add(value);
    }

    public void setBase(DoubleScalarSet baseSet, long baseSize) {
        this.baseSet = baseSet;
        this.baseSize = baseSize;
    }

    public AppendableScalarSet() {
        baseSize = 0;
    }

    @Override
    public long getSize() {
        return baseSize + appendedValues.size();
    }

    @Override
    public long getTimeStamp() {
        return baseSet == null ? super.getTimeStamp() : baseSet.getTimeStamp();
    }

    @Override
    public double get(long i) {
        // Example: with baseSize 5, index 7 reads appendedValues entry 2.
        if (i < baseSize) {
            return baseSet.get(i);
        } else {
            return appendedValues.get((int) (i - baseSize));
        }
    }

    @Override
    public void setValue(long index, double value) {
        if (index < baseSize) {
            super.setValue(index, value);
        } else {
            appendedValues.set((int) (index - baseSize), value);
        }
    }

    public AppendableScalarSet(MiScalardSetI baseSet, long baseSize) {
        this.baseSet = baseSet;
        this.baseSize = baseSize;
    }
}
