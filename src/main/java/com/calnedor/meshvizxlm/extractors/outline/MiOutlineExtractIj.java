package com.calnedor.meshvizxlm.extractors.outline;

import com.calnedor.meshvizxlm.extractors.MiExtractorIj;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIj;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

import unnamed.OutlineExtractor;

/**
 * Outline extractor for curvilinear surface meshes indexed by (i,j).
 */
public abstract class MiOutlineExtractIj implements MiExtractorIj {

    /**
     * Extracts the border of the surface as a line mesh.
     * The filter limits which cells take part in the outline.
     */
    public abstract MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI>
            extractOutline(MiCellFilterIj filter);

    /**
     * Has the same mesh type as the result of extractOutline.
     */
    public abstract MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI>
            getExtract();

    /**
     * Each takes an Ij-indexed set and returns an I-indexed one, because the extracted mesh is
     * unstructured.
     */
    public abstract MeXScalardSetI extractScalarSet(MiScalardSetIj set);

    public abstract MeXVec3dSetI extractVec3Set(MiVec3dSetIj set);

    public static <T extends MiTopologyIj, G extends MiGeometryIj>
            MiOutlineExtractIj getNewInstance(MiSurfaceMeshCurvilinear<T, G> mesh) {
        return new OutlineExtractor<T, G>(mesh);
    }
}
