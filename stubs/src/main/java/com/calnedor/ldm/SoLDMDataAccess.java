// Stand-in for the native scene-graph engine: data access of a data set, returned by SoDataSet.getLdmDataAccess.
package com.calnedor.ldm;

import com.calnedor.inventor.Inventor;

public class SoLDMDataAccess extends Inventor {

    protected SoLDMDataAccess(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

}
