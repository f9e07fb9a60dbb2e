// Stand-in for the native scene-graph engine: node setting the unit of length of the following nodes.
package com.calnedor.inventor.nodes;

import com.calnedor.inventor.IntegerValuedEnum;

public class SoUnits extends SoNode {

    /**
     * Units of length. Declares no constant: its values reach Java only from the engine.
     */
    public enum UnitsType implements IntegerValuedEnum {
        ;

        private final int value;

        UnitsType(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }
}
