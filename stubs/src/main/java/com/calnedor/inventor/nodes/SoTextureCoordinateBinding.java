// Stand-in for the native scene-graph engine: node setting how texture coordinates are bound to the following shapes.
package com.calnedor.inventor.nodes;

import com.calnedor.inventor.IntegerValuedEnum;

public class SoTextureCoordinateBinding extends SoNode {

    /**
     * How texture coordinates are bound to shapes. Declares no constant: its values reach Java only from the engine.
     */
    public enum Bindings implements IntegerValuedEnum {
        ;

        private final int value;

        Bindings(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }
}
