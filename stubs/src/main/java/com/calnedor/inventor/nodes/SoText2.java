// Stand-in for the native scene-graph engine: shape of screen-aligned text lines.
package com.calnedor.inventor.nodes;

import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoMFString;

/**
 * Draws each string of string as one line of text.
 */
public class SoText2 extends SoShape {

    public final SoMFString string = new SoMFString(this, "string", SoField.FieldTypes.EXPOSED_FIELD);

    public SoText2() {
        super();
    }
}
