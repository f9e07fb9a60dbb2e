package com.calnedor.meshvizxlm.meshextracted.data;

import com.calnedor.meshvizxlm.mesh.data.MiDataSet;

/**
 * Basic interface for an extracted Data Set that is composed of strings.
 */
public interface MeXStringSet extends MiDataSet {

}
