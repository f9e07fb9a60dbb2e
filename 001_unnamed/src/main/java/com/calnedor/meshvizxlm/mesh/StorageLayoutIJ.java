package com.calnedor.meshvizxlm.mesh;

/**
 * Memory order of the values of an (i,j) data set: IJ walks j fastest, JI walks i fastest.
 * UNKNOWN gives no order.
 */
public enum StorageLayoutIJ {
    IJ,
    JI,
    UNKNOWN
}
