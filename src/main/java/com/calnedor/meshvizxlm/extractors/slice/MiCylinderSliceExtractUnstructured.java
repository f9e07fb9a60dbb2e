package com.calnedor.meshvizxlm.extractors.slice;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.MiBaseExtractor;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import unnamed.UnstructuredCylinderSliceExtractor;

/**
 * A class that extracts cells and data of an unstructured volume mesh with ability to remove cells
 */
public abstract class MiCylinderSliceExtractUnstructured implements MiBaseExtractor {
    /**
     * Accepts any unstructured volume mesh whose explicit topology uses cell type C. This class
     * implements MiBaseExtractor rather than MiExtractorIjk.
     */
    public static <C extends MiVolumeCell,T extends MiVolumeTopologyExplicitI<C>,G extends MiGeometryI>MiCylinderSliceExtractUnstructured
    getNewInstance(MiVolumeMeshUnstructured<C,T,G> mesh) {
        // Each call returns a new extractor tied to the given mesh.
        return new UnstructuredCylinderSliceExtractor<>(mesh);
    }

    /**
     * Cylinder slice for unstructured volume meshes. Unlike the ijk variant, the filter is an
     * MiCellFilterI, so it works on flat cell indices, and data sets are MiScalardSetI or
     * MiVec3dSetI rather than ijk sets.
     */
    public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell,MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,MeXGeometryI>
    extractSlice(SbVec3d axisPoint, double radius, SbVec3d axisDirection, MiCellFilterI filter);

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

    /**
     * Same surface mesh type as extractSlice returns, so it matches the data sets produced by
     * extractVec3Set and extractScalarSet.
     */
    public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell,MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,MeXGeometryI>
    getExtract();

}
