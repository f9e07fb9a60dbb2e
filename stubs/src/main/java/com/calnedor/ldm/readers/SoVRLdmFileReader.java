// Stand-in for the native scene-graph engine: a reader of LDM files, base of SoVRLdmFileBorderReader.
package com.calnedor.ldm.readers;

import com.calnedor.inventor.Inventor;

public class SoVRLdmFileReader extends SoLDMReader {

    protected SoVRLdmFileReader(Inventor.ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

}
