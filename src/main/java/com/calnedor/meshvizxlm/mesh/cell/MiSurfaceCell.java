package com.calnedor.meshvizxlm.mesh.cell;

/**
 * A surface cell (triangle, quadrangle, polygon) of an unstructured mesh.
 */
public interface MiSurfaceCell extends MiCell {
}
