// Stand-in for the native scene-graph engine: a point that a pick action hit.
package com.calnedor.inventor;

import com.calnedor.inventor.details.SoDetail;
import com.calnedor.inventor.nodes.SoNode;

import java.util.Map;
import java.util.IdentityHashMap;

/**
 * The path to the picked shape, and a detail for some of the nodes of that path.
 */
public class SoPickedPoint extends Inventor {

    private final SoPath m_path = new SoPath(ConstructorCommand.CreateInstance, ZeroHandle);

    private final Map<SoNode, SoDetail> m_details = new IdentityHashMap<SoNode, SoDetail>();

    protected SoPickedPoint(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

    public SoPath getPath() {
        return m_path;
    }

    /**
     * The detail of the tail node of the path, or null.
     */
    public SoDetail getDetail() {
        synchronized (m_details) {
            return m_details.get(m_path.full.getTail());
        }
    }

    /**
     * Sets the detail of node, replacing a former one.
     */
    public void setDetail(SoDetail detail, SoNode node) {
        synchronized (m_details) {
            m_details.put(node, detail);
        }
    }
}
