// Stand-in for the native scene-graph engine: a nodekit, base of SoDragger.
package com.calnedor.inventor.nodekits;

import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.nodes.SoNode;

public class SoInteractionKit extends SoNode {

    protected SoInteractionKit(Inventor.ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

}
