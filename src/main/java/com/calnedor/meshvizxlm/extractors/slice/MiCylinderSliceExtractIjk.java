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

import unnamed.CylinderSliceExtractor;

/**
 * A class that extracts cells and data of an hexahedron cell mesh
 */
public abstract class MiCylinderSliceExtractIjk implements MiExtractorIjk {
    /**
     * Factory for meshes whose geometry is MiGeometryHexahedronIjk, with any MiTopologyIjk
     * topology. Explicit hexahedron topologies use the overload in
     * MiCylinderSliceExtractHexahedronIjk.
     */
    public static <T extends MiTopologyIjk,G extends MiGeometryHexahedronIjk>MiCylinderSliceExtractIjk
    getNewInstance(MiVolumeMeshVertexHexahedronIjk<T,G> mesh) {
        // Each call creates a new extractor bound to this mesh.
        return new CylinderSliceExtractor<>(mesh);
    }

    /**
     * Cuts the mesh with a cylinder of the given radius, whose axis runs through axisPoint along
     * axisDirection. The filter limits which ijk cells are considered, and the result is an
     * unstructured surface mesh.
     */
    public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell,MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,MeXGeometryI>
    extractSlice(SbVec3d axisPoint, double radius, SbVec3d axisDirection, MiCellFilterIjk filter);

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
     * Same surface mesh type as extractSlice returns; the data set extractors are documented to
     * follow its topology indexing.
     */
    public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell,MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,MeXGeometryI> getExtract();

}
