// Stand-in for the native scene-graph engine: field holding one buffer object, or null.
package com.calnedor.inventor.fields;

import com.calnedor.inventor.devices.SoBufferObject;

public class SoSFBufferObject extends SoField {

    private volatile SoBufferObject m_value;

    public SoSFBufferObject(SoFieldContainer container, String name, FieldTypes type, SoBufferObject defaultValue) {
        super(container, name, type);
        m_value = defaultValue;
    }

    public SoBufferObject getValue() {
        return m_value;
    }

    public void setValue(SoBufferObject value) {
        m_value = value;
        valueChanged();
    }

    @Override
    protected void copyValueFrom(SoField source) {
        m_value = ((SoSFBufferObject) source).m_value;
    }
}
