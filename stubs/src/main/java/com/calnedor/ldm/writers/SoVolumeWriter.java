// Stand-in for the native scene-graph engine: a volume writer, passed to the engine by handle.
package com.calnedor.ldm.writers;

import com.calnedor.inventor.Inventor;

public class SoVolumeWriter extends Inventor {

    protected SoVolumeWriter(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

}
