// Stand-in for the native scene-graph engine: element whose value each setting node replaces.
package com.calnedor.inventor.elements;

import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;

/**
 * Remembers the node id of the node that last set it; two such elements match when they were set
 * by the same node in the same state of that node.
 */
public abstract class SoReplacedElement extends SoElement {

    private long m_nodeId;

    protected SoReplacedElement() {
        super();
    }

    protected SoReplacedElement(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

    protected SoReplacedElement(ConstructorCommand command, String nativeCtorName, Object... args) {
        super(command, nativeCtorName, args);
    }

    /**
     * The element of that class in the state, for writing on behalf of node (null counts as node
     * id 0); null when the element is not enabled.
     */
    public static SoElement getElement(SoState state, Class<? extends SoElement> elementClass, SoNode node) {
        SoReplacedElement element = (SoReplacedElement) state.getElement(elementClass, getClassStackIndex(elementClass));
        if (element != null) {
            element.m_nodeId = (node != null) ? node.getNodeId() : 0;
        }
        return element;
    }

    @Override
    protected boolean matches(SoElement elt) {
        return m_nodeId == ((SoReplacedElement) elt).m_nodeId;
    }

    @Override
    protected SoElement copyMatchInfo() {
        SoReplacedElement copy = (SoReplacedElement) super.copyMatchInfo();
        copy.m_nodeId = m_nodeId;
        return copy;
    }
}
