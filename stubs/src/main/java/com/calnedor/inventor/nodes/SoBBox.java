// Stand-in for the native scene-graph engine: node giving the bounding box of the following shapes.
package com.calnedor.inventor.nodes;

import com.calnedor.inventor.SbBox3f;
import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoSFBox3f;
import com.calnedor.inventor.fields.SoSFEnum;

/**
 * In USER_DEFINED mode, boundingBox replaces the computed box; NO_BOUNDING_BOX gives an empty box;
 * DISABLE leaves the computed box.
 */
public class SoBBox extends SoNode {

    public enum Modes {
        NO_BOUNDING_BOX,
        USER_DEFINED,
        DISABLE
    }

    public final SoSFEnum<Modes> mode = new SoSFEnum<Modes>(this, "mode", SoField.FieldTypes.EXPOSED_FIELD,
            Modes.class, Modes.USER_DEFINED);

    public final SoSFBox3f boundingBox = new SoSFBox3f(this, "boundingBox", SoField.FieldTypes.EXPOSED_FIELD,
            new SbBox3f());

    public SoBBox() {
        super();
    }
}
