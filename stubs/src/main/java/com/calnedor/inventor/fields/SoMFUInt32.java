// Stand-in for the native scene-graph engine: field holding several unsigned ints.
package com.calnedor.inventor.fields;

import java.util.Arrays;

/**
 * Setting a value past the last one extends the field.
 */
public class SoMFUInt32 extends SoMField {

    private volatile int[] m_values = new int[0];

    public SoMFUInt32(SoFieldContainer container, String name, FieldTypes type) {
        super(container, name, type);
    }

    public void set1Value(int index, int value) {
        if (index >= num) {
            resizeValues(index + 1);
            num = index + 1;
        }
        m_values[index] = value;
        valueChanged();
    }

    /**
     * Sets the values from start on.
     */
    public void setValues(int start, int[] values) {
        if (start + values.length > num) {
            resizeValues(start + values.length);
            num = start + values.length;
        }
        System.arraycopy(values, 0, m_values, start, values.length);
        valueChanged();
    }

    @Override
    protected void resizeValues(int newNum) {
        m_values = Arrays.copyOf(m_values, newNum);
    }

    @Override
    protected void copyValueFrom(SoField source) {
        SoMFUInt32 master = (SoMFUInt32) source;
        m_values = Arrays.copyOf(master.m_values, master.num);
        num = master.num;
    }
}
