package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

import java.util.Vector;

public class ExplicitLineTopology
  extends LineTopologyBase<MeXLineCell>
  implements MeXLineTopologyExplicitI<MeXLineCell>
{
  private Vector<LineCell> lines;
  private int mappedCount;
  public long timeStamp = MxTimeStamp.getTimeStamp();
  private int nodeCount = 0;
  
  @Override
  public long getInputCellIdK(long index)
  {
    return -1L;
  }
  
  public void setInputCellId(long cellIndex, long inputCellId)
  {
    this.lines.get((int)cellIndex).setCellId(inputCellId);
    // This counts calls rather than distinct cells, and hasInputCellMapping compares it against
    // the number of lines.
    this.mappedCount += 1;
  }
  
  @Override
  public long getInputCellIdJ(long index)
  {
    return -1L;
  }
  
  public ExplicitLineTopology()
  {
    this.lines = new Vector();
    this.mappedCount = 0;
  }
  
  @Override
  public long getInputCellIdI(long index)
  {
    return this.lines.get((int)index).getCellId();
  }
  
  // true once every line has been given an input cell id
  @Override
  public boolean hasInputCellMapping()
  {
    // With no lines both values are 0, so an empty topology reports a mapping.
    return this.mappedCount == this.lines.size();
  }
  
  public void reset()
  {
    this.lines.clear();
    this.nodeCount = 0;
    this.mappedCount = 0;
    // A fresh stamp lets readers of getTimeStamp see that the topology changed.
    this.timeStamp = MxTimeStamp.getTimeStamp();
  }
  
  @Override
  public long getTimeStamp()
  {
    return this.timeStamp;
  }
  
  @Override
  public long getEndNodeId()
  {
    return this.nodeCount;
  }
  
  @Override
  public MeXLineCell getCell(long index)
  {
    return (MeXLineCell)this.lines.get((int)index);
  }
  
  @Override
  public long getNumCells()
  {
    return this.lines.size();
  }
  
  public void finish() {}
  
  public void begin() {}
  
  public void addLine(int[] indices)
  {
    for (int n : indices)
    {
      // The end node id is exclusive, so lines with indices {2, 7} and {3} give nodeCount 8.
      int index = n + 1;
      if (index > this.nodeCount) {
        this.nodeCount = index;
      }
    }
    this.lines.add(new LineCell(indices));
  }
}
