// Stand-in for the native scene-graph engine: field holding several strings.
package com.calnedor.inventor.fields;

import java.util.ArrayList;
import java.util.List;

public class SoMFString extends SoMField {

    private final List<String> m_values = new ArrayList<String>();

    public SoMFString(SoFieldContainer container, String name, FieldTypes type) {
        super(container, name, type);
    }

    /**
     * Makes value the only value.
     */
    public void setValue(String value) {
        synchronized (m_values) {
            m_values.clear();
            m_values.add(value);
            num = 1;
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
        List<String> values = ((SoMFString) source).m_values;
        synchronized (values) {
            synchronized (m_values) {
                m_values.clear();
                m_values.addAll(values);
                num = m_values.size();
            }
        }
    }
}
