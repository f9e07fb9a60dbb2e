/*
 * Abstract cell extractor for unstructured meshes, with two factories chosen by the static type of
 * the mesh argument: a surface mesh or a volume mesh. Both kinds share the same extraction
 * contract for string, scalar and vector sets and for iso-valued cell extraction into an
 * unstructured surface mesh. It implements MiBaseExtractor directly rather than
 * MiExtractorUnstructured.
 */
package com.calnedor.meshvizxlm.extractors.cell;

import com.calnedor.meshvizxlm.extractors.MiBaseExtractor;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXStringSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.SortedSet;

import unnamed.UnstructuredProbeBase;
import unnamed.UnstructuredSurfaceMesh;

public abstract class MiCellExtractUnstructured implements MiBaseExtractor{

    /**
     * Chosen at compile time when the argument is a surface mesh; the mesh is passed to an
     * UnstructuredSurfaceMesh.
     */
    public static <C extends MiSurfaceCell, T extends MiSurfaceTopologyExplicitI<C>, G extends MiGeometryI> MiCellExtractUnstructured getNewInstance(MiSurfaceMeshUnstructured<C, T, G> surfaceMesh){
        return new UnstructuredSurfaceMesh<C, T, G>(surfaceMesh);
    }

    /**
     * Chosen when the argument is a volume mesh; the mesh is passed to an UnstructuredProbeBase,
     * so one abstract type serves both mesh kinds.
     */
    public static <C extends MiVolumeCell, T extends MiVolumeTopologyExplicitI<C>, G extends MiGeometryI> MiCellExtractUnstructured getNewInstance(MiVolumeMeshUnstructured<C, T, G> volumeMesh){
        return new UnstructuredProbeBase<C, T, G>(volumeMesh);
    }


    public abstract MeXStringSetI extractStringSet(MiStringSetI scalarSet);
    public abstract MeXScalardSetI extractScalarSet(MiScalardSetI scalarSet);
    public abstract MeXVec3dSetI extractVec3Set(MiVec3dSetI vec3dset);

    public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract();

    public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCell( double isoValue, MiCellFilterI cellFilter);
    /**
     * Cells come as a SortedSet, so duplicate ids collapse and iteration follows the set's
     * ordering.
     */
    public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCell(SortedSet<Long> cellSet, double isoValue, MiCellFilterI cellFilter);

}
