// Stand-in for the native scene-graph engine: single-value field of an image, bound to its container by ObjectManager.
package com.calnedor.inventor.fields;

import com.calnedor.inventor.Inventor;

public class SoSFImage extends SoField {

    protected SoSFImage(Inventor.ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

}
