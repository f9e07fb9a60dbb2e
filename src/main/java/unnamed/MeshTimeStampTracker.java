package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.topology.MiTopology;

/**
 * Remembers the stamps of one topology, one geometry and the last cell filter, to tell whether an
 * extraction made from them is out of date.
 */
public class MeshTimeStampTracker {
  private final MiTopology topology;
  private final MiGeometry geometry;
  private long lastTopologyStamp = -1;
  private long lastGeometryStamp = -1;
  private long lastFilterStamp = -1;

  public MeshTimeStampTracker(MiTopology topology, MiGeometry geometry) {
    this.topology = topology;
    this.geometry = geometry;
  }

  /**
   * @return true if the topology, the geometry or the filter changed since recordStamps
   */
  public boolean isStale(MiCellFilter filter) {
    return isTopologyStale(filter) || isGeometryStale();
  }

  /**
   * @return true if the topology or the filter changed since recordStamps
   */
  public boolean isTopologyStale(MiCellFilter filter) {
    long filterStamp = filter == null ? -1 : filter.getTimeStamp();
    return isTopologyChanged() || filterStamp != lastFilterStamp;
  }

  /**
   * @return true if the topology changed since recordStamps
   */
  public boolean isTopologyChanged() {
    return topology.getTimeStamp() != lastTopologyStamp;
  }

  /**
   * @return true if the geometry changed since recordStamps
   */
  public boolean isGeometryStale() {
    return geometry.getTimeStamp() != lastGeometryStamp;
  }

  /**
   * Stores the present stamps of the topology, the geometry and the filter.
   */
  public void recordStamps(MiCellFilter filter) {
    this.lastTopologyStamp = topology.getTimeStamp();
    this.lastGeometryStamp = geometry.getTimeStamp();
    this.lastFilterStamp = filter == null ? -1 : filter.getTimeStamp();
  }

  /**
   * Forgets the stored stamps, so that everything counts as changed.
   */
  public void invalidate() {
    this.lastTopologyStamp = -1;
    this.lastGeometryStamp = -1;
    this.lastFilterStamp = -1;
  }
}
