// Stand-in for the native scene-graph engine: field holding one RGB colour.
package com.calnedor.inventor.fields;

import com.calnedor.inventor.SbColor;

public class SoSFColor extends SoField {

    private final SbColor m_value = new SbColor();

    protected SoSFColor(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

    public SoSFColor(SoFieldContainer container, String name, FieldTypes type, SbColor defaultValue) {
        super(container, name, type);
        m_value.setValue(defaultValue);
    }

    /**
     * Copies the colour.
     */
    public void setValue(SbColor value) {
        synchronized (m_value) {
            m_value.setValue(value);
        }
        valueChanged();
    }

    @Override
    protected void copyValueFrom(SoField source) {
        SbColor value = ((SoSFColor) source).m_value;
        synchronized (value) {
            m_value.setValue(value);
        }
    }
}
