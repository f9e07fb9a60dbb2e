package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;

/**
 * Describes a vec3 data set attribute. A MiVec3dSetIjk describes a set of data
 * defined with 3 coordinates. A MoVec3SetIjk populates the current state with
 * one such set. This set has no reference to the current mesh, so it may be
 * inconsistent with it.
 */
public class MoVec3SetIjk extends MoActionNode {

	public MiVec3dSetIjk vec3Set = null;

	@Override
	public void doAction(SoAction action) {
		SoState state = action.getState();

		MoVec3SetElementIjk.add(state, this, vec3Set);
	}

	/**
	 * Set the input vec3. Can be null.
	 */
	public void setVec3Set(MiVec3dSetIjk in) {
		vec3Set = in;
	}

	/**
	 * returns the input vec 3 set. Can be null.
	 */
	public MiVec3dSetIjk getVec3Set() {
		return vec3Set;
	}

}
