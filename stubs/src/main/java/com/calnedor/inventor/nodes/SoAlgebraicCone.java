// Stand-in for the native scene-graph engine: cone shape computed on the GPU from its equation.
package com.calnedor.inventor.nodes;

import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoSFBool;
import com.calnedor.inventor.fields.SoSFFloat;

public class SoAlgebraicCone extends SoShape {

    public final SoSFFloat radius = new SoSFFloat(this, "radius", SoField.FieldTypes.EXPOSED_FIELD, 1);

    public final SoSFFloat height = new SoSFFloat(this, "height", SoField.FieldTypes.EXPOSED_FIELD, 2);

    public final SoSFBool generateTransparency = new SoSFBool(this, "generateTransparency",
            SoField.FieldTypes.EXPOSED_FIELD, false);

    public SoAlgebraicCone() {
        super();
    }
}
