/*
 * Combines (i,j,k) string lookup with the extracted data-set and string-set types, adding no
 * methods of its own.
 */
package com.calnedor.meshvizxlm.meshextracted.data;

import com.calnedor.meshvizxlm.mesh.data.MiStringSetIjk;

public interface MeXStringSetIjk extends MiStringSetIjk, MeXDataSetIjk, MeXStringSet {

}
