// Stand-in for the native scene-graph engine: group drawn several times, once per instance.
package com.calnedor.inventor.nodes;

import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoMFInstanceParameter;
import com.calnedor.inventor.fields.SoSFInt32;

/**
 * Draws its children numInstances times; the parameters give per-instance values.
 */
public class SoMultipleInstance extends SoGroup {

    public final SoSFInt32 numInstances = new SoSFInt32(this, "numInstances", SoField.FieldTypes.EXPOSED_FIELD, 1);

    public final SoMFInstanceParameter parameters = new SoMFInstanceParameter(this, "parameters",
            SoField.FieldTypes.EXPOSED_FIELD);

    public SoMultipleInstance() {
        super();
    }
}
