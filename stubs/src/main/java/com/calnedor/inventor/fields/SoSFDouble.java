// Stand-in for the native scene-graph engine: single-value field of a double, bound to its container by ObjectManager.
package com.calnedor.inventor.fields;

import com.calnedor.inventor.Inventor;

public class SoSFDouble extends SoField {

    protected SoSFDouble(Inventor.ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

}
