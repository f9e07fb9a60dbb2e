/*
 * Accumulates MiVec3dSetI vector sets on the traversal state in add order, to be read back by
 * index. add appends to the current element, push copies the parent's entries into each new stack
 * level, and get and getNum read the current element; the list is private, so these methods are
 * the only way to reach it.
 */
package com.calnedor.meshvizxlm.mapping.elements;

import com.calnedor.inventor.elements.SoAccumulatedElement;
import com.calnedor.inventor.elements.SoElement;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;

import java.util.ArrayList;
import java.util.List;

/**
 * Mesh Viz XLM API. Stack used to accumulate 3D vectors. Corresponds to MiVec3dSetI.
 * @see MiVec3dSetI
 */
public class MoVec3SetElementI extends SoAccumulatedElement {

	/**
	 * This method traverses the stack to find the field of the selected index.
	 */
    public static MiVec3dSetI get(SoState state, int which) {
        MoVec3SetElementI element = (MoVec3SetElementI) SoElement.getConstElement(state, MoVec3SetElementI.class);
        if ( null == element ) {
            return null;
        }
        // A negative index or one past the last entry gives null, as does a state with no element.
        if ( which >= 0 && which < element.vec3Sets.size() ) {
            return element.vec3Sets.get(which);
        }
        return null;
    }

    public static int getNum(SoState state) {
        MoVec3SetElementI element = (MoVec3SetElementI) SoElement.getConstElement(state, MoVec3SetElementI.class);
        if ( null != element ) {
            return element.vec3Sets.size();
        }
        return 0;
    }

    /**
     * Method called when pushing the element state.
     */
    public void push(SoState state) {
        super.push(state);
        MoVec3SetElementI prev = (MoVec3SetElementI) getNextInStack();

        // Starting from the parent's references keeps sets added at this level out of the parent's
        // list.
        vec3Sets.clear();
        for (MiVec3dSetI vec3Set: prev.vec3Sets) {
            this.vec3Sets.add(vec3Set);
        }
    }

    public static void add(SoState state, SoNode node, MiVec3dSetI vec3Set) {
        MoVec3SetElementI element = (MoVec3SetElementI) SoAccumulatedElement.getElement(state, MoVec3SetElementI.class, node);
        if ( element != null ) {
            // Each call appends one entry, duplicates included, leaving earlier indexes unchanged.
            element.vec3Sets.add(vec3Set);
        }
    }

    private List<MiVec3dSetI> vec3Sets = new ArrayList<MiVec3dSetI>();

};
