/*
 * Gives each cell of an unstructured mesh an axis-aligned bounding box, using one of two
 * strategies picked in the constructor. The buffered strategy computes every cell's box once, when
 * prepare() passes the CellBounds fetcher to it. The unbuffered strategy only stores the fetcher
 * and recomputes a box on each request. Callers must call prepare() before asking getStrategy()
 * for boxes or point tests, because neither strategy has any bounds source until then.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;

public class CellLocator<Cell extends MiCell, Topology extends MiTopologyExplicitI<Cell>, Geometry extends MiGeometryI>
{
  /**
   * Computes one cell's bounds into a box the caller supplies; prepare() hands it to the strategy.
   */
  private CellBounds<Cell, Topology, Geometry> fetcher;
  private GridAccessor<Cell, Topology, Geometry> strategy;
  
  public CellLocator(MiMeshUnstructuredI<Cell, Topology, Geometry> mesh, boolean buffered)
  {
    this.fetcher = new CellBounds(mesh);
    if (buffered) {
      // computes and keeps the bounding box of every cell up front
      this.strategy = new GridAccessor<Cell, Topology, Geometry>()
      {
        private MiTopologyExplicitI topology = mesh.getTopology();
        // Indexed by the cell index cast to int; allocated and filled only in setVisitor.
        private BoundingBox[] boxes;
        
        @Override
        public boolean containsPoint(double[] pointCoord, long cellIndex)
        {
          return this.boxes[((int)cellIndex)].containsCoords(pointCoord[0], pointCoord[1], pointCoord[2]);
        }
        
        @Override
        public void setVisitor(CellBounds visitor)
        {
          int ncells = (int)this.topology.getNumCells();
          this.boxes = new BoundingBox[ncells];
          // Dead cells get a freshly constructed box that computeBounds never fills, so they keep
          // that box's initial state.
          if (this.topology.hasDeadCells())
          {
            for (int i = 0; i < ncells; i++)
            {
              this.boxes[i] = new BoundingBox();
              if (!this.topology.isDead(i)) {
                visitor.computeBounds(i, this.boxes[i]);
              }
            }
          }
          else {
            // With no dead cells, the per-cell isDead check is skipped.
            for (int i = 0; i < ncells; i++)
            {
              this.boxes[i] = new BoundingBox();
              visitor.computeBounds(i, this.boxes[i]);
            }
          }
        }
        
        @Override
        public BoundingBox getCell(long cellIndex)
        {
          return this.boxes[((int)cellIndex)];
        }
      };
    } else {
      // computes a cell's bounding box on each request, reusing one instance
      this.strategy = new GridAccessor<Cell, Topology, Geometry>()
      {
        // One instance is overwritten by every getCell call, so a returned box is only valid until
        // the next call.
        private BoundingBox box = new BoundingBox();
        private CellBounds<Cell, Topology, Geometry> bounds = null;
        
        @Override
        public boolean containsPoint(double[] pointCoord, long cellIndex)
        {
          return getCell(cellIndex).containsCoords(pointCoord[0], pointCoord[1], pointCoord[2]);
        }
        
        @Override
        public void setVisitor(CellBounds<Cell, Topology, Geometry> visitor)
        {
          this.bounds = visitor;
        }
        
        @Override
        public BoundingBox getCell(long cellIndex)
        {
          // Before prepare() there is no bounds source, and the method returns null.
          if (this.bounds == null) {
            return null;
          }
          this.bounds.computeBounds(cellIndex, this.box);
          return this.box;
        }
      };
    }
  }
  
  /**
   * In buffered mode this runs the full pass over every cell, so its cost grows with the cell
   * count; in unbuffered mode it only stores the fetcher.
   */
  public void prepare()
  {
    this.strategy.setVisitor(this.fetcher);
  }
  
  public GridAccessor<Cell, Topology, Geometry> getStrategy()
  {
    return this.strategy;
  }
}
