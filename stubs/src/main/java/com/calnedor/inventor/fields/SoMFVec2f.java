// Stand-in for the native scene-graph engine: field holding several 2D vectors of floats.
package com.calnedor.inventor.fields;

import com.calnedor.inventor.SbVec2f;

import java.util.Arrays;

/**
 * x and y of each vector, in one array. Setting values past the last one extends the field.
 */
public class SoMFVec2f extends SoMField {

    private volatile float[] m_values = new float[0];

    protected SoMFVec2f(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

    public SoMFVec2f(SoFieldContainer container, String name, FieldTypes type) {
        super(container, name, type);
    }

    /**
     * Sets the values from start on.
     */
    public void setValues(int start, SbVec2f[] values) {
        if (start + values.length > num) {
            resizeValues(start + values.length);
            num = start + values.length;
        }
        for (int i = 0; i < values.length; i++) {
            m_values[2 * (start + i)] = values[i].array[0];
            m_values[2 * (start + i) + 1] = values[i].array[1];
        }
        valueChanged();
    }

    @Override
    protected void resizeValues(int newNum) {
        m_values = Arrays.copyOf(m_values, 2 * newNum);
    }

    @Override
    protected void copyValueFrom(SoField source) {
        SoMFVec2f master = (SoMFVec2f) source;
        m_values = Arrays.copyOf(master.m_values, 2 * master.num);
        num = master.num;
    }
}
