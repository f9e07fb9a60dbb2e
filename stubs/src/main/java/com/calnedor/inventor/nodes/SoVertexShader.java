// Stand-in for the native scene-graph engine: shader object run on each vertex.
package com.calnedor.inventor.nodes;

import com.calnedor.inventor.Inventor;

public class SoVertexShader extends SoShaderObject {

    public SoVertexShader() {
        super(Inventor.ConstructorCommand.CreateInstance, Inventor.ZeroHandle);
    }
}
