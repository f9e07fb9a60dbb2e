// Stand-in for the native scene-graph engine: node holding an ordered list of children.
package com.calnedor.inventor.nodes;

import com.calnedor.inventor.actions.SoAction;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds its children in order and traverses them in that order.
 */
public class SoGroup extends SoNode {

    private final List<SoNode> m_children = new CopyOnWriteArrayList<SoNode>();

    public SoGroup() {
        super();
    }

    protected SoGroup(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

    public void addChild(SoNode child) {
        m_children.add(child);
    }

    /**
     * Inserts child before the child at index; an index past the last child appends it.
     */
    public void insertChild(SoNode child, int newChildIndex) {
        m_children.add(Math.min(newChildIndex, m_children.size()), child);
    }

    public SoNode getChild(int index) {
        return m_children.get(index);
    }

    public void removeAllChildren() {
        m_children.clear();
    }

    /**
     * Number of children, for the subclasses that traverse only some of them.
     */
    protected int getNumChildren() {
        return m_children.size();
    }

    @Override
    public void doAction(SoAction action) {
        for (SoNode child : m_children) {
            action.forwardTraversal(child);
        }
    }
}
