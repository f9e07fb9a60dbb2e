// Stand-in for the native scene-graph engine: a GL pixel format, returned by SoGLContext.
package com.calnedor.inventor.devices;

import com.calnedor.inventor.Inventor;

public class SoGLFormat extends Inventor {

    protected SoGLFormat(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

}
