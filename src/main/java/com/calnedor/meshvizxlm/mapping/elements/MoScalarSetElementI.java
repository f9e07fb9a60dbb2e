/*
 * Accumulates MiScalardSetI objects on the traversal state in the order add is called, so later
 * code can fetch them by index. add appends to the element for the current state, push starts each
 * new stack level with the parent's entries, and get and getNum read the current element.
 */
package com.calnedor.meshvizxlm.mapping.elements;

import com.calnedor.inventor.elements.SoAccumulatedElement;
import com.calnedor.inventor.elements.SoElement;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;

import java.util.ArrayList;
import java.util.List;

/**
 * Mesh Viz XLM API. Class used to accumulate fields. Corresponds to MiScalardSetI.
 * @see MiScalardSetI
 */
public class MoScalarSetElementI extends SoAccumulatedElement {

	/**
	 * This method traverses the stack to find the field of the selected index.
	 */
    public static MiScalardSetI get(SoState state, int which) {
        MoScalarSetElementI element = (MoScalarSetElementI) SoElement.getConstElement(state, MoScalarSetElementI.class);
        if ( null == element ) {
            return null;
        }
        // An index below zero or past the end yields null, as does a state with no element.
        if ( which >= 0 && which < element.scalarSets.size() ) {
            return element.scalarSets.get(which);
        }
        return null;
    }

    public static void add(SoState state, SoNode node, MiScalardSetI scalarSet) {
        MoScalarSetElementI element = (MoScalarSetElementI) SoAccumulatedElement.getElement(state, MoScalarSetElementI.class, node);
        if ( element != null ) {
            // Duplicates are kept; each call adds one entry and moves no earlier index.
            element.scalarSets.add(scalarSet);
        }
    }

    public static int getNum(SoState state) {
        MoScalarSetElementI element = (MoScalarSetElementI) SoElement.getConstElement(state, MoScalarSetElementI.class);
        if ( null != element ) {
            return element.scalarSets.size();
        }
        return 0;
    }

    /**
     * Method called when pushing the element state.
     */
    public void push(SoState state) {
        super.push(state);
        MoScalarSetElementI prev = (MoScalarSetElementI) getNextInStack();

        // The list is rebuilt from the parent's references, so sets added at this level do not
        // appear in the parent's list, while inherited ones keep their indexes.
        this.scalarSets.clear();
        for (MiScalardSetI scalarSet: prev.scalarSets) {
            this.scalarSets.add(scalarSet);
        }
    }

    public List<MiScalardSetI> scalarSets = new ArrayList<MiScalardSetI>();
};
