// Stand-in for the native scene-graph engine: single-value field of a vector of two shorts, bound to its container by ObjectManager.
package com.calnedor.inventor.fields;

import com.calnedor.inventor.Inventor;

public class SoSFVec2s extends SoField {

    protected SoSFVec2s(Inventor.ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

}
