// Stand-in for the native scene-graph engine: field holding one constant of an enum.
package com.calnedor.inventor.fields;

/**
 * Holds a constant of the enum class given at construction.
 */
public class SoSFEnum<E extends Enum<E>> extends SoField {

    private final Class<E> m_enumClass;

    private volatile E m_value;

    protected SoSFEnum(ConstructorCommand command, long nativeHandle, Class<E> enumClass) {
        super(command, nativeHandle);
        m_enumClass = enumClass;
    }

    public SoSFEnum(SoFieldContainer container, String name, FieldTypes type, Class<E> enumClass, E defaultValue) {
        super(container, name, type);
        m_enumClass = enumClass;
        m_value = defaultValue;
    }

    public E getValue(Class<E> enumClass) {
        return enumClass.cast(m_value);
    }

    public void setValue(E value) {
        m_value = m_enumClass.cast(value);
        valueChanged();
    }

    @Override
    protected void copyValueFrom(SoField source) {
        m_value = m_enumClass.cast(((SoSFEnum<?>) source).m_value);
    }
}
