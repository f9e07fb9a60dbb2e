/*
 * Narrows Ijk outline extraction to hexahedron meshes with explicit Ijk topology, and
 * getNewInstance builds the concrete extractor.
 */
package com.calnedor.meshvizxlm.extractors.outline;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;

import unnamed.HexOutlineExtractor;

public abstract class MiOutlineExtractHexahedronIjk extends MiOutlineExtractIjk {

    /**
     * These overload, not override, the inherited Ijk mapping methods, because the argument uses a
     * single index; concrete subclasses must implement both forms.
     */
    public abstract MeXVec3dSetI extractVec3Set(MiVec3dSetI set);

    public abstract MeXScalardSetI extractScalarSet(MiScalardSetI set);

    /**
     * Each call returns a new extractor for the given mesh.
     */
    public static <T extends MiHexahedronTopologyExplicitIjk,
            G extends MiGeometryI>
            MiOutlineExtractHexahedronIjk getNewInstance(MiVolumeMeshHexahedronIjk<T, G> mesh) {
        return new HexOutlineExtractor<>(mesh);
    }
}
