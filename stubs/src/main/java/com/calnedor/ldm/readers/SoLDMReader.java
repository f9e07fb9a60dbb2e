// Stand-in for the native scene-graph engine: a reader of the LDM format, set on and returned by SoDataSet.
package com.calnedor.ldm.readers;

import com.calnedor.inventor.Inventor;

public class SoLDMReader extends SoVolumeReader {

    protected SoLDMReader(Inventor.ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

}
