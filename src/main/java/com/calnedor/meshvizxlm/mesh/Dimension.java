package com.calnedor.meshvizxlm.mesh;

/**
 * Axis of a structured mesh. The ordinal is the position of the index in an (i,j,k) triple.
 */
public enum Dimension {
    I,
    J,
    K
}
