/*
 * One-dimensional vector set with a known size and vector statistics.
 */
package com.calnedor.meshvizxlm.meshextracted.data;

import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;

public interface MeXVec3dSetI extends MiVec3dSetI, MeXDataSetI, MeXVec3dSet{

}
