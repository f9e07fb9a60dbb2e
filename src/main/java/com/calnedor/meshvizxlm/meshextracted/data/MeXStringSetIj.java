package com.calnedor.meshvizxlm.meshextracted.data;

import com.calnedor.meshvizxlm.mesh.data.MiStringSetIj;

public interface MeXStringSetIj extends MiStringSetIj, MeXDataSetIj, MeXStringSet {

}
