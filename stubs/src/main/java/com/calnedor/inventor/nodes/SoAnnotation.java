// Stand-in for the native scene-graph engine: separator whose children are drawn over the scene.
package com.calnedor.inventor.nodes;

import com.calnedor.inventor.Inventor;

public class SoAnnotation extends SoSeparator {

    public SoAnnotation() {
        super(Inventor.ConstructorCommand.CreateInstance, Inventor.ZeroHandle);
    }
}
