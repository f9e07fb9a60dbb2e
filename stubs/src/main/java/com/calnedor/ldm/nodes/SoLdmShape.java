// Stand-in for the native scene-graph engine: a shape drawn from a data set, base of SoVolumeShape.
package com.calnedor.ldm.nodes;

import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.nodes.SoShape;

public abstract class SoLdmShape extends SoShape {

    protected SoLdmShape(Inventor.ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

}
