/*
 * Extends the mesh stamp tracker with the stamp of a StampedFunction, so callers can also detect a
 * changed function.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.topology.MiTopology;

public class StampedCellCache extends MeshTimeStampTracker {

    /**
     * -1 means nothing has been recorded, so isStale is true until update runs, unless the
     * function's stamp is itself -1.
     */
    private long cachedStamp = -1L;

    public void update(StampedFunction fun, MiCellFilter filter) {
        recordStamps(filter);
        cachedStamp = fun.getTimeStamp();
    }

    public boolean isStale(StampedFunction fun) {
        return cachedStamp != fun.getTimeStamp();
    }

    public StampedCellCache(MiTopology topology, MiGeometry geometry) {
        super(topology, geometry);
    }
}
