/*
 * Forwards every MiCell call to a wrapped cell that can be swapped, so one wrapper object can be
 * pointed at different cells without allocating a new one.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

public class DelegatingCell
  implements MiCell
{
  /**
   * Public and replaceable directly or through setCell; every forwarded call uses whatever cell is
   * set at that moment.
   */
  public MiCell cell;
  
  @Override
  public boolean isPointInsideCell(MiGeometryI geom, double[] point, double[] baryCoords)
  {
    return this.cell.isPointInsideCell(geom, point, baryCoords);
  }
  
  public void setCell(MiCell cell)
  {
    this.cell = cell;
  }
  
  @Override
  public long getNodeIndex(int nodeIndex)
  {
    return this.cell.getNodeIndex(nodeIndex);
  }
  
  @Override
  public double[] getCenter(MiGeometryI geom)
  {
    return this.cell.getCenter(geom);
  }
  
  @Override
  public double getRelativeSize(MiGeometryI geom)
  {
    return this.cell.getRelativeSize(geom);
  }
  
  public DelegatingCell(MiCell cell)
  {
    this.cell = cell;
  }
  
  @Override
  public int getNumNodes()
  {
    return this.cell.getNumNodes();
  }
}
