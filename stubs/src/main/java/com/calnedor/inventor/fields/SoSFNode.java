// Stand-in for the native scene-graph engine: field holding one node, or null.
package com.calnedor.inventor.fields;

import com.calnedor.inventor.nodes.SoNode;

public class SoSFNode extends SoField {

    private volatile SoNode m_value;

    public SoSFNode(SoFieldContainer container, String name, FieldTypes type, SoNode defaultValue) {
        super(container, name, type);
        m_value = defaultValue;
    }

    public SoNode getValue() {
        return m_value;
    }

    public void setValue(SoNode value) {
        m_value = value;
        valueChanged();
    }

    @Override
    protected void copyValueFrom(SoField source) {
        m_value = ((SoSFNode) source).m_value;
    }
}
