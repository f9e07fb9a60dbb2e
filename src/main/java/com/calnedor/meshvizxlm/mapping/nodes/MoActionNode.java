/*
 * Routes every traversal action this node overrides (bounding box, matrix, event handling,
 * callback, pick, distribute, GL render, ray pick and primitive count) to the single doAction
 * method that subclasses override. A subclass therefore writes its state into the traversal state
 * whichever of these actions walks the graph. The one exception is the render engine mode query,
 * which returns a fixed mode instead of calling doAction.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.internal.LicenseManager;
import com.calnedor.inventor.actions.SoCallbackAction;
import com.calnedor.inventor.actions.SoDistributeAction;
import com.calnedor.inventor.actions.SoGLRenderAction;
import com.calnedor.inventor.actions.SoGetBoundingBoxAction;
import com.calnedor.inventor.actions.SoGetMatrixAction;
import com.calnedor.inventor.actions.SoGetPrimitiveCountAction;
import com.calnedor.inventor.actions.SoHandleEventAction;
import com.calnedor.inventor.actions.SoPickAction;
import com.calnedor.inventor.actions.SoRayPickAction;
import com.calnedor.inventor.nodes.SoNode;

/**
 * Node used to accumulate information required during rendering traversal.
 */
public abstract class MoActionNode extends SoNode {

	static { LicenseManager.checkMVizXLMLP(); }

	@Override
	public void getBoundingBox(SoGetBoundingBoxAction action) {
		// Bounding box traversal also runs doAction, so nodes after this one see the same state
		// here as during rendering.
		this.doAction(action);
	}

	@Override
	public void getMatrix(SoGetMatrixAction action) {
		this.doAction(action);
	}

	@Override
	public void handleEvent(SoHandleEventAction action) {
		this.doAction(action);
	}

	@Override
	public void callback(SoCallbackAction action) {
		this.doAction(action);
	}

	@Override
	public void pick(SoPickAction action) {
		this.doAction(action);
	}

	/**
	 * This is not a traversal, so doAction is not called and a fixed mode is returned.
	 */
	@Override
	public RenderModes getRenderEngineMode() {
		return RenderModes.OIV_CALNEDOR_RENDERING;
	}

	@Override
	public void distribute(SoDistributeAction action) {
		this.doAction(action);		
	}

	@Override
	public void GLRender(SoGLRenderAction action) {
		// Rendering takes the same path as every other action, so subclasses need no
		// render-specific code.
		this.doAction(action);
	}

	@Override
	public void rayPick(SoRayPickAction action) {
	    this.doAction(action);
	}	
	
	@Override
	public void getPrimitiveCount(SoGetPrimitiveCountAction action) {
	    this.doAction(action);
	}
	
}
