package unnamed;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;

/// Class wraps MiGeometryIj and converts it to MiGeometry interface
public class VertexIjAdapter extends SizedGeometry {
    private MiTopologyIj topology;


    @Override
    public void setSize(long size) {
        super.setSize(size);

        IndexedGeometry i = (IndexedGeometry) wrapped;
        i.setIndex(topology.getNumCellsI());
    }

    public VertexIjAdapter(MiGeometryIj geometry, MiTopologyIj topology) {
        super(new IndexedGeometry(geometry, topology.getNumCellsI(), topology.getNumCellsJ()), (topology.getNumCellsI() + 1) * (topology.getNumCellsJ() + 1));

        this.topology = topology;
    }

}
