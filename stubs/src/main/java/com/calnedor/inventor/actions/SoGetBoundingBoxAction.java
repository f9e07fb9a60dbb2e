// Stand-in for the native scene-graph engine: action that computes the bounding box of a scene graph.
package com.calnedor.inventor.actions;

import com.calnedor.inventor.Inventor;

public class SoGetBoundingBoxAction extends SoAction {

    protected SoGetBoundingBoxAction(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

    /**
     * The states of this action class keep the elements of that stack index.
     */
    public static void enableElement(Class<? extends Inventor> klass, int elementType) {
        addEnabledElement(SoGetBoundingBoxAction.class, elementType);
    }
}
