// Stand-in for the native scene-graph engine: field holding one string.
package com.calnedor.inventor.fields;

public class SoSFString extends SoField {

    private volatile String m_value;

    protected SoSFString(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

    public SoSFString(SoFieldContainer container, String name, FieldTypes type, String defaultValue) {
        super(container, name, type);
        m_value = defaultValue;
    }

    public void setValue(String value) {
        m_value = value;
        valueChanged();
    }

    @Override
    protected void copyValueFrom(SoField source) {
        m_value = ((SoSFString) source).m_value;
    }
}
