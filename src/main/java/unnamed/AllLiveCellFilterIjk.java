/*
 * Accepts cell (i, j, k) only when the i,j,k topology does not mark it dead, and reports that
 * topology's time stamp as its own.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

public class AllLiveCellFilterIjk
  implements MiCellFilterIjk
{
  private MiTopologyIjk topology;
  
  @Override
  public long getTimeStamp()
  {
    return this.topology.getTimeStamp();
  }
  
  @Override
  public boolean acceptCell(int i, int j, int k)
  {
    return !this.topology.isDead(i, j, k);
  }
  
  public AllLiveCellFilterIjk(MiTopologyIjk topology)
  {
    this.topology = topology;
  }
}
