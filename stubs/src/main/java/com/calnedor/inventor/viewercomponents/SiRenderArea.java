// Stand-in for the native scene-graph engine: an area that renders a scene graph.
package com.calnedor.inventor.viewercomponents;

import com.calnedor.inventor.IntegerValuedEnum;
import com.calnedor.inventor.SbColorRGBA;
import com.calnedor.inventor.SbEventArg;
import com.calnedor.inventor.SbEventHandler;
import com.calnedor.inventor.SbVec2i32;
import com.calnedor.inventor.nodes.SoNode;

public interface SiRenderArea {

    /**
     * What is cleared before each render. Declares no constant: its values reach Java only from
     * the engine.
     */
    enum ClearPolicies implements IntegerValuedEnum {
        ;

        private final int value;

        ClearPolicies(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    /**
     * Outcome of render(). Declares no constant: its values reach Java only from the engine.
     */
    enum RenderStatus implements IntegerValuedEnum {
        ;

        private final int value;

        RenderStatus(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    /**
     * Argument of the start-render event, which the engine raises.
     */
    abstract class RenderEventArg implements SbEventArg {
    }

    void setSceneGraph(SoNode sceneGraph);

    SoNode getSceneGraph();

    void setClearPolicy(ClearPolicies policy);

    ClearPolicies getClearPolicy();

    void setClearColor(SbColorRGBA color);

    SbColorRGBA getClearColor();

    void setClearDepth(float depth);

    float getClearDepth();

    void setSize(SbVec2i32 size);

    SbVec2i32 getSize();

    RenderStatus render();

    SbEventHandler<RenderEventArg> onStartRender();
}
