package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

/**
 * Finds the cell of an IJK volume mesh that holds a point. Cells are walked in the storage
 * layout; a cell is tried only when it is alive, accepted by the filter and its bounds hold the
 * point.
 *
 * @param <T> the topology of the mesh
 */
public abstract class IjkCellWalker<T extends MiTopologyIjk> {
	/** The mesh the cells are looked up in. */
	public MiMeshIjk<T> mesh;
	/** Bounds of the cells; built by the subclass. */
	public IjkCellCache<T> cellTable = null;
	/** Whether the cell table keeps the bounds of every cell. */
	public boolean cellBounds = true;
	/** Whether the cell table keeps the bounds of every cell (vertex hexahedron meshes). */
	public boolean cellFlags = true;
	/** Stamps of the topology and geometry the cell table was built from. */
	public TimeStampTracker label = new TimeStampTracker();
	private BoundingBox bounds = new BoundingBox();

	public IjkCellWalker(MiMeshIjk<T> mesh) {
		this.mesh = mesh;
	}

	/**
	 * Tells whether the point is inside the cell (i,j,k) and, if so, fills cellPoint with the
	 * weights of the cell nodes there.
	 */
	public abstract boolean tryCell(int i, int j, int k, double[] point, double[] cellPoint);

	/**
	 * @return the order in which the cells are stored
	 */
	public abstract StorageLayoutIJK getStorageLayout();

	/**
	 * Rebuilds the cell table and the mesh bounds when the mesh changed.
	 */
	public abstract void countCells();

	/**
	 * Sets the bounds of the mesh; points outside them are in no cell.
	 */
	public void setBounds(BoundingBox bounds) {
		this.bounds = bounds;
	}

	/**
	 * Finds the cell that holds the point.
	 *
	 * @param wc the point
	 * @param filter the cells to search, or null for all
	 * @param cellPoint receives the weights of the cell nodes at the point
	 * @param cellIjk receives the indices of the cell, or -1 when none holds the point
	 * @return true if a cell was found
	 */
	public boolean locateCell(final double[] wc, final MiCellFilterIjk filter, final double[] cellPoint,
			final int[] cellIjk) {
		countCells();
		cellIjk[0] = cellIjk[1] = cellIjk[2] = -1;
		if (!bounds.containsPoint(wc)) {
			return false;
		}
		final T topology = mesh.getTopology();
		final boolean hasDeadCells = topology.hasDeadCells();
		IndexBoxIjk box = new IndexBoxIjk(topology.getNumCellsI(), topology.getNumCellsJ(), topology.getNumCellsK());
		box.forEachCell(new CellIndexVisitor() {
			@Override
			public void visit(int[] cell) {
				if (cellIjk[0] != -1) {
					return;
				}
				int i = cell[0], j = cell[1], k = cell[2];
				if (hasDeadCells && topology.isDead(i, j, k)) {
					return;
				}
				if (filter != null && !filter.acceptCell(i, j, k)) {
					return;
				}
				if (cellTable.isPointInside(wc, i, j, k) && tryCell(i, j, k, wc, cellPoint)) {
					cellIjk[0] = i;
					cellIjk[1] = j;
					cellIjk[2] = k;
				}
			}
		}, getStorageLayout());
		return cellIjk[0] != -1;
	}
}
