package com.calnedor.meshvizxlm.extractors.slice;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.MiExtractorIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import unnamed.HexahedronPlaneSlicer;

/**
 * A class that extracts cells and data of an hexahedron cell mesh
 */
public abstract class MiPlaneSliceExtractIjk implements MiExtractorIjk {
    /**
     * Cuts the mesh with the plane given by normal and offset, considering only ijk cells the
     * filter accepts. The result is an unstructured surface mesh.
     */
    public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell,MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,MeXGeometryI>
    extractSlice(SbVec3d normal, double offset, MiCellFilterIjk filter);

    /**
     * Extract a vector data set that has the same indexing as the topology
     * @param dataSet the vector data set
     */
    public abstract MeXVec3dSetI extractVec3Set(MiVec3dSetIjk dataSet);

    /**
     * Extract a scalar data set that has the same indexing as the topology
     * @param dataSet the scalar data set
     */
    public abstract MeXScalardSetI extractScalarSet(MiScalardSetIjk dataSet);


    /**
     * Factory for meshes whose geometry is MiGeometryHexahedronIjk, with any MiTopologyIjk
     * topology. Explicit hexahedron topologies use the overload in
     * MiPlaneSliceExtractHexahedronIjk.
     */
    public static <T extends MiTopologyIjk,G extends MiGeometryHexahedronIjk>MiPlaneSliceExtractIjk
    getNewInstance(MiVolumeMeshVertexHexahedronIjk<T,G> mesh) {
        // Each call creates a new extractor tied to the given mesh.
        return new HexahedronPlaneSlicer<>(mesh);
    }

    /**
     * Same surface mesh type as extractSlice returns; data sets extracted here are documented to
     * follow its topology indexing.
     */
    public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell,MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,MeXGeometryI> getExtract();

}
