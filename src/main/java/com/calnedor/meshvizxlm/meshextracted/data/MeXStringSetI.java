/*
 * Combines one-dimensional string set access with a known element count.
 */
package com.calnedor.meshvizxlm.meshextracted.data;

import com.calnedor.meshvizxlm.mesh.data.MiStringSetI;

public interface MeXStringSetI extends MiStringSetI, MeXDataSetI, MeXStringSet {

}
