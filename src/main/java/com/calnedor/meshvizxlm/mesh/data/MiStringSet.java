package com.calnedor.meshvizxlm.mesh.data;

/**
 * Base interface of the string data sets (names given to cells or nodes).
 */
public interface MiStringSet extends MiDataSet {
}
