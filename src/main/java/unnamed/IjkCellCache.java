/*
 * Provides per-cell bounding boxes for an IJK mesh through one of two accessors chosen at
 * construction. The storing accessor allocates and fills a box for every cell when process runs,
 * then answers lookups from that array. The on-demand accessor only remembers the visitor and
 * refills a single shared box on each getCell call. fillCallback starts null and must be assigned
 * before fillCells. Subclasses supply the storage layout used for traversal order.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

public abstract class IjkCellCache<T extends MiTopologyIjk> {
	public IjkGridAccessor cellAccessor;
	StorageIndexer cellIndexer;
	public CellVisitor fillCallback;
	MiMeshIjk<T> mesh;
		
	public IjkCellCache(MiMeshIjk<T> mesh, boolean storeCells) {
		super();
		this.mesh = mesh;
		// The indexer maps (i,j,k) to a flat position using the cell counts at construction;
		// resetDimensions recomputes it when counts change.
		cellIndexer = new StorageIndexer(
				mesh.getTopology().getNumCellsI(), 
				mesh.getTopology().getNumCellsJ(), 
				mesh.getTopology().getNumCellsK());
		fillCallback = null;
		if (storeCells) {
			// Keeps the bounding box of every cell
			cellAccessor = new IjkGridAccessor() {
				private BoundingBox[] boxes = null;

				@Override
				public void process(final CellVisitor visitor) {
					final MiTopologyIjk topology = IjkCellCache.this.mesh.getTopology();
					IndexBoxIjk box = new IndexBoxIjk(
							topology.getNumCellsI(), 
							topology.getNumCellsJ(),
							topology.getNumCellsK());
					// The array is reallocated on every process call, sized to the current cell
					// box. Lookups before the first call find boxes still null.
					boxes = new BoundingBox[box.volume()];
					box.forEachCell(new CellIndexVisitor() {
						private final boolean hasDeadCells = topology.hasDeadCells();
						@Override
						public void visit(int[] cell) {
							int index = (int) cellIndexer.flatIndex(cell[0], cell[1], cell[2]);
							// Every cell gets a box, including dead ones, but only live cells are
							// passed to the visitor. A dead cell's box therefore stays freshly
							// constructed.
							boxes[index] = new BoundingBox();
							if (hasDeadCells) {
								if (!topology.isDead(cell[0], cell[1], cell[2])) {
									visitor.visit(cell[0], cell[1], cell[2], boxes[index]);
								}
							} else {
								visitor.visit(cell[0], cell[1], cell[2], boxes[index]);
							}
						}
					}, getStorageLayout());
				}

				@Override
				public boolean isPointInCell(double[] point, int i, int j, int k) {
					int index = (int) cellIndexer.flatIndex(i, j, k);
					return boxes[index].containsCoords(point[0], point[1], point[2]);
				}

				@Override
				public BoundingBox getCell(int i, int j, int k) {
					int index = (int) cellIndexer.flatIndex(i, j, k);
					return boxes[index];
				}

			};
		} else {
	        // Keeps no per-cell storage: a cell is filled on demand into one shared box
			cellAccessor = new IjkGridAccessor() {
				// One box shared by all lookups: each getCell overwrites it, so a caller must
				// finish with a box before asking for another cell.
				private BoundingBox box = new BoundingBox();
				private CellVisitor visitor = null;

				@Override
				public boolean isPointInCell(double[] point, int i, int j, int k) {
					// Always true here, since no per-cell bounds are kept to test against.
					return true;
				}

				@Override
				public BoundingBox getCell(int i, int j, int k) {
					if (visitor == null) {
						// Before process has supplied a visitor, no cell can be filled.
						return null;
					}
					visitor.visit(i, j, k, box);
					return box;
				}

				@Override
				public void process(CellVisitor visitor) {
					this.visitor = visitor;
				}
				
			};
		}
	}
	
	public void fillCells() {
		cellAccessor.process(fillCallback);
	}

    public BoundingBox getCell(int i, int j, int k) {
        return cellAccessor.getCell(i, j, k);
    }
    
    public abstract StorageLayoutIJK getStorageLayout();
    
    /**
     * Only the strides change. The stored boxes keep their old size until fillCells runs again.
     */
    public void resetDimensions() {
    	cellIndexer.computeStrides(mesh.getTopology().getNumCellsI(),
    			mesh.getTopology().getNumCellsJ(),
    			mesh.getTopology().getNumCellsK());
    }

	public boolean isPointInside(double[] point, int i, int j, int k) {
		return cellAccessor.isPointInCell(point, i, j, k);
	}

}
