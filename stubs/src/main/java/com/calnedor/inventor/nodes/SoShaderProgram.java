// Stand-in for the native scene-graph engine: node grouping the shader objects of a program.
package com.calnedor.inventor.nodes;

import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoMFNode;
import com.calnedor.inventor.fields.SoSFBool;

/**
 * shaderObject holds the shader objects of the program; generateTransparency says whether the
 * program makes fragments transparent.
 */
public class SoShaderProgram extends SoNode {

    public final SoMFNode shaderObject = new SoMFNode(this, "shaderObject", SoField.FieldTypes.EXPOSED_FIELD);

    public final SoSFBool generateTransparency = new SoSFBool(this, "generateTransparency",
            SoField.FieldTypes.EXPOSED_FIELD, false);

    public SoShaderProgram() {
        super();
    }

    /**
     * Puts a new vertex shader with that source at index pos of shaderObject and returns it.
     */
    public SoVertexShader setVertexShader(int pos, String shaderSource, SoShaderObject.SourceTypes sourceType) {
        SoVertexShader shader = new SoVertexShader();
        setShaderObject(pos, shader, shaderSource, sourceType);
        return shader;
    }

    /**
     * Puts a new fragment shader with that source at index pos of shaderObject and returns it.
     */
    public SoFragmentShader setFragmentShader(int pos, String shaderSource, SoShaderObject.SourceTypes sourceType) {
        SoFragmentShader shader = new SoFragmentShader();
        setShaderObject(pos, shader, shaderSource, sourceType);
        return shader;
    }

    private void setShaderObject(int pos, SoShaderObject shader, String shaderSource,
            SoShaderObject.SourceTypes sourceType) {
        shader.sourceProgram.setValue(shaderSource);
        shader.sourceType.setValue(sourceType);
        shaderObject.set1Value(pos, shader);
    }
}
