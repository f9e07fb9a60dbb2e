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
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import unnamed.PlaneSliceExtractor;

/**
 * A class that allow to extract a plane slice of an mesh.
 * Can generate a line mesh or a surface mesh
 */
public abstract class MiPlaneSliceExtractUnstructured implements MiBaseExtractor {
    /**
     * Extract a line slice of the mesh cut by a plane
     * @param normal the normal of the plane
     * @param offset the offset of the plane
     * @param filter a filter on the cells to consider
     * @return the line mesh extracted
     */

    public abstract MeXLineMeshUnstructured<MeXLineCell,MeXLineTopologyExplicitI<MeXLineCell>,MeXGeometryI>
    extractLineSlice(SbVec3d normal, double offset, MiCellFilterI filter);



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
     * Factory for any unstructured volume mesh whose explicit topology uses cell type C. This
     * class implements MiBaseExtractor, and its filters and data sets use flat indices, not ijk.
     */
    public static <C extends MiVolumeCell,T extends MiVolumeTopologyExplicitI<C>,G extends MiGeometryI>
    MiPlaneSliceExtractUnstructured getNewInstance(MiVolumeMeshUnstructured<C,T,G> mesh) {
        // Each call returns a new extractor bound to this mesh.
        return new PlaneSliceExtractor<>(mesh);
    }

    /**
     * The return type is a surface mesh, so a line mesh from extractLineSlice cannot come back
     * through this method. Keep the value extractLineSlice returns if it is needed later.
     */
    public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell,MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,MeXGeometryI> getExtract();

    /**
     * Surface counterpart of extractLineSlice, taking the same plane and filter arguments. Its
     * return type matches getExtract, so this is the mesh whose topology the data set extractors
     * index.
     */
    public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell,MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,MeXGeometryI>
    extractSlice(SbVec3d normal, double offset, MiCellFilterI filter);

}
