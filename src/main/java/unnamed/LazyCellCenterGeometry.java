package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;

/**
 * Geometry whose coordinates are the centers of the cells of a mesh
 */
public class LazyCellCenterGeometry<CellT extends MiCell, TopologyT extends MiTopologyExplicitI<CellT>, GeometryT extends MiGeometryI>
    implements MiGeometryI
{
    private TopologyT topology;
    private MiGeometryI geometry;

    @Override
    public double[] getCoord(long index)
    {
        MiCell cell = topology.getCell(index);
        return cell.getCenter(geometry);
    }

    /**
     * The sum of the time stamps of the topology and geometry
     */
    @Override
    public long getTimeStamp()
    {
        return geometry.getTimeStamp() + topology.getTimeStamp();
    }

    public LazyCellCenterGeometry(MiMeshUnstructuredI<CellT, TopologyT, GeometryT> mesh)
    {
        topology = mesh.getTopology();
        geometry = mesh.getGeometry();
    }

}
