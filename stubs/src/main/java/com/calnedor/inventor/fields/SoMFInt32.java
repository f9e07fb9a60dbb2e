// Stand-in for the native scene-graph engine: field holding several ints, in an IntBuffer.
package com.calnedor.inventor.fields;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

/**
 * The values are the first num ints of a buffer, which may be one handed in by setValuesBuffer.
 */
public class SoMFInt32 extends SoMField {

    private volatile IntBuffer m_values = IntBuffer.allocate(0);

    public SoMFInt32(SoFieldContainer container, String name, FieldTypes type) {
        super(container, name, type);
    }

    /**
     * Makes value the only value.
     */
    public void setValue(int value) {
        IntBuffer values = IntBuffer.allocate(1);
        values.put(0, value);
        m_values = values;
        num = 1;
        valueChanged();
    }

    /**
     * A copy of the values from start on, or null when the field holds none.
     */
    public int[] getValues(int start) {
        if (num == 0) {
            return null;
        }
        int[] result = new int[num - start];
        IntBuffer values = m_values.duplicate();
        values.position(start);
        values.get(result);
        return result;
    }

    /**
     * The num values, to write in place; finishEditing tells the change.
     */
    public IntBuffer startEditing() {
        IntBuffer values = m_values.duplicate();
        values.clear();
        values.limit(num);
        return values;
    }

    public void finishEditing() {
        valueChanged();
    }

    /**
     * Uses buffer itself as the values, ints in its byte order from its start up to its limit.
     */
    public void setValuesBuffer(ByteBuffer buffer) {
        m_values = buffer.duplicate().order(buffer.order()).rewind().asIntBuffer();
        num = m_values.limit();
        valueChanged();
    }

    @Override
    protected void resizeValues(int newNum) {
        if (newNum == num) {
            return;
        }
        IntBuffer values = IntBuffer.allocate(newNum);
        IntBuffer old = m_values.duplicate();
        old.clear();
        old.limit(Math.min(num, newNum));
        values.put(old);
        values.clear();
        m_values = values;
    }

    @Override
    protected void copyValueFrom(SoField source) {
        SoMFInt32 master = (SoMFInt32) source;
        IntBuffer values = IntBuffer.allocate(master.num);
        values.put(master.startEditing());
        values.clear();
        m_values = values;
        num = master.num;
    }
}
