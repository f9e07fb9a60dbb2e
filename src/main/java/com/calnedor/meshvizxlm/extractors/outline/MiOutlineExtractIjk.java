package com.calnedor.meshvizxlm.extractors.outline;

import com.calnedor.meshvizxlm.extractors.MiExtractorIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

import unnamed.IjkOutlineExtractor;

/**
 * Outline extractor for structured Ijk meshes.
 */
public abstract class MiOutlineExtractIjk implements MiExtractorIjk {

    /**
     * Extracts the outline of the volume as a line mesh.
     * The filter limits which cells take part in the outline.
     */
    public abstract MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI>
            extractOutline(MiCellFilterIjk filter);

    /**
     * Has the same mesh type as the result of extractOutline.
     */
    public abstract MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI>
            getExtract();

    public abstract MeXScalardSetI extractScalarSet(MiScalardSetIjk set);

    public abstract MeXVec3dSetI extractVec3Set(MiVec3dSetIjk set);

    public static <T extends MiTopologyIjk,
            G extends MiGeometryHexahedronIjk>
            MiOutlineExtractIjk getNewInstance(MiVolumeMeshVertexHexahedronIjk<T, G> mesh) {
        // Each call builds a separate extractor. Extractors share no extracted result.
        return new IjkOutlineExtractor<>(mesh);
    }
}
