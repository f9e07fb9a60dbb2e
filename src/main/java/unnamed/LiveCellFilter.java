package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyI;

// Accepts the cells that the wrapped filter accepts and that are not
// dead in the topology.
public class LiveCellFilter implements MiCellFilterI {

    private MiCellFilterI cellFilter;
    private MiTopologyI topology;

    @Override
    public long getTimeStamp() {
        return cellFilter.getTimeStamp() + topology.getTimeStamp();
    }

    @Override
    public boolean acceptCell(long cellId) {
        return cellFilter.acceptCell(cellId) && !topology.isDead(cellId);
    }

    public LiveCellFilter(MiCellFilterI cellFilter, MiTopologyI topology) {
        this.cellFilter = cellFilter;
        this.topology = topology;
    }
}
