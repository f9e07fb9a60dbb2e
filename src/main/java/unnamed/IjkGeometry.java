package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

public abstract class IjkGeometry<T extends MiTopologyIjk>
        implements MiGeometryI
{
    public IjkGeometry(MiMeshIjk<T> mesh)
    {
        this.planeIndex = new IjkIndexer(mesh.getTopology().getNumCellsI(), mesh.getTopology().getNumCellsJ());
        this.coordBuffer = new int[3];
    }

    public final IjkIndexer planeIndex;
    public final int[] coordBuffer;
}
