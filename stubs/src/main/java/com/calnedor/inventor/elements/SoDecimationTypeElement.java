// Stand-in for the native scene-graph engine: element holding the decimation type of the traversal.
package com.calnedor.inventor.elements;

import com.calnedor.inventor.IntegerValuedEnum;

public class SoDecimationTypeElement extends SoReplacedElement {

    /**
     * How the traversal decimates the scene. Declares no constant: its values reach Java only from
     * the engine.
     */
    public enum Types implements IntegerValuedEnum {
        ;

        private final int value;

        Types(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }
}
