// Stand-in for the native scene-graph engine: destination of a write action.
package com.calnedor.inventor;

/**
 * A write action goes over the scene graph twice: first to count the references to each node,
 * then to write.
 */
public class SoOutput extends Inventor {

    public enum Stages {
        COUNT_REFS,
        WRITE
    }

    private final Stages m_stage = Stages.COUNT_REFS;

    public Stages getStage() {
        return m_stage;
    }
}
