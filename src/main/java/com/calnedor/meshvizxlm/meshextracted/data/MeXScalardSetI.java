package com.calnedor.meshvizxlm.meshextracted.data;

import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;

/**
 * One-dimensional (array type) Scalar Data Set
 */
public interface MeXScalardSetI extends MiScalardSetI, MeXDataSetI, MeXScalardSet {

}
