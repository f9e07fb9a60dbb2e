package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.mapping.details.MoMeshRepresentationDetail;
import com.calnedor.meshvizxlm.mapping.elements.MoStringSetElement;
import com.calnedor.meshvizxlm.mesh.data.MiStringSet;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetI;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetIjk;

/**
 * Describes a string set attribute. A MoStringSet populates the current state
 * with one MiStringSet. Such data has no reference to the current mesh, so it
 * may be inconsistent with it.
 */
public class MoStringSet extends MoActionNode {

    public MiStringSet stringSet = null;

    /**
     * Set the input string set. Can be null. Only MiStringSetI, MiStringSetIj
     * or MiStringSetIjk are accepted; any other set clears the input.
     */
    public void setStringSet( MiStringSet in ) {
      
    	if ( (null != in) && !(in instanceof MiStringSetI) && !(in instanceof MiStringSetIj) && 
    		 !(in instanceof MiStringSetIjk))
        {
    		System.err.println(MoMeshRepresentationDetail.decodeString(""));
        	this.stringSet = null;
        }
    	else
    	{
	    	this.stringSet = in;
    	}

    	touch();
    }
    
    /**
     * Returns the input string set, can be null.
     */
    public MiStringSet getStringSet() {
    	
    	return this.stringSet;
    }

    public void reset() {
      this.stringSet = null;
      touch();
    }
    
    @Override
    public void doAction(SoAction action) {
        final SoState state = action.getState();
        MoStringSetElement.add(state,this,stringSet);
    }
}
