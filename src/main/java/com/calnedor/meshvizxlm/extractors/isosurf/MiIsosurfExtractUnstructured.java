package com.calnedor.meshvizxlm.extractors.isosurf;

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

import unnamed.IsosurfaceExtractor;

/**
 * Isosurface extractor for unstructured volume meshes.
 */
public abstract class MiIsosurfExtractUnstructured implements MiBaseExtractor {

    /**
     * Extracts the isosurface of the scalar set at the given value.
     *
     * @param filter the optional cell selection. Null = no filter
     */
    public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>
            extractIsovalue(double isovalue, MiScalardSetI scalarSet, MiCellFilterI filter);

    /**
     * Extracts the isolines of the scalar set at the given value.
     */
    public abstract MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI>
            extractLineIsovalue(double isovalue, MiScalardSetI scalarSet, MiCellFilterI filter);

    /**
     * Has the same surface mesh type as the result of extractIsovalue.
     */
    public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>
            getExtract();

    /**
     * Takes a scalar data set of the input mesh and returns it mapped onto the last extract.
     */
    public abstract MeXScalardSetI extractScalarSet(MiScalardSetI set);

    /**
     * Takes a vector data set of the input mesh and returns it mapped onto the last extract.
     */
    public abstract MeXVec3dSetI extractVec3Set(MiVec3dSetI set);

    public static <
            C extends MiVolumeCell,
            T extends MiVolumeTopologyExplicitI<C>,
            G extends MiGeometryI>
            MiIsosurfExtractUnstructured getNewInstance(MiVolumeMeshUnstructured<C, T, G> mesh) {
        // Each call builds a separate extractor over the given mesh.
        return new IsosurfaceExtractor<>(mesh);
    }
}
