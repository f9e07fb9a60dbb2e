// Stand-in for the native scene-graph engine: uniform float parameter of a shader.
package com.calnedor.inventor.nodes;

import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoSFFloat;
import com.calnedor.inventor.fields.SoSFString;

/**
 * Gives value to the uniform variable of the shader that name names.
 */
public class SoShaderParameter1f extends SoNode {

    public final SoSFString name = new SoSFString(this, "name", SoField.FieldTypes.EXPOSED_FIELD, "");

    public final SoSFFloat value = new SoSFFloat(this, "value", SoField.FieldTypes.EXPOSED_FIELD, 0);

    public SoShaderParameter1f() {
        super();
    }
}
