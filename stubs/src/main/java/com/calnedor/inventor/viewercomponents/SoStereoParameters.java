// Stand-in for the native scene-graph engine: stereo parameters of a render area.
package com.calnedor.inventor.viewercomponents;

import com.calnedor.inventor.Inventor;

public class SoStereoParameters extends Inventor {

    protected SoStereoParameters(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

}
