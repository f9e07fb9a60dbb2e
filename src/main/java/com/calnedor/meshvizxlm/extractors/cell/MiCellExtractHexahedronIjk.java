/*
 * Abstract hexahedron IJK cell extractor. It inherits the IJK extraction contract and adds string,
 * vector and scalar extraction from I-indexed data sets into extracted sets. Callers get an
 * instance only through the static factory.
 */
package com.calnedor.meshvizxlm.extractors.cell;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXStringSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;

import unnamed.HexahedronExtractor;

public abstract class MiCellExtractHexahedronIjk extends MiCellExtractIjk {

    /**
     * Builds a HexahedronExtractor from the given mesh, so callers only ever see this abstract
     * type and never the concrete class.
     */
    public static <T extends MiHexahedronTopologyExplicitIjk, G extends MiGeometryI> MiCellExtractHexahedronIjk getNewInstance(MiVolumeMeshHexahedronIjk<T, G> volumeMesh){
        return new HexahedronExtractor<>(volumeMesh);
    }


    public abstract MeXStringSetI extractStringSet(MiStringSetI scalarSet);

    public abstract MeXVec3dSetI extractVec3Set(MiVec3dSetI vec3dset);

    public abstract MeXScalardSetI extractScalarSet(MiScalardSetI scalarSet);
}
