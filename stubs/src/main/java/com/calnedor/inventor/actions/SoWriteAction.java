// Stand-in for the native scene-graph engine: action that writes a scene graph to an output.
package com.calnedor.inventor.actions;

import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.SoOutput;

public class SoWriteAction extends SoAction {

    private final SoOutput m_output = new SoOutput();

    protected SoWriteAction(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

    /**
     * The states of this action class keep the elements of that stack index.
     */
    public static void enableElement(Class<? extends Inventor> klass, int elementType) {
        addEnabledElement(SoWriteAction.class, elementType);
    }

    public SoOutput getOutput() {
        return m_output;
    }
}
