package com.calnedor.meshvizxlm.mesh.cell;

/**
 * A line cell (segment) of an unstructured mesh.
 */
public interface MiLineCell extends MiCell {
}
