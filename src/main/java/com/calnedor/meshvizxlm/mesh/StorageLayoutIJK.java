package com.calnedor.meshvizxlm.mesh;

/**
 * Memory order of the values of an (i,j,k) data set or topology: the first letter is the
 * slowest index, the last one the fastest. UNKNOWN gives no order.
 */
public enum StorageLayoutIJK {
    IJK,
    IKJ,
    JKI,
    JIK,
    KIJ,
    KJI,
    UNKNOWN
}
