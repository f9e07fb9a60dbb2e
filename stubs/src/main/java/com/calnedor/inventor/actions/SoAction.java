// Stand-in for the native scene-graph engine: base of the actions applied to scene graphs.
package com.calnedor.inventor.actions;

import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An action owns its traversal state. Each action class has a static list of the element stack
 * indices it enables; an action class also enables those of its superclasses.
 */
public abstract class SoAction extends Inventor {

    private static final Map<Class<?>, Set<Integer>> s_enabledElements = new ConcurrentHashMap<Class<?>, Set<Integer>>();

    private SoState m_state;

    protected SoAction(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

    /**
     * Adds an element stack index to those the states of actionClass keep.
     */
    protected static void addEnabledElement(Class<? extends SoAction> actionClass, int stackIndex) {
        s_enabledElements.computeIfAbsent(actionClass, cls -> ConcurrentHashMap.newKeySet()).add(stackIndex);
    }

    /**
     * Whether actionClass or one of its superclasses enabled the element stack index.
     */
    public static boolean isElementEnabled(Class<? extends SoAction> actionClass, int stackIndex) {
        for (Class<?> cls = actionClass; cls != null; cls = cls.getSuperclass()) {
            Set<Integer> enabled = s_enabledElements.get(cls);
            if (enabled != null && enabled.contains(stackIndex)) {
                return true;
            }
        }
        return false;
    }

    public SoState getState() {
        synchronized (this) {
            if (m_state == null) {
                m_state = new SoState(this);
            }
            return m_state;
        }
    }

    /**
     * Applies this action to node, through the node method of this kind of action.
     */
    public void forwardTraversal(SoNode node) {
        if (this instanceof SoGLRenderAction) {
            node.GLRender((SoGLRenderAction) this);
        } else if (this instanceof SoCallbackAction) {
            node.callback((SoCallbackAction) this);
        } else if (this instanceof SoRayPickAction) {
            node.rayPick((SoRayPickAction) this);
        } else if (this instanceof SoPickAction) {
            node.pick((SoPickAction) this);
        } else if (this instanceof SoGetBoundingBoxAction) {
            node.getBoundingBox((SoGetBoundingBoxAction) this);
        } else if (this instanceof SoGetMatrixAction) {
            node.getMatrix((SoGetMatrixAction) this);
        } else if (this instanceof SoHandleEventAction) {
            node.handleEvent((SoHandleEventAction) this);
        } else if (this instanceof SoWriteAction) {
            node.write((SoWriteAction) this);
        } else if (this instanceof SoDistributeAction) {
            node.distribute((SoDistributeAction) this);
        } else if (this instanceof SoGetPrimitiveCountAction) {
            node.getPrimitiveCount((SoGetPrimitiveCountAction) this);
        } else {
            node.doAction(this);
        }
    }
}
