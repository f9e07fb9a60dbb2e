// Stand-in for the native scene-graph engine: a device context, base of SoGLContext.
package com.calnedor.inventor.devices;

import com.calnedor.inventor.Inventor;

public class SoDeviceContext extends Inventor {

    protected SoDeviceContext(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

}
