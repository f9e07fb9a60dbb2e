package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.meshvizxlm.mapping.MiColorMapping;
import com.calnedor.meshvizxlm.mapping.elements.MoColorMappingElement;

import java.awt.Color;

/**
 * Internal class to create all color mapping nodes.
 */
public abstract class MoColorMapping extends MoActionNode  {

	@Override
	public void doAction (SoAction action)  {
	    if (mapping != null) {
	    	MoColorMappingElement.set(action.getState(), this, this.mapping);
		}
	}
	
	/**
	 * Color mapping function to be used to color the data mapped on node connected to this component.
	 */
	public MiColorMapping<Double,Color> mapping = null;
}
