// Stand-in for the native scene-graph engine: cache that stays valid while its elements match.
package com.calnedor.inventor.caches;

import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.elements.SoElement;
import com.calnedor.inventor.misc.SoState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the match information of the elements its content depends on. It is valid while each of
 * them matches the current element of its class in the state.
 */
public class SoCache extends Inventor {

    private final List<SoElement> m_elements = new CopyOnWriteArrayList<SoElement>();

    protected SoCache(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

    public SoCache(SoState state) {
        super();
    }

    /**
     * Makes the cache depend on the current value of elt; a null element adds nothing.
     */
    public void addElement(SoElement elt) {
        if (elt != null) {
            m_elements.add(SoElement.copyMatchInfo(elt));
        }
    }

    /**
     * Whether every element the cache depends on matches the current one in the state.
     */
    public boolean isValid(SoState state) {
        for (SoElement saved : m_elements) {
            SoElement current = state.getConstElement(saved.getClass(), SoElement.getClassStackIndex(saved.getClass()));
            if (current == null || !SoElement.matches(saved, current)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the cache is valid for elt, the current element of its class: each saved element of
     * that class matches it. A null element makes the cache invalid.
     */
    public boolean isValid(SoState state, SoElement elt) {
        if (elt == null) {
            return false;
        }
        for (SoElement saved : m_elements) {
            if (saved.getClass() == elt.getClass() && !SoElement.matches(saved, elt)) {
                return false;
            }
        }
        return true;
    }
}
