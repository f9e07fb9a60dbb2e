// Stand-in for the native scene-graph engine: single-value field of a trigger, which holds no value, bound to its container by ObjectManager.
package com.calnedor.inventor.fields;

import com.calnedor.inventor.Inventor;

public class SoSFTrigger extends SoField {

    protected SoSFTrigger(Inventor.ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

}
