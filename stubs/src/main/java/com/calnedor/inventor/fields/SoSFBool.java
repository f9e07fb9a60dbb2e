// Stand-in for the native scene-graph engine: field holding one boolean.
package com.calnedor.inventor.fields;

public class SoSFBool extends SoField {

    private volatile boolean m_value;

    protected SoSFBool(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

    public SoSFBool(SoFieldContainer container, String name, FieldTypes type, boolean defaultValue) {
        super(container, name, type);
        m_value = defaultValue;
    }

    public boolean getValue() {
        return m_value;
    }

    public void setValue(boolean value) {
        m_value = value;
        valueChanged();
    }

    @Override
    protected void copyValueFrom(SoField source) {
        m_value = ((SoSFBool) source).m_value;
    }
}
