package com.calnedor.meshvizxlm.extractors.slab;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;

import unnamed.HexSlabExtractor;

/**
 * A {@link MiSlabExtractIjk} that extracts cells and data of an hexahedron cell mesh
 */
public abstract class MiSlabExtractHexahedronIjk extends MiSlabExtractIjk {
    /**
     * Factory for meshes with an explicit hexahedron topology, where the geometry can be any
     * MiGeometryI. The factory inherited from MiSlabExtractIjk instead needs
     * MiGeometryHexahedronIjk. Java picks between the two overloads by the declared type of the
     * argument.
     */
    public static <T extends MiHexahedronTopologyExplicitIjk,G extends MiGeometryI>MiSlabExtractHexahedronIjk getNewInstance(MiVolumeMeshHexahedronIjk<T,G> mesh) {
        // Each call builds a new extractor bound to this mesh, so callers never share one.
        return new HexSlabExtractor<>(mesh);
    }

    /**
     * Extract a vector data set that has the same indexing as the topology
     * @param dataSet the vector data set
     */
    public abstract MeXVec3dSetI extractVec3Set(MiVec3dSetI dataSet);

    /**
     * Extract a scalar data set that has the same indexing as the topology
     * @param dataSet the scalar data set
     */
    public abstract MeXScalardSetI extractScalarSet(MiScalardSetI dataSet);

}
