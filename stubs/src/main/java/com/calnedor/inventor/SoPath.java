// Stand-in for the native scene-graph engine: path from a root node down to a node.
package com.calnedor.inventor;

/**
 * full is the path with the hidden children of nodes included.
 */
public class SoPath extends Inventor {

    public final SoGeneralPath full = new SoGeneralPath();

    protected SoPath(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }
}
