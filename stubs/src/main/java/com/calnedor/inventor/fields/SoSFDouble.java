// Stand-in for the native scene-graph engine: single-value field of a double.
package com.calnedor.inventor.fields;

import com.calnedor.inventor.Inventor;

public class SoSFDouble extends SoField {

    private volatile double m_value;

    protected SoSFDouble(Inventor.ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

    public SoSFDouble(SoFieldContainer container, String name, FieldTypes type, double defaultValue) {
        super(container, name, type);
        m_value = defaultValue;
    }

    public double getValue() {
        return m_value;
    }

    public void setValue(double value) {
        m_value = value;
        valueChanged();
    }

    @Override
    protected void copyValueFrom(SoField source) {
        m_value = ((SoSFDouble) source).m_value;
    }

}
