// Stand-in for the native scene-graph engine: node lowering the complexity of the scene while the user interacts.
package com.calnedor.inventor.nodes;

import com.calnedor.inventor.IntegerValuedEnum;

public class SoInteractiveComplexity extends SoNode {

    /**
     * When the interactive complexity applies. Declares no constant: its values reach Java only from the engine.
     */
    public enum InteractiveModes implements IntegerValuedEnum {
        ;

        private final int value;

        InteractiveModes(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }
}
