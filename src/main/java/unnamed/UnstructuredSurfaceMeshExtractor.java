/*
 * Base for extractors that filter an explicit unstructured surface mesh. Subclasses return the
 * filtered mesh from filterMesh and map a scalar set onto it from extractScalarSet, and the
 * callback handling is inherited. The static wrap method returns the SurfaceCellExtractor
 * implementation for a given source mesh.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorUnstructured;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public abstract class UnstructuredSurfaceMeshExtractor
        extends ExtractorCallbackHolder
        implements MiExtractorUnstructured
{
    public abstract MeXSurfaceMeshUnstructured<
            MeXSurfaceCell,
            MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,
            MeXGeometryI> filterMesh(MiCellFilterI filter);

    public abstract MeXScalardSetI extractScalarSet(MiScalardSetI source);

    /**
     * The cell, topology and geometry types are inferred from the source mesh, so callers get the
     * base type without naming the generic parameters. The source mesh is passed straight to the
     * SurfaceCellExtractor constructor.
     */
    public static <C extends MiSurfaceCell, T extends MiSurfaceTopologyExplicitI<C>,G extends MiGeometryI>
    UnstructuredSurfaceMeshExtractor wrap(MiSurfaceMeshUnstructured<C,T,G> sourceMesh)
    {
        return new SurfaceCellExtractor<>(sourceMesh);
    }
}
