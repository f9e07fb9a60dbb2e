// Stand-in for the native scene-graph engine: antialiasing parameters, base of SoFXAAParameters.
package com.calnedor.inventor.antialiasing;

import com.calnedor.inventor.Inventor;

public class SoAntialiasingParameters extends Inventor {

    protected SoAntialiasingParameters(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

}
