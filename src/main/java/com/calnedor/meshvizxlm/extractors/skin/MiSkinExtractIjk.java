/*
 * Declares an extractor whose surface result is an unstructured mesh of extracted surface cells,
 * built from a vertex-hexahedron IJK volume mesh. extractSkin takes a cell filter and returns that
 * surface, and getExtract returns a surface mesh of the same type without any argument. The two
 * data-set methods convert IJK-indexed scalar and vector sets into the extracted-mesh data types.
 * Instances come only from the static factory.
 */
package com.calnedor.meshvizxlm.extractors.skin;

import com.calnedor.meshvizxlm.extractors.MiExtractorIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import unnamed.SkinExtractor;

public abstract class MiSkinExtractIjk implements MiExtractorIjk {

    public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>
            extractSkin(MiCellFilterIjk filter);

    public abstract MeXScalardSetI extractScalarSet(MiScalardSetIjk set);

    public abstract MeXVec3dSetI extractVec3Set(MiVec3dSetIjk set);

    public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>
            getExtract();

    public static <T extends MiTopologyIjk,
            G extends MiGeometryHexahedronIjk>
            MiSkinExtractIjk getNewInstance(MiVolumeMeshVertexHexahedronIjk<T, G> mesh) {
        // The factory binds the new extractor to the given mesh, whose topology must implement
        // MiTopologyIjk and whose geometry must implement MiGeometryHexahedronIjk.
        return new SkinExtractor<>(mesh);
    }
}
