// Stand-in for the native scene-graph engine: field holding several 3D vectors of floats, in a FloatBuffer.
package com.calnedor.inventor.fields;

import com.calnedor.inventor.SbVec3f;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

/**
 * The values are the first 3 * num floats of a buffer, which may be one handed in by
 * setValuesBuffer.
 */
public class SoMFVec3f extends SoMField {

    private volatile FloatBuffer m_values = FloatBuffer.allocate(0);

    public SoMFVec3f(SoFieldContainer container, String name, FieldTypes type) {
        super(container, name, type);
    }

    /**
     * A copy of the vectors from start on.
     */
    public SbVec3f[] getValues(int start) {
        SbVec3f[] result = new SbVec3f[num - start];
        for (int i = start; i < num; i++) {
            result[i - start] = new SbVec3f(m_values.get(3 * i), m_values.get(3 * i + 1), m_values.get(3 * i + 2));
        }
        return result;
    }

    /**
     * The 3 * num floats, to write in place; finishEditing tells the change.
     */
    public FloatBuffer startEditing() {
        FloatBuffer values = m_values.duplicate();
        values.clear();
        values.limit(3 * num);
        return values;
    }

    public void finishEditing() {
        valueChanged();
    }

    /**
     * Uses buffer itself as the values, floats in its byte order, x, y, z of each vector from its
     * start up to its limit.
     */
    public void setValuesBuffer(ByteBuffer buffer) {
        m_values = buffer.duplicate().order(buffer.order()).rewind().asFloatBuffer();
        num = m_values.limit() / 3;
        valueChanged();
    }

    @Override
    protected void resizeValues(int newNum) {
        if (newNum == num) {
            return;
        }
        FloatBuffer values = FloatBuffer.allocate(3 * newNum);
        FloatBuffer old = m_values.duplicate();
        old.clear();
        old.limit(3 * Math.min(num, newNum));
        values.put(old);
        values.clear();
        m_values = values;
    }

    @Override
    protected void copyValueFrom(SoField source) {
        SoMFVec3f master = (SoMFVec3f) source;
        FloatBuffer values = FloatBuffer.allocate(3 * master.num);
        values.put(master.startEditing());
        values.clear();
        m_values = values;
        num = master.num;
    }
}
