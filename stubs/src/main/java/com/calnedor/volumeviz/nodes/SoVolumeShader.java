// Stand-in for the native scene-graph engine: shader node of volume rendering, base of SoVolumeRenderingQuality.
package com.calnedor.volumeviz.nodes;

import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.nodes.SoNode;

public class SoVolumeShader extends SoNode {

    protected SoVolumeShader(Inventor.ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

}
