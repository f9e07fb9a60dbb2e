// Stand-in for the native scene-graph engine: node setting how finely the following shapes are tessellated.
package com.calnedor.inventor.nodes;

import com.calnedor.inventor.IntegerValuedEnum;

public class SoComplexity extends SoNode {

    /**
     * How the complexity is measured. Declares no constant: its values reach Java only from the engine.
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
