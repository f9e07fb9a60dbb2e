// Stand-in for the native scene-graph engine: group that traverses one, none or all of its children.
package com.calnedor.inventor.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoSFInt32;

/**
 * whichChild is the index of the child traversed; -1 traverses none, -3 all.
 */
public class SoSwitch extends SoGroup {

    public final SoSFInt32 whichChild = new SoSFInt32(this, "whichChild", SoField.FieldTypes.EXPOSED_FIELD, -1);

    public SoSwitch() {
        super();
    }

    @Override
    public void doAction(SoAction action) {
        int which = whichChild.getValue();
        if (which == -3) {
            super.doAction(action);
        } else if (which >= 0 && which < getNumChildren()) {
            action.forwardTraversal(getChild(which));
        }
    }
}
