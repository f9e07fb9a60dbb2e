package com.calnedor.meshvizxlm.meshextracted.data;

import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;

/**
 * Two-dimensional (matrix type) Scalar Data Set
 */
public interface MeXScalardSetIj extends MeXScalardSet, MeXDataSetIj, MiScalardSetIj {

}
