/*
 * Keeps explicitly built cells for an IJK topology in a flat array, filled in order by addCell.
 * Dead-cell checks and the timestamp come straight from the IJK topology. For isDead, flat cell
 * indices are turned back into (i, j, k) through IjkIndexer. Callers run resetCells before
 * refilling, then call addCell for each cell and setEndNodeId.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

public class ExplicitVolumeTopology extends AbstractTopology<MeshTables> implements MiVolumeTopologyExplicitI<MeshTables>
{
   private MiTopologyIjk ijkTopology;
   private MeshTables[] cells;
   /**
    * Output buffer passed to indexToCoords and reassigned from its result on each isDead call; it
    * starts as null.
    */
   private int[] cellIndex;
   private long endNodeId;
   private IjkIndexer indexer;
   private int cellCount;
   
   @Override
   public long getNumCells()
   {
      return cellCount;
   }

   @Override
   public boolean hasDeadCells()
   {
      return ijkTopology.hasDeadCells();
   }

   @Override
   public boolean isDead(long cell)
   {
      cellIndex = indexer.indexToCoords(cell, cellIndex);
      return ijkTopology.isDead(cellIndex[0], cellIndex[1], cellIndex[2]);
   }

   @Override
   public MeshTables getCell(long cell)
   {
      // The long index is cast to int, so only cells within the array's int range can be reached.
      return cells[(int) cell];
   }

   @Override
   public long getTimeStamp()
   {
      return ijkTopology.getTimeStamp();
   }

   @Override
   public long getEndNodeId()
   {
      return endNodeId;
   }

   public void addCell(MeshTables cell)
   {
      cells[cellCount] = cell;
      cellCount++;
   }
   
   public void setEndNodeId(long endNodeId)
   {
      this.endNodeId = endNodeId;
   }
   
   public void resetCells()
   {
      indexer.setDimensions(ijkTopology.getNumCellsI(), ijkTopology.getNumCellsJ());
      // Gives one slot per IJK cell, sized from the current dimensions so that a resized topology
      // gets a matching array; the cell count restarts at 0.
      cells = new MeshTables[indexer.planeSize * ijkTopology.getNumCellsK()];
      cellCount = 0;
   }

   public ExplicitVolumeTopology(MiTopologyIjk ijkTopology)
   {
      this.ijkTopology = ijkTopology;
      this.indexer = new IjkIndexer(ijkTopology.getNumCellsI(), ijkTopology.getNumCellsJ());
      this.cellIndex = null;
      this.endNodeId = 0;
      this.cells = new MeshTables[indexer.planeSize * ijkTopology.getNumCellsK()];
      this.cellCount = 0;
   }
}
