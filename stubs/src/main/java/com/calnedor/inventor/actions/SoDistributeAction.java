// Stand-in for the native scene-graph engine: action that spreads the scene graph over several render units.
package com.calnedor.inventor.actions;

public class SoDistributeAction extends SoAction {

    protected SoDistributeAction(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }
}
