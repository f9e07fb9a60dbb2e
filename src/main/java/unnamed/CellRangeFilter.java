/*
 * Keeps a mesh and a list of cell index ranges. Each new range is clamped to the mesh's cell
 * count, and the subclass hook onRangesChanged runs after every change to the list.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;

import java.util.ArrayList;

/**
 * Contains the input mesh and a list of cell ranges.
 */
public abstract class CellRangeFilter<InputCell extends MiCell, InputTopology extends MiTopologyExplicitI<InputCell>, 
   InputGeometry extends MiGeometryI> extends ExtractorCallbackHolder
{
   public MiMeshUnstructuredI<InputCell, InputTopology, InputGeometry> mesh;
   public ArrayList<LongRange> ranges;
   
   /**
    * Runs after each addRange call, and after a clearRanges call that actually removed ranges, so
    * subclasses can rebuild from the current list.
    */
   public abstract void onRangesChanged();
   
   public void addRange(long start, long end)
   {
      long maxCellCount = mesh.getTopology().getNumCells();
      // A bound of -1 means open-ended; any other bound is clamped to 0..cell count. With 100
      // cells, (-1, 150) gives 0..100, and (80, 20) gives lo 80 > hi 20, so an empty LongRange is
      // stored.
      long lo = start == -1 ? 0 : Math.min(maxCellCount, Math.max(0, start));
      long hi = end == -1 ? maxCellCount : Math.min(maxCellCount, Math.max(0, end));
      LongRange range = (lo > hi) ? new LongRange() : new LongRange(lo, hi);

      ranges.add(range);
      onRangesChanged();
   }
   
   public void clearRanges()
   {
      // Returns without calling the hook when the list is already empty.
      if (!ranges.isEmpty())
      {
         ranges.clear();
         onRangesChanged();
      }
   }
   
   public CellRangeFilter(MiMeshUnstructuredI<InputCell, InputTopology, InputGeometry> mesh)
   {
      this.mesh = mesh;
      this.ranges = new ArrayList<LongRange>();
   }
}
