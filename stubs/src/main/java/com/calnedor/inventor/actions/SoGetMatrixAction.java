// Stand-in for the native scene-graph engine: action that computes the transformation matrix of a path.
package com.calnedor.inventor.actions;

import com.calnedor.inventor.Inventor;

public class SoGetMatrixAction extends SoAction {

    protected SoGetMatrixAction(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

    /**
     * The states of this action class keep the elements of that stack index.
     */
    public static void enableElement(Class<? extends Inventor> klass, int elementType) {
        addEnabledElement(SoGetMatrixAction.class, elementType);
    }
}
