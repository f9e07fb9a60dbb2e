// Stand-in for the native scene-graph engine: single-value field of a data transform, bound to SoDataSet by ObjectManager.
package com.calnedor.ldm.fields;

import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.fields.SoField;

public class SoSFLDMDataTransform extends SoField {

    protected SoSFLDMDataTransform(Inventor.ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

}
