/*
 * Defines outline extraction for unstructured meshes, volume or surface. extractOutline turns the
 * cells kept by an optional filter into an unstructured line mesh, getExtract returns a mesh of
 * that same type, and the data-set methods return extracted data sets for sets of the input mesh.
 * The two getNewInstance overloads choose the implementation from the kind of mesh the caller
 * passes.
 */
package com.calnedor.meshvizxlm.extractors.outline;

import com.calnedor.meshvizxlm.extractors.MiExtractorUnstructured;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

import unnamed.SurfaceOutlineExtractor;
import unnamed.UnstructuredOutlineExtractor;

/**
 * Outline extractor for unstructured volume and surface meshes.
 */
public abstract class MiOutlineExtractUnstructured implements MiExtractorUnstructured {

    /**
     * Extracts the outline of the mesh as a line mesh.
     * The filter limits which cells take part in the outline. Null = no filter.
     */
    public abstract MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI>
            extractOutline(MiCellFilterI filter);

    /**
     * Has the same mesh type as the result of extractOutline.
     */
    public abstract MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI>
            getExtract();

    /**
     * Both the input set and the result set use a single index, unlike the Ijk extractors.
     */
    public abstract MeXScalardSetI extractScalarSet(MiScalardSetI set);

    public abstract MeXVec3dSetI extractVec3Set(MiVec3dSetI set);

    /**
     * Overload for volume meshes; Java chooses between this and the surface overload at compile
     * time from the argument's declared type, not from the mesh's runtime class.
     */
    public static <C extends MiVolumeCell,
            T extends MiVolumeTopologyExplicitI<C>,
            G extends MiGeometryI>
            MiOutlineExtractUnstructured getNewInstance(MiVolumeMeshUnstructured<C, T, G> mesh) {
        return new UnstructuredOutlineExtractor<>(mesh);
    }

    /**
     * Overload for surface meshes, bounded by surface cells and surface topology instead of volume
     * ones.
     */
    public static <C extends MiSurfaceCell,
            T extends MiSurfaceTopologyExplicitI<C>,
            G extends MiGeometryI>
            MiOutlineExtractUnstructured getNewInstance(MiSurfaceMeshUnstructured<C, T, G> mesh) {
        return new SurfaceOutlineExtractor<>(mesh);
    }
}
