// Stand-in for the native scene-graph engine: multiple-value field of paths, bound to its container by ObjectManager.
package com.calnedor.inventor.fields;

import com.calnedor.inventor.Inventor;

public class SoMFPath extends SoMField {

    protected SoMFPath(Inventor.ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

}
