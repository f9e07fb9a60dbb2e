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
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetIj;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetIj;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryIj;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyIj;

import unnamed.GridPlaneSliceExtractor;

/**
 * A class that allow to extract a plane slice of an mesh.
 */
public abstract class MiGridPlaneSliceExtractUnstructured implements MiBaseExtractor {
    public abstract MeXSurfaceMeshCurvilinear<MeXTopologyIj, MeXGeometryIj> extractGrid(SbVec3d normal, double offset, double spacing, MiCellFilterI filter);


    /**
     * Extract a vector data set that has the same indexing as the topology
     * @param dataSet the vector data set
     */
    public abstract MeXVec3dSetIj extractVec3Set(MiVec3dSetI dataSet);

    /**
     * Extract a scalar data set that has the same indexing as the topology
     * @param dataSet the scalar data set
     */
    public abstract MeXScalardSetIj extractScalarSet(MiScalardSetI dataSet);


    /**
     * Factory for any unstructured volume mesh whose explicit topology uses cell type C.
     */
    public static <C extends MiVolumeCell,T extends MiVolumeTopologyExplicitI<C>,G extends MiGeometryI>
    MiGridPlaneSliceExtractUnstructured getNewInstance(MiVolumeMeshUnstructured<C,T,G> mesh) {
        // A new extractor is built on every call and stays bound to this mesh.
        return new GridPlaneSliceExtractor<>(mesh);
    }

    /**
     * Same curvilinear ij type that extractGrid returns, so its data matches the ij data sets from
     * this class.
     */
    public abstract MeXSurfaceMeshCurvilinear<MeXTopologyIj,MeXGeometryIj> getExtract();
}
