// Stand-in for the native scene-graph engine: element holding how tangents bind to shapes.
package com.calnedor.inventor.elements;

import com.calnedor.inventor.IntegerValuedEnum;

public class SoTangentBindingElement extends SoReplacedElement {

    /**
     * How tangents bind to shapes. Declares no constant: its values reach Java only from the engine.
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
