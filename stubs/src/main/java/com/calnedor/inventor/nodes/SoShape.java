// Stand-in for the native scene-graph engine: base of the nodes that draw geometry.
package com.calnedor.inventor.nodes;

public abstract class SoShape extends SoNode {

    protected SoShape() {
        super();
    }

    protected SoShape(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }
}
