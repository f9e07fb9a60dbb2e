// Stand-in for the native scene-graph engine: a slice of a volume, base of SoFenceSlice.
package com.calnedor.volumeviz.nodes;

import com.calnedor.inventor.Inventor;

public abstract class SoSlice extends SoVolumeShape {

    protected SoSlice(Inventor.ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

}
