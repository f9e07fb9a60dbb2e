/*
 * Accumulates MiStringSet objects on the traversal state in add order, letting later code fetch
 * them by index. add appends to the current element, push gives a new stack level the parent's
 * entries, and get and getNum read the current element, yielding null or zero when there is none.
 */
package com.calnedor.meshvizxlm.mapping.elements;

import com.calnedor.inventor.elements.SoAccumulatedElement;
import com.calnedor.inventor.elements.SoElement;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.mesh.data.MiStringSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Mesh Viz XLM API. Class used to accumulate fields. Corresponds to MiStringSet.
 * @see MiStringSet
 */
public class MoStringSetElement extends SoAccumulatedElement {

	/**
	 * This method traverses the stack to find the field of the selected index.
	 */
    public static MiStringSet get(SoState state, int which) {
        MoStringSetElement element = (MoStringSetElement) SoElement.getConstElement(state, MoStringSetElement.class);
        if ( null == element ) {
            return null;
        }
        // Out-of-range indexes, negative or at least the count, return null.
        if (which >= 0 && which < element.stringSets.size() ) {
            return element.stringSets.get(which);
        }
        return null;
    }

    public static int getNum(SoState state) {
        MoStringSetElement element = (MoStringSetElement) SoElement.getConstElement(state, MoStringSetElement.class);
        if ( null != element ) {
            return element.stringSets.size();
        }
        return 0;
    }

    public static void add(SoState state, SoNode node, MiStringSet stringSet) {
        MoStringSetElement element = (MoStringSetElement) SoAccumulatedElement.getElement(state, MoStringSetElement.class, node);
        if ( element != null ) {
            // Appends without checking for duplicates, so earlier indexes never change.
            element.stringSets.add(stringSet);
        }
    }

    /**
     * Method called when pushing the element state.
     */
    public void push(SoState state) {
        super.push(state);
        MoStringSetElement prev = (MoStringSetElement) getNextInStack();

        // The list is refilled with the parent's references, so strings added at this level are
        // kept out of the parent's list while inherited ones keep their indexes.
        stringSets.clear();
        for (MiStringSet stringSet: prev.stringSets) {
            this.stringSets.add(stringSet);
        }
    }

    public List<MiStringSet> stringSets = new ArrayList<MiStringSet>();
};
