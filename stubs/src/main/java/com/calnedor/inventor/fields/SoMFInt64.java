// Stand-in for the native scene-graph engine: field holding several longs.
package com.calnedor.inventor.fields;

import java.util.Arrays;

public class SoMFInt64 extends SoMField {

    private volatile long[] m_values = new long[0];

    public SoMFInt64(SoFieldContainer container, String name, FieldTypes type) {
        super(container, name, type);
    }

    /**
     * A copy of the values from start on, or null when the field holds none.
     */
    public long[] getValues(int start) {
        if (num == 0) {
            return null;
        }
        return Arrays.copyOfRange(m_values, start, num);
    }

    @Override
    protected void resizeValues(int newNum) {
        m_values = Arrays.copyOf(m_values, newNum);
    }

    @Override
    protected void copyValueFrom(SoField source) {
        SoMFInt64 master = (SoMFInt64) source;
        m_values = Arrays.copyOf(master.m_values, master.num);
        num = master.num;
    }
}
