package com.calnedor.meshvizxlm.mesh.data;

/**
 * Data set whose values are addressed by a single index.
 */
public interface MiDataSetI extends MiDataSet {
}
