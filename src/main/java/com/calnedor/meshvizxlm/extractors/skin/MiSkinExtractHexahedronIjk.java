/*
 * Declares a skin extractor for hexahedron IJK meshes with explicit topology. On top of the
 * IJK-indexed data methods it inherits, it adds extraction of I-indexed scalar and vector sets. A
 * concrete instance comes only from the static factory.
 */
package com.calnedor.meshvizxlm.extractors.skin;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;

import unnamed.HexSkinExtractor;

public abstract class MiSkinExtractHexahedronIjk extends MiSkinExtractIjk {

    public abstract MeXVec3dSetI extractVec3Set(MiVec3dSetI set);

    public abstract MeXScalardSetI extractScalarSet(MiScalardSetI set);

    public static <
            T extends MiHexahedronTopologyExplicitIjk,
            G extends MiGeometryI>
            MiSkinExtractHexahedronIjk getNewInstance(MiVolumeMeshHexahedronIjk<T, G> mesh) {
        // The factory accepts any topology and geometry subtypes and passes the mesh unchanged to
        // the constructor.
        return new HexSkinExtractor<>(mesh);
    }
}
