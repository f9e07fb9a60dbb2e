// Stand-in for the native scene-graph engine: a raster image, returned by SoTexture.readTexture.
package com.calnedor.inventor.image;

import com.calnedor.inventor.Inventor;

public class SbRasterImage extends Inventor {

    protected SbRasterImage(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

}
