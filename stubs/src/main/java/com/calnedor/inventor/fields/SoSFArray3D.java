// Stand-in for the native scene-graph engine: single-value field of a 3D array, bound to its container by ObjectManager.
package com.calnedor.inventor.fields;

import com.calnedor.inventor.Inventor;

public class SoSFArray3D extends SoField {

    protected SoSFArray3D(Inventor.ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

}
