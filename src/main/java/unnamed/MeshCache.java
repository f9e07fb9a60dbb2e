/*
 * Extracts a surface mesh, mesh2, from the live and filter-accepted cells of an IJK mesh, and maps
 * per-cell data sets onto it. buildMesh stores the current topology and geometry and turns an
 * optional flat index list into the ordered set selectedCells. It then writes those cells or falls
 * back to rebuildMesh, which covers the first range or the whole grid. rebuildMesh uses cellCache,
 * which holds the last build's inputs, to choose a full rebuild, a refill or no work. Data mapping
 * goes through updateData, which skips the copy while the sink's recorded timestamps are current.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetI;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXStringSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.SortedSet;
import java.util.TreeSet;

public abstract class MeshCache<InputTopology extends MiTopologyIjk,
        InputGeometry extends MiGeometry>
        extends AbstractRangeSelector<InputTopology> {
    /**
     * Receives the topology, geometry, value and filter of each build through reset and update,
     * and is queried by rebuildMesh to detect what changed.
     */
    public final CellCache<IjkIndex>
            cellCache = new CellCache<IjkIndex>();
    /**
     * Set by buildMesh and rebuildMesh from the wrapped mesh before any cells are written; null
     * until then.
     */
    public InputTopology topology;
    public InputGeometry geometry;
    /**
     * Output mesh written by the fill methods. The constructor leaves it null, and the mapping
     * methods throw UnsupportedOperationException while it is null.
     */
    public AbstractSurfaceMesh mesh2;

    /**
     * Cells picked by the last buildMesh that had an index list, sorted and de-duplicated by the
     * TreeSet. Null means the range or whole-grid path is used.
     */
    public SortedSet<IjkIndex> selectedCells = null;

    /**
     * Create accessor instance
     *
     * @param mesh2 block mesh
     */
    public MeshCache(MiMeshIjk<InputTopology> mesh2) {
        super(mesh2);
        topology = null;
        geometry = null;
        this.mesh2 = null;
    }

    public abstract InputGeometry createGeometry();


    /*
     * Custom interface
     */
    /**
     * Builds the selected cells, in their order.
     */
    public void fillFiltered(double value, MiCellFilterIjk mask) {
        // Clears mesh2 and reserves six entries per selected cell before writing. Cells are
        // written in the set's sort order, each under its global cell id.
        fireBeginCallback(true, true, false);
        mesh2.clear();
        mesh2.addNodeCell(selectedCells.size() * 6);
        for (IjkIndex index : selectedCells) {
            long cellId = getCellId(index.iIndex, index.jIndex, index.kIndex);
            // Only a fill value of exactly 1.0 uses the variant without a value argument; any
            // other value goes through the double variant.
            if (value == 1.0) {
                writeCellAt(index.iIndex, index.jIndex, index.kIndex, cellId);
            } else {
                writeCellAtDouble(index.iIndex, index.jIndex, index.kIndex, cellId, value);
            }
        }
        mesh2.clearTopology();
        // The cache is updated only after every selected cell has been written, and it receives
        // the selection along with the other inputs.
        cellCache.update(topology, geometry, selectedCells, value, mask);
        fireEndCallback(true, true, false);
    }

    protected long getCellId(int i, int j, int k) {
        return i + (long) topology.getNumCellsI() * (j + (long) topology.getNumCellsJ() * k);
    }

    public void fillCells(double value, MiCellFilterIjk mask) {
        // Unlike fillFiltered and applyFill, this numbers cells 0, 1, 2, ... in visiting order
        // instead of by global id.
        if (selectedCells != null) {
            int index = 0;
            for (IjkIndex coord : selectedCells) {
                writeCellDouble(coord.iIndex, coord.jIndex, coord.kIndex,
                                index, value);
                index++;
            }
        } else {
            IndexBoxIjk box;

            // Only the first range is used when ranges exist; otherwise the box spans every cell
            // of the topology.
            if (ranges.isEmpty()) {
                box = new IndexBoxIjk(topology.getNumCellsI(),
                                    topology.getNumCellsJ(),
                                    topology.getNumCellsK());
            } else {
                box = ranges.get(0);

            }

            // The checking visitor is used only when a cell can be rejected. Its index advances
            // only for accepted cells, so the written indices stay contiguous.
            if (mask != null || topology.hasDeadCells()) {
                box.forEachCell(new FilteredCellVisitor(value) {

                                    private final boolean checkDead;
                                    private final MiCellFilterIjk filter;
                                    private final boolean hasFilter;

                                    {
                                        filter = mask;
                                        hasFilter = filter != null;
                                        checkDead = topology.hasDeadCells();
                                    }

                                    @Override
                                    public void visit(int[] index) {
                                        // Dead cells are dropped before the filter is consulted.
                                        if (checkDead && topology.isDead(
                                                index[0],
                                                index[1],
                                                index[2])) {
                                            return;
                                        }

                                        if (hasFilter && !filter.acceptCell(
                                                index[0],
                                                index[1],
                                                index[2])) {
                                            return;
                                        }

                                        super.visit(index);
                                    }
                                },
                                getCellLayout());
            } else {
                box.forEachCell(new CellIndexVisitor() {

                                    public final double fillValue = value;
                                    public int index = 0;

                                    @Override
                                    public void visit(int[] coords) {
                                        writeCellDouble(coords[0], coords[1],
                                                        coords[2], index,
                                                        fillValue);
                                        ++index;
                                    }

                                },
                                getCellLayout());
            }
        }
        // Runs after every fill path. The cast throws ClassCastException if mesh2's geometry is of
        // another type.
        PointGeometry geom2 = (PointGeometry) mesh2.getGeometry();
        geom2.updateTimeStamp();
    }

    public abstract StorageLayoutIJK getCellLayout();

    public abstract void writeCellDouble(int i, int j, int k, int index,
                                         double value);

    public abstract void writeCellAtDouble(int i, int j, int k,
                                           long index,
                                           double value);

    public abstract void writeCellLong(int i, int j, int k, long index);

    public abstract void writeCellAt(int i, int j, int k, long index);

    public abstract void writeCellLongDouble(int i, int j, int k,
                                             long index,
                                             double value);

    /*
     * Block mesh interface:
     */

    /**
     * Map block with string scalar data per block
     *
     * @param setI string data set
     * @return scalar data set
     */
    public MeXStringSetI mapStringsPerCell(MiStringSetIjk setI) {
        // Wraps the IJK set in an adapter sized by the wrapped mesh's cell counts and maps it
        // through the generic string path. Any binding other than PER_CELL throws.
        if (setI.getBinding() == DataBinding.PER_CELL) {
            final int cellDim1 = mesh.getTopology().getNumCellsI();
            final int cellDim2 = mesh.getTopology().getNumCellsJ();
            final int cellDim3 = mesh.getTopology().getNumCellsK();
            StringSetIjkAdapter ijkSet = new StringSetIjkAdapter(setI, cellDim1,
                                                                 cellDim2,
                                                                 cellDim3);

            return mapStrings(ijkSet);
        }
        throw new UnsupportedOperationException(MessageLookup.decrypt(""));
    }

    public MeXVec3dSetI mapVec3dPerCell(MiVec3dSetIjk setI) {
        if (setI.getBinding() == DataBinding.PER_CELL) {
            final MiTopologyIjk topo = mesh.getTopology();
            final int cellDim1 = topo.getNumCellsI();
            final int cellDim2 = topo.getNumCellsJ();
            final int cellDim3 = topo.getNumCellsK();
            SubsetVec3dSet ijkSet = new SubsetVec3dSet(setI, cellDim1, cellDim2,
                                                       cellDim3);
            return mapVec3d(ijkSet);
        }

        throw new UnsupportedOperationException(MessageCodec.decrypt(""));
    }

    /**
     * Apply scalar per cell data.
     *
     * @param setI scalar data
     * @return scalar adapter of B&D scalar data.
     */
    public MeXScalardSetI mapScalarsPerCell(MiScalardSetIjk setI) {
        // Same pattern as mapStringsPerCell, but with the binding check done first.
        if (setI.getBinding() != DataBinding.PER_CELL) {
            throw new UnsupportedOperationException(
                    MessageLookup.decrypt(""));
        }
        final MiTopologyIjk topo = mesh.getTopology();
        final int cellDim1 = topo.getNumCellsI();
        final int cellDim2 = topo.getNumCellsJ();
        final int cellDim3 = topo.getNumCellsK();
        IjkScalarSet ijkSet = new IjkScalarSet(setI, cellDim1, cellDim2,
                                               cellDim3);

        return mapScalars(ijkSet);
    }

    public MeXScalardSetI mapScalars(MiScalardSetI setI) {
        if (mesh2 == null) {
            throw new UnsupportedOperationException(MessageCodec.decrypt(""));
        }
        // Finds the matching scalar set on mesh2 for this input and binding, then refreshes it
        // through updateData only when it is stale.
        ScalarDataAdapter dataSet = new ScalarDataAdapter(setI);
        DoubleScalarSet scalars = mesh2.findScalarSet(setI, setI.getBinding());
        updateData(dataSet, scalars);
        return scalars;
    }

    public MeXSurfaceMeshUnstructured<MeXSurfaceCell,
            MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,
            MeXGeometryI> buildMesh(int[] selection,
                                    double value,
                                    MiCellFilterIjk mask) {
        // topology and geometry must be stored before selectCells, which reads dead cells and grid
        // sizes from topology.
        final MiTopologyIjk topo = mesh.getTopology();
        final InputGeometry inputGeom = createGeometry();
        topology = (InputTopology) topo;
        geometry = inputGeom;
        selectCells(selection, mask);
        // A null index array leaves selectedCells null and takes the cached range path. An empty
        // array gives an empty set and a mesh with no cells.
        if (selectedCells == null) {
            return rebuildMesh(value, mask);
        }
        fillFiltered(value, mask);
        return mesh2;
    }

    private void selectCells(int[] cells, MiCellFilterIjk mask) {
        if (cells == null) {
            selectedCells = null;
        } else {
            // cells holds i, j, k triplets back to back, and entries beyond the last full triplet
            // are ignored; seven entries, for example, give two cells.
            final int cellsLength = cells.length / 3;
            // The set object is reused across calls and only cleared.
            if (selectedCells == null) {
                selectedCells = new TreeSet<IjkIndex>();
            } else {
                selectedCells.clear();
            }
            IjkIndex cellIndex;
            final boolean checkDead = topology.hasDeadCells();
            final boolean hasFilter = mask != null;
            IndexBoxIjk box;

            if (ranges.isEmpty()) {
                box = new IndexBoxIjk(topology.getNumCellsI(),
                                    topology.getNumCellsJ(),
                                    topology.getNumCellsK());
            } else {
                box = ranges.get(0);
            }

            for (int i = 0, k = 0, j, u, v; i < cellsLength; ++i) {
                j = cells[k++];
                u = cells[k++];
                v = cells[k++];
                // A cell is kept only if it is alive, accepted by the filter and inside the first
                // range or the grid. Duplicate triplets collapse into one set entry.
                if ((!checkDead || !topology.isDead(j, u, v))
                        && (
                        !hasFilter || mask.acceptCell(j, u, v))) {
                    if (!box.contains(j, u, v)) {
                        continue;
                    }

                    cellIndex = new IjkIndex(j, u, v);
                    selectedCells.add(cellIndex);
                }
            }
        }
    }

    public MeXSurfaceMeshUnstructured<MeXSurfaceCell,
            MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,
            MeXGeometryI> rebuildMesh(double value,
                                      MiCellFilterIjk mask) {
        final MiTopologyIjk topo = mesh.getTopology();
        final InputGeometry inputGeom = createGeometry();
        topology = (InputTopology) topo;
        geometry = inputGeom;
        // Computed from the freshly stored topology and geometry, before selectedCells is reset.
        final boolean topologyChanged = cellCache.isTopologyOrFilterStale(
                topology, mask);
        final boolean geomChanged = cellCache.isGeometryStale(geometry);
        selectedCells = null;
        // A full rebuild happens when topology or filter changed, when cellCache.hasIndices() is
        // true, or when the value changed to one the cache calls trivial. A changed geometry or
        // any other value change only refills the cells. Otherwise mesh2 is returned untouched.
        if (topologyChanged || cellCache.hasIndices() || (
                cellCache.valueChanged(value)
                        && cellCache.isTrivialValue(value))) {
            fireBeginCallback(true, true, false);
            applyFill(value, mask);
            cellCache.reset(topology, geometry, value, mask);
            fireEndCallback(true, true, false);
        } else if (geomChanged || cellCache.valueChanged(value)) {
            fireBeginCallback(true, topologyChanged, false);
            fillCells(value, mask);
            cellCache.reset(topology, geometry, value, mask);
            fireEndCallback(true, topologyChanged, false);
        }
        return mesh2;
    }

    /**
     * Builds the cells of the first range (or of the whole mesh) that are alive and accepted by
     * the filter.
     */
    public void applyFill(final double value, final MiCellFilterIjk mask) {
        IndexBoxIjk box;
        if (ranges.isEmpty()) {
            box = new IndexBoxIjk(topology.getNumCellsI(), topology.getNumCellsJ(), topology.getNumCellsK());
        } else {
            box = ranges.get(0);
        }
        mesh2.clear();
        // Space is reserved for six entries per cell of the whole box, even though dead and
        // filtered cells are skipped below.
        mesh2.addCell(box.volume() * 6);
        final boolean checkDead = topology.hasDeadCells();
        box.forEachCell(new CellIndexVisitor() {
            @Override
            public void visit(int[] index) {
                if (checkDead && topology.isDead(index[0], index[1], index[2])) {
                    return;
                }
                if (mask != null && !mask.acceptCell(index[0], index[1], index[2])) {
                    return;
                }
                // Cells are written under their global id, so skipped cells leave gaps in the
                // numbering.
                long cellId = getCellId(index[0], index[1], index[2]);
                if (value == 1.0) {
                    writeCellLong(index[0], index[1], index[2], cellId);
                } else {
                    writeCellLongDouble(index[0], index[1], index[2], cellId, value);
                }
            }
        }, getCellLayout());
        mesh2.clearTopology();
    }

    @Override
    public void onChanged() {
        // Clears cellCache whenever the base class reports a change.
        cellCache.reset();
    }

    /*
     * Helpers
     */

    public MeXVec3dSetI mapVec3d(MiVec3dSetI setI) {
        if (mesh2 == null) {
            throw new UnsupportedOperationException(
                    MessageLookup.decrypt(""));
        }
        Vec3dDataAdapter data = new Vec3dDataAdapter(setI);
        VectorDataSet set2 = mesh2.findVec3Set(setI, setI.getBinding());
        updateData(data, set2);
        return set2;
    }

    public MeXStringSetI mapStrings(MiStringSetI setI) {

        if (mesh2 == null) {
            throw new UnsupportedOperationException(MessageCodec.decrypt(""));
        }
        StringSetCellAccessor data = new StringSetCellAccessor(setI);
        StringScalarSet scalars =
                mesh2.findStringSet(setI, setI.getBinding());
        updateData(data, scalars);
        return scalars;
    }

    private <DataT, DataSet extends MiDataSetI> void updateData(
            DerivedDataSet<DataT, DataSet> data, DataSink<DataT> sink) {

        // Skips the copy when the sink's stored timestamps still match mesh2's topology timestamp
        // and the data set's timestamp.
        if (sink.isUpToDate(mesh2.getTopology().getTimeStamp(),
                            data.getTimeStamp())) {
            return;
        }

        fireBeginCallback(false, false, true);
        mesh2.updateData(data, sink);
        // Timestamps are recorded only after the copy returns; if it throws, neither they nor the
        // end callback are reached.
        sink.setTimeStamps(mesh2.getTopology().getTimeStamp(),
                           data.getTimeStamp());
        fireEndCallback(false, false, true);
    }

    public MeXSurfaceMeshUnstructured<MeXSurfaceCell,
            MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getMeshResult() {
        return mesh2;
    }


    /**
     * Writes each visited cell with the fill value, numbering the cells in visiting order.
     */
    public class FilteredCellVisitor implements CellIndexVisitor {
        public final double fillValue;
        /**
         * Counts the calls that reach this visit, giving each written cell the next sequential
         * index.
         */
        public int index;

        public FilteredCellVisitor(double fillValue) {
            this.fillValue = fillValue;
            this.index = 0;
        }

        @Override
        public void visit(int[] coords) {
            writeCellDouble(coords[0], coords[1], coords[2], index, fillValue);
            ++index;
        }
    }
}
