// Stand-in for the native scene-graph engine: field holding the uniform parameters of a shader.
package com.calnedor.inventor.fields;

import com.calnedor.inventor.nodes.SoShaderParameter1f;

import java.util.ArrayList;
import java.util.List;

public class SoMFUniformShaderParameter extends SoMField {

    private final List<SoShaderParameter1f> m_values = new ArrayList<SoShaderParameter1f>();

    protected SoMFUniformShaderParameter(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

    /**
     * Appends parameter.
     */
    public void addShaderParameter(SoShaderParameter1f parameter) {
        set1Value(num, parameter);
    }

    /**
     * Sets the value at index, extending the field when index is past the last value.
     */
    public void set1Value(int index, SoShaderParameter1f value) {
        synchronized (m_values) {
            if (index >= num) {
                resizeValues(index + 1);
                num = index + 1;
            }
            m_values.set(index, value);
        }
        valueChanged();
    }

    @Override
    protected void resizeValues(int newNum) {
        synchronized (m_values) {
            while (m_values.size() > newNum) {
                m_values.remove(m_values.size() - 1);
            }
            while (m_values.size() < newNum) {
                m_values.add(null);
            }
        }
    }

    @Override
    protected void copyValueFrom(SoField source) {
        List<SoShaderParameter1f> values = ((SoMFUniformShaderParameter) source).m_values;
        synchronized (values) {
            synchronized (m_values) {
                m_values.clear();
                m_values.addAll(values);
                num = m_values.size();
            }
        }
    }
}
