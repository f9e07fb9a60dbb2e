package unnamed;

import com.calnedor.meshvizxlm.mesh.topology.MiTopologyI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

public class WrappedTopology implements MeXTopologyI {

    private MiTopologyI topology;

    @Override
    public boolean hasInputCellMapping() {
        return true;
    }

    @Override
    public long getInputCellIdK(long index) {
        return -1;
    }

    @Override
    public long getInputCellIdJ(long index) {
        return -1;
    }

    /**
     * Each extracted cell maps to the input cell with the same index. J and K are always -1.
     */
    @Override
    public long getInputCellIdI(long index) {
        return index;
    }

    /**
     * Forwarding the wrapped timestamp means any change to the source topology shows up as a
     * change to this wrapper as well.
     */
    @Override
    public long getTimeStamp() {
        return topology.getTimeStamp();
    }

    @Override
    public boolean hasDeadCells() {
        return topology.hasDeadCells();
    }

    @Override
    public boolean isDead(long id) {
        return topology.isDead(id);
    }

    @Override
    public long getNumCells() {
        return topology.getNumCells();
    }

    public WrappedTopology(MiTopologyI topology) {
        this.topology = topology;
    }

}
