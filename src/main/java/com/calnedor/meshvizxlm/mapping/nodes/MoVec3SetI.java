package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;

/**
 * Describes a vec3 data set attribute. A MiVec3dSetI describes a set of data
 * defined with 3 coordinates. A MoVec3SetI populates the current state with
 * one such set. This set has no reference to the current mesh, so it may be
 * inconsistent with it.
 */
public class MoVec3SetI extends MoActionNode {

	public MiVec3dSetI vec3Set = null;

	/**
	 * Set a MiVec3dSetI. Can be null.
	 */
	public void setVec3Set(MiVec3dSetI in) {
		vec3Set = in;
	}

	/**
	 * Get the input MiVec3dSetI. can be null.
	 */
	public MiVec3dSetI getVec3Set() {
		return vec3Set;
	}

	/**
	 * SoAction method.
	 */
	@Override
	public void doAction(SoAction action) {
		SoState state = action.getState();

		MoVec3SetElementI.add(state, this, vec3Set);
	}
}
