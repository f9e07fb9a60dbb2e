// Stand-in for the native scene-graph engine: action that searches a scene graph for nodes.
package com.calnedor.inventor.actions;

import com.calnedor.inventor.Inventor;

public class SoSearchAction extends SoAction {

    protected SoSearchAction(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

    /**
     * The states of this action class keep the elements of that stack index.
     */
    public static void enableElement(Class<? extends Inventor> klass, int elementType) {
        addEnabledElement(SoSearchAction.class, elementType);
    }
}
