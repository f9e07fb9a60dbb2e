// Stand-in for the native scene-graph engine: render action that also draws the selection highlight.
package com.calnedor.inventor.actions;

public class SoHighlightRenderAction extends SoGLRenderAction {

    protected SoHighlightRenderAction(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }
}
