/*
 * Declares streamline extraction on unstructured volume or surface meshes, on top of the
 * integration settings of MiStreamlineExtractBase. The static type of the mesh argument picks one
 * of the two getNewInstance overloads at compile time. A MiVolumeMeshUnstructured yields a
 * VolumeTreeIndex, and a MiSurfaceMeshUnstructured yields a SurfaceStreamlineExtractor.
 */
package com.calnedor.meshvizxlm.extractors.streamline;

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
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.List;

import unnamed.VolumeTreeIndex;
import unnamed.SurfaceStreamlineExtractor;

public abstract class MiStreamlineExtractUnstructured implements MiStreamlineExtractBase {

    /**
     * If an argument's static type satisfies both overloads, the call is ambiguous and fails to
     * compile. Casting it to one mesh interface picks the extractor.
     */
    public static <C extends MiVolumeCell, T extends MiVolumeTopologyExplicitI<C>,
            G extends MiGeometryI>  MiStreamlineExtractUnstructured getNewInstance(MiVolumeMeshUnstructured<C, T, G> volumeMesh){

        return new VolumeTreeIndex<>(volumeMesh);
    }

    /**
     * A surface mesh gets an SurfaceStreamlineExtractor. Both overloads return this same abstract
     * type, so callers see no difference.
     */
    public static <C extends MiSurfaceCell, T extends MiSurfaceTopologyExplicitI<C>,
            G extends MiGeometryI>  MiStreamlineExtractUnstructured getNewInstance(MiSurfaceMeshUnstructured<C, T, G> surfaceMesh){

        return new SurfaceStreamlineExtractor<>(surfaceMesh);
    }

    /**
     * The filter is an MiCellFilterI rather than the MiCellFilterIjk used by the IJK extractors.
     * The seeds use the same varargs form, and the result list type matches getExtract.
     */
    public abstract List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> extractStreamlines(MiVec3dSetI vdata, MiCellFilterI filter, double[]... seeds);

    public abstract List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> getExtract();

    /**
     * Vector and scalar extraction return Lists of extracted sets, in the same List form as the
     * streamline result.
     */
    public abstract List<MeXVec3dSetI> extractVec3Set(MiVec3dSetI meXvec3dSet);

    public abstract List<MeXScalardSetI> extractScalarSet(MiScalardSetI meXScalardSet);
}
