// Stand-in for the native scene-graph engine: sensor that triggers when a node changes.
package com.calnedor.inventor.sensors;

import com.calnedor.inventor.nodes.SoNode;

public class SoNodeSensor extends SoDataSensor {

    private SoNode m_node;

    public SoNodeSensor() {
        super();
    }

    /**
     * Watches node, instead of the node watched before.
     */
    public synchronized void attach(SoNode node) {
        if (m_node != null) {
            m_node.removeAuditor(auditor);
        }
        m_node = node;
        node.addAuditor(auditor);
    }
}
