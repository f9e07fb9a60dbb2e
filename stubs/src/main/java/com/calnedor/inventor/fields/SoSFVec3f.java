// Stand-in for the native scene-graph engine: field holding one 3D vector of floats.
package com.calnedor.inventor.fields;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.inventor.SbVec3f;

public class SoSFVec3f extends SoField {

    private final SbVec3f m_value = new SbVec3f();

    public SoSFVec3f(SoFieldContainer container, String name, FieldTypes type, SbVec3f defaultValue) {
        super(container, name, type);
        m_value.setValue(defaultValue.getX(), defaultValue.getY(), defaultValue.getZ());
    }

    /**
     * A copy of the value.
     */
    public SbVec3f getValue() {
        synchronized (m_value) {
            return new SbVec3f(m_value.getX(), m_value.getY(), m_value.getZ());
        }
    }

    public void setValue(float x, float y, float z) {
        synchronized (m_value) {
            m_value.setValue(x, y, z);
        }
        valueChanged();
    }

    /**
     * Stores the vector rounded to floats.
     */
    public void setValue(SbVec3d value) {
        setValue((float) value.getX(), (float) value.getY(), (float) value.getZ());
    }

    @Override
    protected void copyValueFrom(SoField source) {
        SbVec3f value = ((SoSFVec3f) source).getValue();
        synchronized (m_value) {
            m_value.setValue(value.getX(), value.getY(), value.getZ());
        }
    }
}
