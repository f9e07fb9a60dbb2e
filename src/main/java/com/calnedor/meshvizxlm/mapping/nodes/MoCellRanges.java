/*
 * Holds two multi-valued 64-bit integer fields, min and max. On any action forwarded by the base
 * class, it adds itself to the cell ranges element of the traversal state.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoMFInt64;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.elements.MoCellRangesElement;

import unnamed.ElementRegistry;

public class MoCellRanges extends MoActionNode {

	/**
	 * Both are exposed fields attached to this node, and each holds a list of 64-bit integers.
	 */
	public SoMFInt64 min = new SoMFInt64(this, ElementRegistry.decodeString(""), SoField.FieldTypes.EXPOSED_FIELD);
	public SoMFInt64 max = new SoMFInt64(this, MoMeshVizDataMapping.decodeString(""), SoField.FieldTypes.EXPOSED_FIELD);

	@Override
	public void doAction(SoAction action) {
		// The whole node is passed, so the element receives both fields together.
		MoCellRangesElement.add(action.getState(), this);
	}
}
