// Stand-in for the native scene-graph engine: field holding one plane.
package com.calnedor.inventor.fields;

import com.calnedor.inventor.SbPlane;

public class SoSFPlane extends SoField {

    private volatile SbPlane m_value;

    public SoSFPlane(SoFieldContainer container, String name, FieldTypes type, SbPlane defaultValue) {
        super(container, name, type);
        m_value = new SbPlane(defaultValue);
    }

    /**
     * A copy of the value.
     */
    public SbPlane getValue() {
        SbPlane value = m_value;
        return (value != null) ? new SbPlane(value) : null;
    }

    @Override
    protected void copyValueFrom(SoField source) {
        m_value = ((SoSFPlane) source).getValue();
    }
}
