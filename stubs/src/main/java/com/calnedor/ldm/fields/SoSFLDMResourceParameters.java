// Stand-in for the native scene-graph engine: single-value field of LDM resource parameters, bound to SoDataSet by ObjectManager.
package com.calnedor.ldm.fields;

import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.fields.SoField;

public class SoSFLDMResourceParameters extends SoField {

    protected SoSFLDMResourceParameters(Inventor.ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

}
