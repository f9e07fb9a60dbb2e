// Stand-in for the native scene-graph engine: base of the actions that pick objects.
package com.calnedor.inventor.actions;

import com.calnedor.inventor.Inventor;

public class SoPickAction extends SoAction {

    protected SoPickAction(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

    /**
     * The states of this action class and of its subclasses keep the elements of that stack index.
     */
    public static void enableElement(Class<? extends Inventor> klass, int elementType) {
        addEnabledElement(SoPickAction.class, elementType);
    }
}
