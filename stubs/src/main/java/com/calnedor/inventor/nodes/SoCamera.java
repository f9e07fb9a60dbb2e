// Stand-in for the native scene-graph engine: node viewing the scene from a point.
package com.calnedor.inventor.nodes;

import com.calnedor.inventor.IntegerValuedEnum;

public class SoCamera extends SoNode {

    /**
     * Ways of rendering for stereo viewing. Declares no constant: its values reach Java only from the engine.
     */
    public enum StereoModes implements IntegerValuedEnum {
        ;

        private final int value;

        StereoModes(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }
}
