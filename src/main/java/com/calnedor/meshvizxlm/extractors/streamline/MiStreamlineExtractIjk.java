/*
 * Declares streamline extraction for IJK-indexed meshes, joining the integration settings of
 * MiStreamlineExtractBase with MiExtractorIjk. getNewInstance supplies the implementation.
 * extractStreamlines takes a vector field, a cell filter and seed arrays, and it returns the same
 * list type of curvilinear line meshes as getExtract.
 */
package com.calnedor.meshvizxlm.extractors.streamline;

import com.calnedor.meshvizxlm.extractors.MiExtractorIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.List;

import unnamed.IjkStreamlineExtractor;

public abstract class MiStreamlineExtractIjk implements MiStreamlineExtractBase, MiExtractorIjk {

    /**
     * For meshes whose geometry is MiGeometryHexahedronIjk. The object returned is a
     * IjkStreamlineExtractor.
     */
    public static <T extends MiTopologyIjk, G extends MiGeometryHexahedronIjk>  MiStreamlineExtractIjk getNewInstance(MiVolumeMeshVertexHexahedronIjk<T, G> meshHexahedronVertex){

        return new IjkStreamlineExtractor<>(meshHexahedronVertex);
    }

    /**
     * The result list has the same element type as getExtract. A call without seeds arrives here
     * as an empty array.
     */
    public abstract List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> extractStreamlines(MiVec3dSetIjk vdata, MiCellFilterIjk filter, double[]... seeds);

    /**
     * Vector and scalar extraction both return Lists of extracted sets, matching the List form of
     * the streamline result.
     */
    public abstract List<MeXVec3dSetI> extractVec3Set(MiVec3dSetIjk meXvec3dSet);

    public abstract List<MeXScalardSetI> extractScalarSet(MiScalardSetIjk meXScalardSet);

    public abstract List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> getExtract();
}
