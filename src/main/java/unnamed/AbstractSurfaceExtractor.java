/*
 * Builds a surface mesh from the cells of an IJK mesh, limited to the first stored cell range or
 * to the whole grid when no range is stored. traverseCells either walks one slice through
 * traverseSlab, passing each live, accepted cell to onCell, or walks the range with a visitor.
 * That visitor reads a per-cell face mask from the DeadCellSweeper that cellWriter supplies and
 * hands non-empty masks to onCellSlab or onCellMasked. Subclasses supply those callbacks and the
 * result mesh. Data sets are mapped onto resultMesh through updateDataCache, which recomputes only
 * when time stamps are stale. An interrupted thread leaves resultMesh cleared.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.Dimension;
import com.calnedor.meshvizxlm.mesh.MiMeshIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public abstract class AbstractSurfaceExtractor<InputTopology extends MiTopologyIjk> extends AbstractRangeSelector<InputTopology> {
    /**
     * Must be assigned before onChanged is called, since onChanged dereferences it without a null
     * check.
     */
    public MeshTimeStampTracker cellCache;
    public MiCellFilterIjk cellFilter;
    /**
     * Cells along I, read again from the topology on every traverseCells call.
     */
    public int cellCountI;
    /**
     * Must be assigned before traverseCells; its purgeStale result supplies the face count and the
     * per-cell masks used by both visitors.
     */
    public HexahedronCache cellWriter;
    /**
     * Receives the face or cell counts and the per-cell output, and is the object getResultMesh
     * returns.
     */
    public AbstractSurfaceMesh resultMesh;
    /**
     * Rebuilt from the filter on every traverseCells call that does not take the slice path, so no
     * state carries over between calls.
     */
    public IjkCellStorage cellIndex;
    public long cellCountIJ;

    /**
     * Looks up the output set for vecSet and its binding in resultMesh, then refreshes it through
     * updateDataCache only when stale; the same result object is returned whether or not a refresh
     * ran.
     */
    public MeXVec3dSetI extractVec3ByNode(MiVec3dSetI vecSet) {
        Vec3dDataAdapter adapter = new Vec3dDataAdapter(vecSet);
        VectorDataSet result = this.resultMesh.findVec3Set(vecSet, vecSet.getBinding());
        updateDataCache(adapter, result);
        return result;
    }

    /**
     * The slice path is taken only when allowSlab is true and firstEmptyAxis reports an axis;
     * otherwise every cell of the range goes through one of two visitors. Thread interruption is
     * checked between stages, so a cancelled run skips the remaining work and clears resultMesh.
     */
    public void traverseCells(MiCellFilterIjk filter, StorageLayoutIJK layout, boolean allowSlab) {
        MiTopologyIjk topology = this.mesh.getTopology();
        this.cellCountI = topology.getNumCellsI();
        this.cellCountIJ = this.cellCountI * topology.getNumCellsJ();
        long totalCells = this.cellCountIJ * topology.getNumCellsK();

        IndexBoxIjk slab;
        // Only the first stored range is walked: with two ranges stored, the second is ignored
        // here.
        if (!this.ranges.isEmpty()) {
            slab = this.ranges.get(0);
        } else {
            slab = new IndexBoxIjk(this.cellCountI, topology.getNumCellsJ(), topology.getNumCellsK());
        }

        // a single-cell-thick range can be walked as one slice
        int firstAxis = allowSlab ? slab.firstEmptyAxis() : -1;
        // When allowSlab is false, firstAxis is forced to -1, so getSurface always takes the full
        // walk below.
        if (firstAxis != -1) {
            this.traverseSlab(slab, Dimension.values()[firstAxis], filter);
        } else {
            this.cellIndex = new IjkCellStorage(filter);
            this.cellIndex.configure(this.cellCountI, topology.getNumCellsJ(), topology.getNumCellsK(), layout);

            // cellWriter is refreshed against the range, the total cell count and the freshly
            // built storage before either visitor reads masks from it.
            if (!Thread.currentThread().isInterrupted()) {
                this.cellWriter.update(slab, totalCells, this.cellIndex.getStorage());
            }

            if (!Thread.currentThread().isInterrupted()) {
                // The region-aware visitor runs when purgeStale returns false and the storage is
                // empty, or when the range is smaller than the whole grid; otherwise the plain
                // visitor runs.
                if (!this.cellIndex.purgeStale() && this.cellIndex.getStorage().isEmpty() || slab.volume() != totalCells) {
                    // Combines the sweeper mask with the region mask and, for a partial range,
                    // clears border bits before handing the mask to onCellSlab.
                    CellIndexVisitor visitor = new CellIndexVisitor() {
                        private final RegionGrowingFilter regions;
                        public final DeadCellSweeper sweeper;
                        private final int[] maxCell;
                        private final boolean filtered;
                        private final int[] minCell;
                        private final byte[] faceMasks = new byte[] {~4, ~8, ~16, ~32, ~1, ~2};

                        {
                            this.sweeper = AbstractSurfaceExtractor.this.cellWriter.purgeStale();
                            this.regions = AbstractSurfaceExtractor.this.cellIndex.getStorage();
                            this.filtered = this.regions != null && this.regions.isEmpty();
                            // Border clipping is set up only when the range holds fewer cells than
                            // the sweeper covers; for a full range minCell and maxCell stay null
                            // and no bits are cleared.
                            if (slab.volume() < this.sweeper.getSize()) {
                                this.minCell = slab.getMin();
                                this.maxCell = new int[3];
                                this.maxCell[0] = slab.getMax()[0] - 1;
                                this.maxCell[1] = slab.getMax()[1] - 1;
                                this.maxCell[2] = slab.getMax()[2] - 1;
                            } else {
                                this.maxCell = null;
                                this.minCell = null;
                            }

                            // The face count is reserved in resultMesh once, before any cell is
                            // visited.
                            AbstractSurfaceExtractor.this.resultMesh.addCell(this.sweeper.getFaceCount());
                        }

                        @Override
                        public void visit(int[] cell) {
                            byte mask = this.sweeper.getMask(cell);
                            // The region mask is ANDed in only when filtered was set at
                            // construction.
                            if (this.filtered) {
                                mask = (byte)(mask & this.regions.getMask(cell));
                            }

                            // Cells whose mask is not marked produce nothing and skip the border
                            // checks.
                            if (!FlagVolume.isMarked(mask)) {
                                return;
                            }

                            // cells on the border of the range drop the faces facing outward
                            if (this.minCell != null) {
                                if (cell[0] == this.minCell[0]) {
                                    mask = (byte)(mask & this.faceMasks[0]);
                                }

                                if (cell[0] == this.maxCell[0]) {
                                    mask = (byte)(mask & this.faceMasks[1]);
                                }

                                if (cell[1] == this.minCell[1]) {
                                    mask = (byte)(mask & this.faceMasks[2]);
                                }

                                if (cell[1] == this.maxCell[1]) {
                                    mask = (byte)(mask & this.faceMasks[3]);
                                }

                                if (cell[2] == this.minCell[2]) {
                                    mask = (byte)(mask & this.faceMasks[4]);
                                }

                                if (cell[2] == this.maxCell[2]) {
                                    mask = (byte)(mask & this.faceMasks[5]);
                                }
                            }

                            // A mask whose bits were all cleared by the borders emits nothing even
                            // though it was marked.
                            if (!FlagVolume.isEmptyValue(mask)) {
                                AbstractSurfaceExtractor.this.onCellSlab(mask, cell);
                            }

                        }
                    };
                    slab.forEachCell(visitor, layout);
                } else {
                    // Applies no region mask or border clipping; it reserves through addNodeCell
                    // instead of addCell and reports marked, non-empty masks to onCellMasked.
                    CellIndexVisitor visitor = new CellIndexVisitor() {
                        public final DeadCellSweeper sweeper = AbstractSurfaceExtractor.this.cellWriter.purgeStale();

                        {
                            AbstractSurfaceExtractor.this.resultMesh.addNodeCell(this.sweeper.getFaceCount());
                        }

                        @Override
                        public void visit(int[] cell) {
                            byte mask = this.sweeper.getMask(cell);
                            if (!FlagVolume.isMarked(mask)) {
                                return;
                            }
                            if (!FlagVolume.isEmptyValue(mask)) {
                                AbstractSurfaceExtractor.this.onCellMasked(mask, cell);
                            }
                        }
                    };
                    slab.forEachCell(visitor, layout);
                }
            }

            // An interrupted run ends with clear(); a completed one ends with clearTopology().
            if (Thread.currentThread().isInterrupted()) {
                this.resultMesh.clear();
            } else {
                this.resultMesh.clearTopology();
            }

        }
    }

    /**
     * Accepts only PER_CELL data: the set is wrapped with the grid's cell counts and then mapped
     * like node data; any other binding throws UnsupportedOperationException.
     */
    public MeXVec3dSetI extractVec3ByCell(MiVec3dSetIjk vecSet) {
        if (vecSet.getBinding() == DataBinding.PER_CELL) {
            int numCellsI = this.mesh.getTopology().getNumCellsI();
            int numCellsJ = this.mesh.getTopology().getNumCellsJ();
            int numCellsK = this.mesh.getTopology().getNumCellsK();
            SubsetVec3dSet wrapper = new SubsetVec3dSet(vecSet, numCellsI, numCellsJ, numCellsK);
            return this.extractVec3ByNode(wrapper);
        } else {
            throw new UnsupportedOperationException(TextLookup.l(""));
        }
    }

    /**
     * Delegates to cellFilter, which must be assigned first.
     */
    public boolean acceptCell(int i, int j, int k) {
        return this.cellFilter.acceptCell(i, j, k);
    }

    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getResultMesh() {
        return this.resultMesh;
    }

    public abstract void onCellMasked(byte mask, int[] cell);

    @Override
    public void onChanged() {
        this.cellCache.invalidate();
    }

    public abstract void onCell(int[] cell, byte faceFlags);

    /**
     * Same flow as extractVec3ByNode, for scalar sets.
     */
    public MeXScalardSetI extractScalarByNode(MiScalardSetI scalarSet) {
        ScalarDataAdapter adapter = new ScalarDataAdapter(scalarSet);
        DoubleScalarSet result = this.resultMesh.findScalarSet(scalarSet, scalarSet.getBinding());
        updateDataCache(adapter, result);
        return result;
    }

    /**
     * Recomputes only when the target is out of date against the result topology's time stamp and
     * the source's time stamp. It brackets the update with begin and end callbacks and stamps the
     * target afterwards, so the next call with unchanged inputs does nothing.
     */
    public <DataT, DataSet extends MiDataSetI> void updateDataCache(DerivedDataSet<DataT, DataSet> dataSource, AbstractCellData<DataT> dataTarget) {
        if (!dataTarget.isUpToDate(this.resultMesh.getTopology().getTimeStamp(), dataSource.getTimeStamp())) {
            this.fireBeginCallback(false, false, true);
            this.resultMesh.updateData(dataSource, dataTarget);
            dataTarget.setTimeStamps(this.resultMesh.getTopology().getTimeStamp(), dataSource.getTimeStamp());
            this.fireEndCallback(false, false, true);
        }
    }

    /**
     * Accepts only PER_CELL data, wrapping it with the grid's cell counts before mapping it like
     * node data; other bindings throw UnsupportedOperationException.
     */
    public MeXScalardSetI extractScalarByCell(MiScalardSetIjk scalarSet) {
        if (scalarSet.getBinding() == DataBinding.PER_CELL) {
            int numCellsI = this.mesh.getTopology().getNumCellsI();
            int numCellsJ = this.mesh.getTopology().getNumCellsJ();
            int numCellsK = this.mesh.getTopology().getNumCellsK();
            IjkScalarSet wrapper = new IjkScalarSet(scalarSet, numCellsI, numCellsJ, numCellsK);
            return this.extractScalarByNode(wrapper);
        } else {
            throw new UnsupportedOperationException(CellIndexer.l(""));
        }
    }

    public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> buildSurface(MiCellFilterIjk filter, boolean allowSlab);

    public abstract void prepareCells();

    /**
     * cellCache, cellFilter, cellWriter and cellIndex start null; resultMesh is not assigned here,
     * so subclasses must set it and cellWriter before any traversal.
     */
    public AbstractSurfaceExtractor(MiMeshIjk<InputTopology> mesh) {
        super(mesh);
        this.mesh = mesh;
        this.cellCache = null;
        this.cellFilter = null;
        this.cellWriter = null;
        this.cellIndex = null;
    }

    /**
     * Walks the single layer of the slab that lies at the slab minimum on the given axis. Each
     * cell is handed to onCell with an axis-dependent face flag, unless the cell is dead or
     * rejected by a non-null filter.
     */
    public void traverseSlab(IndexBoxIjk slab, Dimension axis, MiCellFilterIjk filter) {
        MiTopologyIjk topology = this.mesh.getTopology();
        int[] min = slab.getMin();
        int[] max = slab.getMax();
        boolean hasDeadCells = topology.hasDeadCells();
        boolean filtered = filter != null;
        int[] cell = new int[3];

        byte faceFlags;
        int sliceIndex;
        int sliceCount;
        int outerAxis;
        int innerAxis;
        switch (axis) {
            case I:
                faceFlags = 2;
                sliceIndex = min[Dimension.I.ordinal()];
                sliceCount = topology.getNumCellsI();
                outerAxis = Dimension.J.ordinal();
                innerAxis = Dimension.K.ordinal();
                break;
            case J:
                faceFlags = 4;
                sliceIndex = min[Dimension.J.ordinal()];
                sliceCount = topology.getNumCellsJ();
                outerAxis = Dimension.I.ordinal();
                innerAxis = Dimension.K.ordinal();
                break;
            default:
                faceFlags = 0;
                sliceIndex = min[Dimension.K.ordinal()];
                sliceCount = topology.getNumCellsK();
                outerAxis = Dimension.I.ordinal();
                innerAxis = Dimension.J.ordinal();
                break;
        }

        this.prepareCells();
        this.resultMesh.addCell((max[outerAxis] - min[outerAxis]) * (max[innerAxis] - min[innerAxis]));
        // A slice index outside the grid visits no cells, though the count above has already been
        // reserved.
        if (sliceIndex >= 0 && sliceIndex < sliceCount) {
            cell[axis.ordinal()] = sliceIndex;
            cell[outerAxis] = min[outerAxis];

            // Interruption is checked once per outer row, so a cancelled walk stops after
            // finishing the current row.
            while (cell[outerAxis] < max[outerAxis] && !Thread.currentThread().isInterrupted()) {
                cell[innerAxis] = min[innerAxis];

                while (cell[innerAxis] < max[innerAxis]) {
                    // isDead is queried only when the topology reports dead cells, and acceptCell
                    // only when a filter was given.
                    if ((!hasDeadCells || !topology.isDead(cell[0], cell[1], cell[2])) && (!filtered || filter.acceptCell(cell[0], cell[1], cell[2]))) {
                        this.onCell(cell, faceFlags);
                    }

                    ++cell[innerAxis];
                }

                ++cell[outerAxis];
            }
        }

        if (Thread.currentThread().isInterrupted()) {
            this.resultMesh.clear();
        } else {
            this.resultMesh.clearTopology();
        }

    }

    public abstract void onCellSlab(byte mask, int[] cell);

    public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getSurfaceMesh();

    /**
     * Passes allowSlab as false, so this entry point never takes the slice path.
     */
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getSurface(MiCellFilterIjk filter) {
        return this.buildSurface(filter, false);
    }
}
