package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;

/**
 * Describes a scalar set attribute. A MoScalarSetIjk populates the current
 * state with one MiScalardSetIjk scalar set. Such data has no reference to the
 * current mesh, so it may be inconsistent with it.
 */
public class MoScalarSetIjk extends MoActionNode {

	public MiScalardSetIjk scalarSet = null;

	@Override
	public void doAction(SoAction action) {
		SoState state = action.getState();

		MoScalarSetElementIjk.add(state, this, scalarSet);
	}

	/**
	 * Set the input scalar set. Can contain NULL.
	 */
	public void setScalarSet(MiScalardSetIjk in) {
		scalarSet = in;

		touch();
	}

	/**
	 * Returns the input scalar set, may be NULL.
	 */
	public MiScalardSetIjk getScalarSet() {
		return scalarSet;
	}

}
