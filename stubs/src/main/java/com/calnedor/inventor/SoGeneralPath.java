// Stand-in for the native scene-graph engine: chain of nodes from a root down to a node.
package com.calnedor.inventor;

import com.calnedor.inventor.nodes.SoNode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the nodes of a path, the root first, hidden children included.
 */
public class SoGeneralPath extends Inventor {

    private final List<SoNode> m_nodes = new CopyOnWriteArrayList<SoNode>();

    /**
     * The last node of the path; null for an empty path.
     */
    public SoNode getTail() {
        int length = m_nodes.size();
        return (length == 0) ? null : m_nodes.get(length - 1);
    }
}
