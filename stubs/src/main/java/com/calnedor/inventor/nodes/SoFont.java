// Stand-in for the native scene-graph engine: node setting the font of the following text shapes.
package com.calnedor.inventor.nodes;

import com.calnedor.inventor.IntegerValuedEnum;

public class SoFont extends SoNode {

    /**
     * Ways text is drawn. Declares no constant: its values reach Java only from the engine.
     */
    public enum RenderStyles implements IntegerValuedEnum {
        ;

        private final int value;

        RenderStyles(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }
}
