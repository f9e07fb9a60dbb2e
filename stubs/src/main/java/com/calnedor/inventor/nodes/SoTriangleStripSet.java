// Stand-in for the native scene-graph engine: shape of triangle strips.
package com.calnedor.inventor.nodes;

public class SoTriangleStripSet extends SoShape {

    protected SoTriangleStripSet(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }
}
