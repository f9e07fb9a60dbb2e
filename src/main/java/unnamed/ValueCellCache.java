/*
 * Extends the mesh stamp tracker with a cached scalar value and a data set stamp, so a result is
 * rebuilt when either the value or the data set changes.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.topology.MiTopology;

public class ValueCellCache extends MeshTimeStampTracker {

    private long cachedTimeStamp = -1;
    // random initial value, so that the first comparison is unlikely to match
    private double cachedValue = Math.random();

    public ValueCellCache(MiTopology topology, MiGeometry geometry) {
        super(topology, geometry);
    }

    public boolean isStale(MiDataSet set) {
        return cachedTimeStamp != set.getTimeStamp();
    }

    public boolean isStale(double value, MiDataSet set) {
        // A different value is stale outright, while an equal value defers to the data set stamp.
        // Example: with 0.5 cached, a query of 0.5 on an unchanged set gives false.
        return cachedValue == value ? isStale(set) : true;
    }

    public void update(double value, MiDataSet set, MiCellFilter filter) {
        recordStamps(filter);
        this.cachedValue = value;
        this.cachedTimeStamp = set.getTimeStamp();
    }
}
