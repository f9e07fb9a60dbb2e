// Stand-in for the native scene-graph engine: node setting how the following shapes are drawn.
package com.calnedor.inventor.nodes;

import com.calnedor.inventor.IntegerValuedEnum;
import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoSFEnum;
import com.calnedor.inventor.fields.SoSFFloat;
import com.calnedor.inventor.fields.SoSFInt32;
import com.calnedor.inventor.fields.SoSFUShort;

public class SoDrawStyle extends SoNode {

    /**
     * Shapes drawn as filled faces, as lines, as points, or not at all.
     */
    public enum Styles implements IntegerValuedEnum {
        FILLED(0),
        LINES(1),
        POINTS(2),
        INVISIBLE(3);

        private final int value;

        Styles(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    public final SoSFEnum<Styles> style = new SoSFEnum<Styles>(this, "style", SoField.FieldTypes.EXPOSED_FIELD,
            Styles.class, Styles.FILLED);

    public final SoSFFloat pointSize = new SoSFFloat(this, "pointSize", SoField.FieldTypes.EXPOSED_FIELD, 0);

    public final SoSFFloat lineWidth = new SoSFFloat(this, "lineWidth", SoField.FieldTypes.EXPOSED_FIELD, 0);

    /**
     * 16-bit line stipple pattern; all bits set draws solid lines.
     */
    public final SoSFUShort linePattern = new SoSFUShort(this, "linePattern", SoField.FieldTypes.EXPOSED_FIELD,
            (short) 0xFFFF);

    public final SoSFInt32 linePatternScaleFactor = new SoSFInt32(this, "linePatternScaleFactor",
            SoField.FieldTypes.EXPOSED_FIELD, 1);

    public SoDrawStyle() {
        super();
    }
}
