/*
 * Remembers the timestamps of a mesh topology, geometry and optional cell filter. It then reports
 * whether the current objects changed since store. A missing filter is recorded and compared as
 * -1, so a store without a filter matches later checks with a null filter. Topology and geometry
 * are always read, so they must be non-null.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.topology.MiTopology;

public class TimeStampTracker {
  /**
   * -1 before any store, so a stamp other than -1 reads as stale at first.
   */
  private long lastTopologyStamp = -1;
  private long lastGeometryStamp = -1;
  private long lastFilterStamp = -1;

  public boolean isStale(MiTopology topology, MiGeometry geometry, MiCellFilter filter) {
    long filterStamp = filter == null ? -1 : filter.getTimeStamp();
    return topology.getTimeStamp() != lastTopologyStamp
        || geometry.getTimeStamp() != lastGeometryStamp
        || filterStamp != lastFilterStamp;
  }

  public void store(MiTopology topology, MiGeometry geometry) {
    store(topology, geometry, null);
  }

  public boolean isTopologyStale(MiTopology topology) {
    return isTopologyOrFilterStale(topology, (MiCellFilter) null);
  }

  public void reset() {
    // Only the topology stamp is cleared, so geometry-only checks are unaffected.
    this.lastTopologyStamp = -1;
  }

  public void store(MiTopology topology, MiGeometry geometry, MiCellFilter filter) {
    this.lastTopologyStamp = topology.getTimeStamp();
    this.lastGeometryStamp = geometry.getTimeStamp();
    this.lastFilterStamp = filter == null ? -1 : filter.getTimeStamp();
  }

  public boolean isTopologyOrFilterStale(MiTopology topology, MiCellFilter filter) {
    long filterStamp = filter == null ? -1 : filter.getTimeStamp();
    return topology.getTimeStamp() != lastTopologyStamp || filterStamp != lastFilterStamp;
  }

  public boolean hasChanged(MiTopology topology, MiGeometry geometry) {
    // Passes no filter, so it reports a change if the last store recorded a filter.
    return isStale(topology, geometry, (MiCellFilter) null);
  }

  public boolean isGeometryStale(MiGeometry geometry) {
    return geometry.getTimeStamp() != lastGeometryStamp;
  }
}
