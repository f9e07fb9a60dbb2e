/*
 * Carries flags for showing mesh faces, edges and points, plus a fading threshold. On each action
 * forwarded by the base class, it sets itself as the draw style element in the traversal state.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoSFBool;
import com.calnedor.inventor.fields.SoSFFloat;
import com.calnedor.meshvizxlm.mapping.details.MoMeshRepresentationDetail;
import com.calnedor.meshvizxlm.mapping.elements.MoDrawStyleElement;

import unnamed.ElementRegistry;

/**
 * Used to define draw styles, that indicate how to display meshes.
 */
public class MoDrawStyle extends MoActionNode {

	/**
	 * The field initializers run right after super(), so every field exists once construction
	 * returns.
	 */
	public MoDrawStyle () {
		super();
	}
	
	// Fields are created in this order: faces, edges, points, fading threshold
	public SoSFBool displayFaces = new SoSFBool(this, ElementRegistry.decodeString(""), SoField.FieldTypes.EXPOSED_FIELD, true);
	/**
	 * Edges and points start hidden, so a new node shows faces only.
	 */
	public SoSFBool displayEdges = new SoSFBool(this, MoMeshRepresentationDetail.decodeString(""), SoField.FieldTypes.EXPOSED_FIELD, false);
	public SoSFBool displayPoints = new SoSFBool(this, ElementRegistry.decodeString(""), SoField.FieldTypes.EXPOSED_FIELD, false);
	/**
	 * The threshold starts at 0.
	 */
	public SoSFFloat fadingThreshold = new SoSFFloat(this, MoMeshRepresentationDetail.decodeString(""), SoField.FieldTypes.EXPOSED_FIELD, 0);
	
	@Override
	public void doAction (SoAction action)  {
		// The element is set rather than added to, unlike the cell ranges node.
		MoDrawStyleElement.set(action.getState(), this);
	}
}
