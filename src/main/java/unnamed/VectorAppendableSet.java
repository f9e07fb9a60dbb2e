/*
 * Vector set made of a base set's first baseSize vectors followed by a local block of xyz triples.
 * Reads below baseSize go to the base set and writes below it go to the inherited setValue. Higher
 * indices use the local array.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;

public class VectorAppendableSet extends VectorDataSet {

    private long baseSize;
    private MiVec3dSetI baseSet;
    private double[] vectors;

    @Override
    public long getTimeStamp() {
        return baseSet.getTimeStamp();
    }

    public void setBase(VectorDataSet baseSet, long baseSize) {
        this.baseSet = baseSet;
        this.baseSize = baseSize;
    }

    @Override
    public long getSize() {
        if (baseSet == null) {
            return 0;
        } else {
            return super.getSize() + vectors.length / 3;
        }
    }

    @Override
    public void setValue(long index, double[] value) {
        if (index < baseSize) {
            super.setValue(index, value);
        } else {
            // Each vector takes three consecutive doubles: with baseSize 10, index 12 uses
            // vectors[6] to vectors[8].
            int idx = (int) (index - baseSize) * 3;
            vectors[idx + 0] = value[0];
            vectors[idx + 1] = value[1];
            vectors[idx + 2] = value[2];
        }
    }

    @Override
    public double[] get(long index) {
        if (index < baseSize) {
            return baseSet.get(index);
        } else {
            int idx = (int) (index - baseSize) * 3;
            // A new array is built on each call, so callers may keep or modify it.
            return new double[]{
                        vectors[idx + 0],
                        vectors[idx + 1],
                        vectors[idx + 2]
                    };
        }
    }

    @Override
    public void setValue(long index, double[] value, double weight) {
        if (index < baseSize) {
            super.setValue(index, value, weight);
        } else {
            int idx = (int) (index - baseSize) * 3;
            // Adds the weighted vector to the stored one rather than replacing it.
            vectors[idx + 0] += value[0] * weight;
            vectors[idx + 1] += value[1] * weight;
            vectors[idx + 2] += value[2] * weight;
        }
    }

    public VectorAppendableSet(MiVec3dSetI baseSet, long baseSize, long size) {
        // size counts appended vectors, not doubles.
        vectors = new double[(int) size * 3];
        this.baseSet = baseSet;
        this.baseSize = baseSize;
    }
}
