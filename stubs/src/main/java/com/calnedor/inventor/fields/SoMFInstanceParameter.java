// Stand-in for the native scene-graph engine: field holding the instance parameters of a node.
package com.calnedor.inventor.fields;

import com.calnedor.inventor.nodes.SoInstanceParameter;

import java.util.ArrayList;
import java.util.List;

public class SoMFInstanceParameter extends SoMField {

    private final List<SoInstanceParameter> m_values = new ArrayList<SoInstanceParameter>();

    public SoMFInstanceParameter(SoFieldContainer container, String name, FieldTypes type) {
        super(container, name, type);
    }

    /**
     * Sets the value at index, extending the field when index is past the last value.
     */
    public void set1Value(int index, SoInstanceParameter value) {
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
        List<SoInstanceParameter> values = ((SoMFInstanceParameter) source).m_values;
        synchronized (values) {
            synchronized (m_values) {
                m_values.clear();
                m_values.addAll(values);
                num = m_values.size();
            }
        }
    }
}
