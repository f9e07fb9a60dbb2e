/*
 * Tracks whether an extraction's inputs have changed since the last recorded run. It combines the
 * inherited store/isStale check on topology, geometry and filter with a dirty flag and the data
 * set's timestamp. Callers ask hasChanged, recompute when it is true, then call update.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.topology.MiTopology;

public class CacheState
    extends TimeStampTracker
{
    public CacheState()
    {
        this.dirty = true;
    }

    public void markDirty()
    {
        this.dirty = true;
    }

    public void update(MiTopology topology, MiGeometry geom, MiDataSet data, MiCellFilter filter)
    {
        this.store(topology, geom, filter);
        this.lastTimeStamp = data.getTimeStamp();
        this.dirty = false;
    }

    public boolean hasChanged(MiTopology topology, MiGeometry geometry, MiDataSet data, MiCellFilter filter)
    {
        // The result is true when any one of three things holds: the inherited staleness check
        // fires, markDirty was called since the last update, or the data set's timestamp differs
        // from the one last stored.
        return this.isStale(topology, geometry, filter) ||
                this.dirty ||
                this.lastTimeStamp != data.getTimeStamp();
    }

    private boolean dirty;
    /**
     * Holds -1 until the first update; dirty, which the constructor sets, already makes the first
     * hasChanged true.
     */
    private long lastTimeStamp = -1L;
}
