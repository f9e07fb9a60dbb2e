package com.calnedor.meshvizxlm.mesh;

/**
 * Memory order of the values of an (i,j) data set: IJ walks j fastest. UNKNOWN gives no order.
 */
public enum StorageLayoutIJ {
    IJ,
    UNKNOWN
}
