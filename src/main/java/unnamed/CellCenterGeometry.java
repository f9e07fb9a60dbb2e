/*
 * Collects points located at cell centers or facet centers, and each one is added with id -1
 * through the inherited addId and addCoord. A facet point also stores its facet id in indices.
 * That list is padded with null so that slot n of indices lines up with point n.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;

import java.util.ArrayList;

public class CellCenterGeometry extends NodeMapGeometry
                                implements MeXGeometryI {

  @Override
  public void clearPoints() {
    // Clearing indices together with the points makes the alignment with point positions start
    // again at zero.
    if (indices != null)
      indices.clear();
    super.clearPoints();
  }

  public void addFacetCenter(MiVolumeCell cell, int facetId, MiGeometryI geometry) {
    // Padding comes first: with three earlier cell-center points, slots 0 to 2 become null and the
    // facet id goes into slot 3.
    padIndices(points.size());
    if (indices == null)
      indices = new ArrayList<Integer>();
    indices.add(Integer.valueOf(facetId));
    super.addId(-1L);
    super.addCoord(cell.getFacetCenter(facetId, geometry));    
  }

  public void addCellCenter(MiCell cell, MiGeometryI geometry) {
    super.addId(-1L);
    super.addCoord(cell.getCenter(geometry));    
  }

  // Fills missing facet indices with null up to the given count.
  private void padIndices(int count) {
    for (int i = indices.size(); i < count; ++ i) 
      indices.add(null);
    markModified();
  }

  public ArrayList<Integer> indices = new ArrayList<Integer>();
}
