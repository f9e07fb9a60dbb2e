package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementIj;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIj;

/**
 * Describes a vec3 data set attribute. A MiVec3dSetIj describes a set of data
 * defined with 3 coordinates. A MoVec3SetIj populates the current state with
 * one such set. This set has no reference to the current mesh, so it may be
 * inconsistent with it.
 */
public class MoVec3SetIj extends MoActionNode {

	public MiVec3dSetIj vec3Set = null;

	@Override
	public void doAction(SoAction action) {
		SoState state = action.getState();

		MoVec3SetElementIj.add(state, this, vec3Set);
	}

	/**
	 * Set the input vec set. Can be null.
	 */
	public void setVec3Set(MiVec3dSetIj in) {
		vec3Set = in;
	}

	/**
	 * get the input vec set. Can be null.
	 */
	public MiVec3dSetIj getVec3Set() {
		return vec3Set;
	}

}
