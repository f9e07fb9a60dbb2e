// Stand-in for the native scene-graph engine: field holding a set of constants of an enum.
package com.calnedor.inventor.fields;

import java.util.EnumSet;

/**
 * Holds the set of the constants of the enum class given at construction that are on.
 */
public class SoSFBitMask<E extends Enum<E>> extends SoField {

    private final Class<E> m_enumClass;

    private volatile EnumSet<E> m_value;

    protected SoSFBitMask(ConstructorCommand command, long nativeHandle, Class<E> enumClass) {
        super(command, nativeHandle);
        m_enumClass = enumClass;
        m_value = EnumSet.noneOf(enumClass);
    }

    public SoSFBitMask(SoFieldContainer container, String name, FieldTypes type, Class<E> enumClass, E defaultValue) {
        super(container, name, type);
        m_enumClass = enumClass;
        m_value = EnumSet.of(defaultValue);
    }

    /**
     * Sets the mask to the one constant value.
     */
    public void setValue(E value) {
        m_value = EnumSet.of(m_enumClass.cast(value));
        valueChanged();
    }

    @Override
    protected void copyValueFrom(SoField source) {
        EnumSet<E> copy = EnumSet.noneOf(m_enumClass);
        for (Object constant : ((SoSFBitMask<?>) source).m_value) {
            copy.add(m_enumClass.cast(constant));
        }
        m_value = copy;
    }
}
