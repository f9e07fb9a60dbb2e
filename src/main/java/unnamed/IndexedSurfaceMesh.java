/*
 * Wraps an unstructured mesh and keeps a ScaledMesh built on its topology. updateIndex rebuilds it
 * from an extracted surface topology together with the inherited cellBounds.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

/**
 * Mesh wrapper holding a cell index that is updated from extracted surface topologies
 */
public class IndexedSurfaceMesh<CellT extends MiCell, TopologyT extends MiTopologyExplicitI<CellT>, GeometryT extends MiGeometryI>
       extends MeshWrapper<CellT,TopologyT,GeometryT>
{
    /**
     * Created once in the constructor and rebuilt in place by updateIndex, so references to it
     * stay the same object.
     */
    public ScaledMesh<CellT> cellIndex;

    public IndexedSurfaceMesh(MiMeshUnstructuredI<CellT, TopologyT, GeometryT> mesh)
    {
        super(mesh);
        cellIndex=new ScaledMesh<>(mesh.getTopology());
    }

    public <ExtractedCell extends MeXSurfaceCell> void updateIndex(MeXSurfaceTopologyExplicitI<ExtractedCell> topology)
    {
        cellIndex.buildTopology(cellBounds, topology);
    }

}
