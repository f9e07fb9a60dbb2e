// Stand-in for the native scene-graph engine: action that hands an event to a scene graph.
package com.calnedor.inventor.actions;

import com.calnedor.inventor.Inventor;

public class SoHandleEventAction extends SoAction {

    protected SoHandleEventAction(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

    /**
     * The states of this action class keep the elements of that stack index.
     */
    public static void enableElement(Class<? extends Inventor> klass, int elementType) {
        addEnabledElement(SoHandleEventAction.class, elementType);
    }
}
