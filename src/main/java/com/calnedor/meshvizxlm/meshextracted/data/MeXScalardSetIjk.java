package com.calnedor.meshvizxlm.meshextracted.data;

import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;

/**
 * Three-dimensional (3D voxel type) Scalar Data Set
 */
public interface MeXScalardSetIjk extends MeXScalardSet, MeXDataSetIjk, MiScalardSetIjk {

}
