// Stand-in for the native scene-graph engine: base of the scene-graph nodes.
package com.calnedor.inventor.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.actions.SoCallbackAction;
import com.calnedor.inventor.actions.SoDistributeAction;
import com.calnedor.inventor.actions.SoGLRenderAction;
import com.calnedor.inventor.actions.SoGetBoundingBoxAction;
import com.calnedor.inventor.actions.SoGetMatrixAction;
import com.calnedor.inventor.actions.SoGetPrimitiveCountAction;
import com.calnedor.inventor.actions.SoHandleEventAction;
import com.calnedor.inventor.actions.SoPickAction;
import com.calnedor.inventor.actions.SoRayPickAction;
import com.calnedor.inventor.actions.SoWriteAction;
import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoFieldContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A node of the scene graph. Each action method but write runs doAction, which does nothing for a
 * plain node. Every change of the node (a field change or touch) gives it a new node id, which the
 * elements it sets record for cache matching.
 */
public abstract class SoNode extends SoFieldContainer {

    /**
     * Engine that renders a node.
     */
    public enum RenderModes {
        OIV_UNKNOWN_RENDERING_MODE,
        OIV_CALNEDOR_RENDERING
    }

    private static final AtomicLong s_lastNodeId = new AtomicLong();

    private volatile long m_nodeId = s_lastNodeId.incrementAndGet();

    private String m_name = "";

    private final List<SoNode> m_internalChildren = new ArrayList<SoNode>();

    private int m_writeRefs;

    protected SoNode() {
        super();
    }

    protected SoNode(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

    protected SoNode(ConstructorCommand command, String nativeCtorName, Object... args) {
        super(command, nativeCtorName, args);
    }

    /**
     * Id of the current state of this node; it changes on each change of the node.
     */
    public long getNodeId() {
        return m_nodeId;
    }

    public RenderModes getRenderEngineMode() {
        return RenderModes.OIV_UNKNOWN_RENDERING_MODE;
    }

    public void setName(String name) {
        m_name = name;
    }

    /**
     * Marks the node as changed, as a change of one of its fields would.
     */
    public void touch() {
        notifyChanged(null);
    }

    @Override
    protected void notifyChanged(SoField trigger) {
        m_nodeId = s_lastNodeId.incrementAndGet();
        super.notifyChanged(trigger);
    }

    /**
     * Adds a child that this node owns and traverses itself, outside any group.
     */
    public void internalAddChild(SoNode child) {
        m_internalChildren.add(child);
    }

    /**
     * Whether the write action met this node more than once while counting references.
     */
    public boolean hasMultipleWriteRefs() {
        return m_writeRefs > 1;
    }

    public void doAction(SoAction action) {
    }

    public void GLRender(SoGLRenderAction action) {
        doAction(action);
    }

    public void callback(SoCallbackAction action) {
        doAction(action);
    }

    public void getBoundingBox(SoGetBoundingBoxAction action) {
        doAction(action);
    }

    public void getMatrix(SoGetMatrixAction action) {
        doAction(action);
    }

    public void handleEvent(SoHandleEventAction action) {
        doAction(action);
    }

    public void pick(SoPickAction action) {
        doAction(action);
    }

    public void rayPick(SoRayPickAction action) {
        pick(action);
    }

    public void distribute(SoDistributeAction action) {
        doAction(action);
    }

    public void getPrimitiveCount(SoGetPrimitiveCountAction action) {
        doAction(action);
    }

    /**
     * Counts this meeting of the node, as the reference-counting stage of the write action does.
     */
    public void write(SoWriteAction action) {
        m_writeRefs++;
    }
}
