package com.calnedor.meshvizxlm.mesh.data;

/**
 * Tells whether a data set holds one value per cell or one value per node.
 */
public enum DataBinding {
    PER_CELL,
    PER_NODE
}
