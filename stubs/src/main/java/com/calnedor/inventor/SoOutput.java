// Stand-in for the native scene-graph engine: destination of a write action.
package com.calnedor.inventor;

/**
 * A write action goes over the scene graph first to count the references to each node. Without
 * the engine no write action runs, so an output stays in that stage.
 */
public class SoOutput extends Inventor {

    public enum Stages {
        COUNT_REFS
    }

    private final Stages m_stage = Stages.COUNT_REFS;

    public Stages getStage() {
        return m_stage;
    }
}
