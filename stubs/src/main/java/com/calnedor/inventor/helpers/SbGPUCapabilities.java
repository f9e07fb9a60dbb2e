// Stand-in for the native scene-graph engine: the capabilities of a GPU, returned by SoGLContext.
package com.calnedor.inventor.helpers;

import com.calnedor.inventor.Inventor;

public class SbGPUCapabilities extends Inventor {

    protected SbGPUCapabilities(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

}
