// Stand-in for the native scene-graph engine: element to which each node adds its share.
package com.calnedor.inventor.elements;

import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the node ids of the nodes that added to it, in order; a pushed element starts with the
 * list of the one below it. Two such elements match when their lists are equal.
 */
public abstract class SoAccumulatedElement extends SoElement {

    private final List<Long> m_nodeIds = new ArrayList<Long>();

    protected SoAccumulatedElement() {
        super();
    }

    protected SoAccumulatedElement(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

    protected SoAccumulatedElement(ConstructorCommand command, String nativeCtorName, Object... args) {
        super(command, nativeCtorName, args);
    }

    /**
     * The element of that class in the state, for writing, with node added to it (null counts as
     * node id 0); null when the element is not enabled.
     */
    public static SoElement getElement(SoState state, Class<? extends SoElement> elementClass, SoNode node) {
        SoAccumulatedElement element = (SoAccumulatedElement) state.getElement(elementClass, getClassStackIndex(elementClass));
        if (element != null) {
            element.m_nodeIds.add((node != null) ? node.getNodeId() : 0);
        }
        return element;
    }

    @Override
    public void push(SoState state) {
        super.push(state);
        m_nodeIds.clear();
        m_nodeIds.addAll(((SoAccumulatedElement) getNextInStack()).m_nodeIds);
    }

    @Override
    protected boolean matches(SoElement elt) {
        return m_nodeIds.equals(((SoAccumulatedElement) elt).m_nodeIds);
    }

    @Override
    protected SoElement copyMatchInfo() {
        SoAccumulatedElement copy = (SoAccumulatedElement) super.copyMatchInfo();
        copy.m_nodeIds.addAll(m_nodeIds);
        return copy;
    }
}
