package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;

/**
 * Describes a scalar set attribute. A MoScalarSetI populates the current state
 * with one MiScalardSetI scalar set. Such data has no reference to the current
 * mesh, so it may be inconsistent with it.
 */
public class MoScalarSetI extends MoActionNode {

	public MiScalardSetI scalarSet = null;

	@Override
	public void doAction(SoAction action) {
		SoState state = action.getState();

		MoScalarSetElementI.add(state, this, scalarSet);
	}

	/**
	 * Set the input scalar set. Can contain NULL.
	 */
	public void setScalarSet(MiScalardSetI in) {
		scalarSet = in;

		touch();
	}

	/**
	 * Returns the input scalar set, may be NULL.
	 */
	public MiScalardSetI getScalarSet() {
		return scalarSet;
	}
}
