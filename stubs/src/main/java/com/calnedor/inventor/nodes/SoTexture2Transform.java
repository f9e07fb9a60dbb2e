// Stand-in for the native scene-graph engine: node transforming the 2D texture coordinates.
package com.calnedor.inventor.nodes;

public class SoTexture2Transform extends SoNode {

    protected SoTexture2Transform(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }
}
