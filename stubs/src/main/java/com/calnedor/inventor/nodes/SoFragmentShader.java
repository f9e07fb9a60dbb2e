// Stand-in for the native scene-graph engine: shader object run on each fragment.
package com.calnedor.inventor.nodes;

import com.calnedor.inventor.Inventor;

public class SoFragmentShader extends SoShaderObject {

    public SoFragmentShader() {
        super(Inventor.ConstructorCommand.CreateInstance, Inventor.ZeroHandle);
    }
}
