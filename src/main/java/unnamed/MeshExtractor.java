package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorIj;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

/**
 * Base for extractors over curvilinear surface meshes. Subclasses build the filtered surface mesh
 * and map scalar sets onto it.
 */
public abstract class MeshExtractor
        extends ExtractorCallbackHolder
        implements MiExtractorIj
{
    public abstract MeXSurfaceMeshUnstructured<
            MeXSurfaceCell,
            MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,
            MeXGeometryI> extractSurface(MiCellFilterIj filter);

    public abstract MeXScalardSetI extractScalars(MiScalardSetIj scalarSet);

    /**
     * Returns the default extractor for a curvilinear surface mesh.
     */
    public static <T extends MiTopologyIj, G extends MiGeometryIj>
    MeshExtractor create(MiSurfaceMeshCurvilinear<T, G> sourceMesh)
    {
        return new CellRangeSurfaceExtractor<>(sourceMesh);
    }
}
