/*
 * Base for nodes that build their output as a scene graph under root, which is added as an
 * internal child. Traversals and writes are forwarded to root. A sensor on this node is reset
 * after each traversal, so needsRefresh() reports only the triggers since the last one.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.SoOutput;
import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.actions.SoWriteAction;
import com.calnedor.inventor.nodes.SoSeparator;

public abstract class MoMeshBaseRepresentation extends MoActionNode {

    private MxNodeSensor sensor;

    public SoSeparator root= new SoSeparator();

    public void resetState() {
    }

    public boolean isSensorModified() {
        return sensor.isFieldPresent();
    }

    public boolean needsRefresh() {
        return (sensor.isTriggered());
    }

    public MoMeshBaseRepresentation() {
        internalAddChild(root);
        sensor = new MxNodeSensor(this);
    }

    @Override
    public void doAction(SoAction action) {
        action.forwardTraversal(root);
        // Resetting after forwarding limits needsRefresh() to changes made after this traversal.
        sensor.reset();
    }

    public boolean affectsState() {
        return false;
    }

    @Override
    public void write(SoWriteAction action) {
        // In the reference-counting stage, root is traversed only when hasMultipleWriteRefs() is
        // false. Every other stage forwards to root.
        if (action.getOutput().getStage() == SoOutput.Stages.COUNT_REFS)
        {
            super.write(action);
            if (!hasMultipleWriteRefs())
            {
                action.forwardTraversal(root);
            }
        }
        else
        {
            action.forwardTraversal(root);
        }
    }

}
