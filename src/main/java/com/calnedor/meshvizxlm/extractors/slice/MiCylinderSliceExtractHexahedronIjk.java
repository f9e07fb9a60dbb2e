package com.calnedor.meshvizxlm.extractors.slice;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;

import unnamed.HexahedronCylinderSlicer;

/**
 * A {@link MiCylinderSliceExtractIjk} that extracts cells and data of an hexahedron cell mesh
 */
public abstract class MiCylinderSliceExtractHexahedronIjk
        extends MiCylinderSliceExtractIjk {
    /**
     * Factory for meshes with an explicit hexahedron topology and any MiGeometryI geometry. The
     * inherited MiCylinderSliceExtractIjk factory needs MiGeometryHexahedronIjk instead. The
     * declared type of the argument selects the overload.
     */
    public static <T extends MiHexahedronTopologyExplicitIjk,G extends MiGeometryI>MiCylinderSliceExtractHexahedronIjk
    getNewInstance(MiVolumeMeshHexahedronIjk<T,G> mesh) {
        // Each call returns a new extractor bound to this mesh.
        return new HexahedronCylinderSlicer<>(mesh);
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
