// Stand-in for the native scene-graph engine: the catalog of the parts of a nodekit.
package com.calnedor.inventor.nodekits;

import com.calnedor.inventor.Inventor;

public class SoNodekitCatalog extends Inventor {

    protected SoNodekitCatalog(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

}
