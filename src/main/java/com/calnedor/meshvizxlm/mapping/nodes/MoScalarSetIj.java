package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementIj;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;

/**
 * Describes a scalar set attribute. A MoScalarSetIj populates the current state
 * with one MiScalardSetIj scalar set. Such data has no reference to the current
 * mesh, so it may be inconsistent with it.
 */
public class MoScalarSetIj extends MoActionNode {

	public MiScalardSetIj scalarSet = null;

	/**
	 * SoAction method.
	 */
	@Override
	public void doAction(SoAction action) {
		SoState state = action.getState();

		MoScalarSetElementIj.add(state, this, scalarSet);
	}

	/**
	 * Get/Set a MiScalardSetIj. Can contain NULL.
	 */
	public void setScalarSet(MiScalardSetIj in) {
		scalarSet = in;

		touch();
	}

	public MiScalardSetIj getScalarSet() {
		return scalarSet;
	}
}
