package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.ArrayList;

public class CellListTopology extends CellCollection<MeXSurfaceCell>
                              implements MeXSurfaceTopologyExplicitI<MeXSurfaceCell> {

  @Override
  public long getInputCellIdJ(long cellId) {
    return -1;
  }

  public CellListTopology() {
    timeStamp = MxTimeStamp.getTimeStamp();
    beginNodeId = endNodeId = 0;
  }

  @Override
  public long getEndNodeId() {
    return endNodeId;
  }

  @Override
  public boolean hasInputCellMapping() {
    return true;
  }

  public void addCell(long[] nodeIndices, long id) {
    cells.add(new SurfaceFacetCell(nodeIndices, id));
  }

  @Override
  public MeXSurfaceCell getCell(long cellId) {
    // cellId is narrowed to int and must lie between 0 and getNumCells() minus 1, otherwise the
    // ArrayList lookup throws.
    return cells.get((int)cellId);
  }

  public void trim() {
    cells.trimToSize();
  }

  public void reserveCells(int count) {
    cells.ensureCapacity(count);
    timeStamp = MxTimeStamp.getTimeStamp();
  }

  @Override
  public long getTimeStamp() {
    return timeStamp;
  }

  @Override
  public long getBeginNodeId() {
    return beginNodeId;
  }

  /**
   * Only the end of the range can be set, so the begin node id reported stays 0.
   */
  public void setEndNodeId(int endNodeId) {
    this.endNodeId = endNodeId;
  }

  @Override
  public long getInputCellIdK(long cellId) {
    return -1;
  }

  @Override
  public long getInputCellIdI(long cellId) {
    return cells.get((int)cellId).getId();
  }

  public void clear() {
    cells.clear();
    timeStamp = MxTimeStamp.getTimeStamp();
    beginNodeId = endNodeId = 0;
  }

  @Override
  public long getNumCells() {
    return cells.size();
  }

  private long timeStamp;
  private ArrayList<SurfaceFacetCell> cells = new ArrayList<SurfaceFacetCell>();
  private int endNodeId;
  private int beginNodeId;
}
