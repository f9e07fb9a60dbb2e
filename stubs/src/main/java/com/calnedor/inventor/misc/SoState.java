// Stand-in for the native scene-graph engine: traversal state holding one stack per element kind.
package com.calnedor.inventor.misc;

import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.elements.SoElement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps, for each element stack index, the stack of element instances, linked from the top one
 * through getNextInStack. The bottom element of a stack is made on first use. push() opens a new
 * depth; the first getElement of a stack at that depth pushes a new element on it, and pop()
 * removes the elements pushed at the depth it closes.
 */
public class SoState extends Inventor {

    private final SoAction m_action;

    private final Map<Integer, SoElement> m_tops = new ConcurrentHashMap<Integer, SoElement>();

    private int m_depth;

    /**
     * A state keeps the elements enabled for the class of action; without an action, every element.
     */
    public SoState(SoAction action) {
        super();
        m_action = action;
    }

    public int getDepth() {
        return m_depth;
    }

    public void push() {
        m_depth++;
    }

    /**
     * Removes the elements pushed since the matching push(). Each element that comes back on top
     * gets pop(state, removed element).
     */
    public void pop() {
        for (Map.Entry<Integer, SoElement> entry : m_tops.entrySet()) {
            SoElement top = entry.getValue();
            if (top.getDepth() == m_depth && top.getNextInStack() != null) {
                SoElement previous = top.getNextInStack();
                entry.setValue(previous);
                previous.pop(this, top);
            }
        }
        m_depth--;
    }

    /**
     * The top element of the stack, for reading; null when the element is not enabled.
     */
    public SoElement getConstElement(Class<? extends SoElement> elementClass, int stackIndex) {
        if (!isEnabled(stackIndex)) {
            return null;
        }
        SoElement top = m_tops.get(stackIndex);
        if (top == null) {
            top = SoElement.createElement(this, elementClass, null);
            m_tops.put(stackIndex, top);
        }
        return top;
    }

    /**
     * The top element of the stack, for writing: an element of a lower depth is first covered by a
     * new one of this depth. Null when the element is not enabled.
     */
    public SoElement getElement(Class<? extends SoElement> elementClass, int stackIndex) {
        SoElement top = getConstElement(elementClass, stackIndex);
        if (top != null && top.getDepth() < m_depth) {
            top = SoElement.createElement(this, elementClass, top);
            m_tops.put(stackIndex, top);
        }
        return top;
    }

    private boolean isEnabled(int stackIndex) {
        return m_action == null || SoAction.isElementEnabled(m_action.getClass(), stackIndex);
    }
}
