// Stand-in for the native scene-graph engine: field holding one int.
package com.calnedor.inventor.fields;

public class SoSFInt32 extends SoField {

    private volatile int m_value;

    protected SoSFInt32(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

    public SoSFInt32(SoFieldContainer container, String name, FieldTypes type, int defaultValue) {
        super(container, name, type);
        m_value = defaultValue;
    }

    public int getValue() {
        return m_value;
    }

    public void setValue(int value) {
        m_value = value;
        valueChanged();
    }

    @Override
    protected void copyValueFrom(SoField source) {
        m_value = ((SoSFInt32) source).m_value;
    }
}
