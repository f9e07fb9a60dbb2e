// Stand-in for the native scene-graph engine: node setting how the following shapes are picked.
package com.calnedor.inventor.nodes;

import com.calnedor.inventor.IntegerValuedEnum;
import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoSFEnum;

public class SoPickStyle extends SoNode {

    /**
     * Shapes picked on their geometry, or not pickable.
     */
    public enum Styles implements IntegerValuedEnum {
        SHAPE(0),
        UNPICKABLE(1);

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
            Styles.class, Styles.SHAPE);

    public SoPickStyle() {
        super();
    }
}
