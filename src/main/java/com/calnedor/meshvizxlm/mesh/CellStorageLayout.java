package com.calnedor.meshvizxlm.mesh;

/**
 * Order of the 8 corners that MiGeometryHexahedronIjk.getCellCoords gives for a cell: the face
 * whose 4 corners come first (the face at the min or max index along I, J or K), then the
 * opposite face.
 */
public enum CellStorageLayout {
    I_MIN_FIRST,
    I_MAX_FIRST,
    J_MIN_FIRST,
    J_MAX_FIRST,
    K_MIN_FIRST,
    K_MAX_FIRST
}
