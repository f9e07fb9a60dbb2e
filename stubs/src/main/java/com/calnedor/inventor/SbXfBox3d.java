// Stand-in for the native scene-graph engine: 3D box of doubles with its transform, in the layout of SbXfBox3f.
package com.calnedor.inventor;

public class SbXfBox3d extends SbBasic {

    public final double[] array;

    public SbXfBox3d() {
        array = new double[38];
    }
}
