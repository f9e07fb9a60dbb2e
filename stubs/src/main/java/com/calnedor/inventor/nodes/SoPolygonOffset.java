// Stand-in for the native scene-graph engine: node shifting the depth of the following polygons.
package com.calnedor.inventor.nodes;

import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoSFBitMask;
import com.calnedor.inventor.fields.SoSFBool;
import com.calnedor.inventor.fields.SoSFFloat;

/**
 * The depth offset is factor times the depth slope of the polygon plus units times the smallest
 * depth step; styles says which polygon modes it applies to.
 */
public class SoPolygonOffset extends SoNode {

    /**
     * Polygon modes the offset can apply to.
     */
    public enum StyleType {
        FILLED
    }

    public final SoSFFloat factor = new SoSFFloat(this, "factor", SoField.FieldTypes.EXPOSED_FIELD, 1);

    public final SoSFFloat units = new SoSFFloat(this, "units", SoField.FieldTypes.EXPOSED_FIELD, 1);

    public final SoSFBitMask<StyleType> styles = new SoSFBitMask<StyleType>(this, "styles",
            SoField.FieldTypes.EXPOSED_FIELD, StyleType.class, StyleType.FILLED);

    public final SoSFBool on = new SoSFBool(this, "on", SoField.FieldTypes.EXPOSED_FIELD, true);

    public SoPolygonOffset() {
        super();
    }
}
