// Stand-in for the native scene-graph engine: single-value field of a vector of four floats, bound to its container by ObjectManager.
package com.calnedor.inventor.fields;

import com.calnedor.inventor.Inventor;

public class SoSFVec4f extends SoField {

    protected SoSFVec4f(Inventor.ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

}
