// Stand-in for the native scene-graph engine: field holding one float.
package com.calnedor.inventor.fields;

public class SoSFFloat extends SoField {

    private volatile float m_value;

    protected SoSFFloat(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

    public SoSFFloat(SoFieldContainer container, String name, FieldTypes type, float defaultValue) {
        super(container, name, type);
        m_value = defaultValue;
    }

    public float getValue() {
        return m_value;
    }

    public void setValue(float value) {
        m_value = value;
        valueChanged();
    }

    @Override
    protected void copyValueFrom(SoField source) {
        m_value = ((SoSFFloat) source).m_value;
    }
}
