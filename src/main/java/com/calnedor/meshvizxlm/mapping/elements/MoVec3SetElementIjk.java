package com.calnedor.meshvizxlm.mapping.elements;

import com.calnedor.inventor.elements.SoAccumulatedElement;
import com.calnedor.inventor.elements.SoElement;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;

import java.util.ArrayList;
import java.util.List;

/**
 * The <code>MoVec3SetElementIjk</code> class manages a list of 3D vectors
 * stored per IJK index.
 */
public class MoVec3SetElementIjk extends SoAccumulatedElement {
	
	/**
	 * Adds a set of 3D vectors stored using IJK index.
	 * 
	 * @param state The traversal state.
	 * @param node The node containing this element.
	 * @param arrows The set of vectors.
	 */
	public static void add (final SoState state, final SoNode node, final MiVec3dSetIjk arrows) {

		MoVec3SetElementIjk element = (MoVec3SetElementIjk)getElement(state, MoVec3SetElementIjk.class, node);

		if (element != null)  {
			element.sets.add(arrows);
		}
	}
	
	/**
	 * Determines the number of sets registered in this element.
	 * 
	 * @param state The traversal state.
	 * 
	 * @return Number of sets.
	 */
	public static int getNum (final SoState state) {
		
		MoVec3SetElementIjk element = (MoVec3SetElementIjk)getConstElement(state, MoVec3SetElementIjk.class);

		if (element != null) {
			return element.sets.size();
		}
		
		return 0;
	} 

	/**
	 * Gets a set of vectors stored using IJK index.
	 * 
	 * @param state The traversal state.
	 * @param id The set identifier.
	 * 
	 * @return The set if available, <code>null</code> otherwise.
	 */
	public static MiVec3dSetIjk get (final SoState state, final int id) {

		MoVec3SetElementIjk element = (MoVec3SetElementIjk)getConstElement(state, MoVec3SetElementIjk.class);
		if (element == null) return null;
		if ((id < 0) || (id >= element.sets.size())) return null;

		return element.sets.get(id);
	}	

	@Override
	public void push (final SoState state)  {
		
		super.push(state); 

		MoVec3SetElementIjk prev = (MoVec3SetElementIjk)this.getNextInStack();
		this.sets.clear();
		
		for (MiVec3dSetIjk arrow : prev.sets) {
			this.sets.add(arrow);
		}
	}
	
	private List<MiVec3dSetIjk> sets = new ArrayList<MiVec3dSetIjk>();
}
