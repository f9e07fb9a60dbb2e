// Stand-in for the native scene-graph engine: field holding one unsigned short.
package com.calnedor.inventor.fields;

public class SoSFUShort extends SoField {

    private volatile short m_value;

    protected SoSFUShort(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

    public SoSFUShort(SoFieldContainer container, String name, FieldTypes type, short defaultValue) {
        super(container, name, type);
        m_value = defaultValue;
    }

    @Override
    protected void copyValueFrom(SoField source) {
        m_value = ((SoSFUShort) source).m_value;
    }
}
