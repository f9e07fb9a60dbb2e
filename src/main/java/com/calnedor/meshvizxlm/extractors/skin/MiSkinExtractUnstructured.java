package com.calnedor.meshvizxlm.extractors.skin;

import com.calnedor.meshvizxlm.extractors.MiExtractorUnstructured;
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

import unnamed.UnstructuredSkinExtractor;

/**
 * Extract the surface of a volume mesh.
 *
 */
public abstract class MiSkinExtractUnstructured implements MiExtractorUnstructured {

    /**
     * Extract the skin of the volume mesh
     *
     * @param filter the optional cell selection. Null = no filter
     * @return the selected cells of the skin
     */
    public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>
            extractSkin(MiCellFilterI filter);

    /**
     * Extract the line where the plane thought the surface cells intersect with
     * the input perpendicular surface cells.
     *
     * @param filter .passed if a surface cell perpendicular to the input
     * surface must be used. Null means all surface cell will be selected
     * @return the result as a line mesh which is connected to the returned
     * surface.
     */
    public abstract MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI>
            extractLineSkin(MiCellFilterI filter);

    /**
     * Has the same surface mesh type as the result of extractSkin.
     */
    public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>
            getExtract();

    /**
     * Takes a vector data set of the input mesh and returns an extracted vector set.
     */
    public abstract MeXVec3dSetI extractVec3Set(MiVec3dSetI set);

    /**
     * Takes a scalar data set of the input mesh and returns an extracted scalar set.
     */
    public abstract MeXScalardSetI extractScalarSet(MiScalardSetI set);

    /**
     * Create the volume extractor a specified mesh.
     *
     * @param <C> The Cell class
     * @param <T> the Topology class
     * @param <G> the Geometric Class
     * @param mesh The Mesh to instanciate form
     * @return the instanciated extractor
     */
    public static <
            C extends MiVolumeCell,
            T extends MiVolumeTopologyExplicitI<C>,
            G extends MiGeometryI>
            MiSkinExtractUnstructured getNewInstance(MiVolumeMeshUnstructured<C, T, G> mesh) {
        // Only volume meshes are accepted here. Unlike the point probe, there is no overload for
        // surface meshes. Each call builds a separate extractor, so extracted results are not
        // shared between instances.
        return new UnstructuredSkinExtractor<>(mesh);
    }
}
