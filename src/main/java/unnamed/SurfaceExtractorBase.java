/*
 * Extracts a surface from an IJ mesh for a given value, either over every cell in the current
 * range or over an explicit list of cells, and maps string, scalar and vector data sets onto the
 * result. extractSurface and extractSurfaceCells compare topology, geometry, filter, value and
 * selection against a CellCache and choose between a full rebuild (fillSelection or setLimit),
 * refilling values (fillCells) or rebuild, firing begin and end callbacks around the work.
 * Subclasses provide the geometry and per-cell hooks. The topology, geometry and selectedCells
 * fields are shared state set by the extract calls and read by fillCells and the hooks, and
 * meshExtractor must be set before any data set extraction.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshIj;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJ;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIj;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXStringSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.SortedSet;
import java.util.TreeSet;

public abstract class SurfaceExtractorBase<InputTopology extends MiTopologyIj, InputGeometry extends MiGeometry>
        extends AbstractIjRangeSelector<InputTopology> {
    /**
     * Null means no explicit selection, so the whole current range is used; the sorted set keeps
     * cells in LongPair order and drops duplicates.
     */
    public SortedSet<LongPair> selectedCells;
    public InputTopology topology;
    public InputGeometry geometry;
    /**
     * Holds the topology, geometry, value, filter and selection seen on the last extraction, which
     * decide how much work the next call does.
     */
    public final CellCache<LongPair> cache;
    public AbstractSurfaceMesh meshExtractor;

    /**
     * Keeps only the cells that are alive, accepted by the filter and inside the range; a null
     * array clears the selection, which makes extractSurfaceCells fall back to extractSurface.
     */
    private void selectCells(long[] cells, MiCellFilterIj filter) {
        if (cells == null) {
            selectedCells = null;
            return;
        }
        // cells holds consecutive (i, j) index pairs
        int count = cells.length / 2;

        // The existing set is reused and emptied, so earlier selections never carry over.
        if (selectedCells == null) {
            selectedCells = new TreeSet<>();
        } else {
            selectedCells.clear();
        }

        boolean checkDead = topology.hasDeadCells();
        boolean hasFilter = filter != null;
        IndexBox range;
        // With no ranges the whole grid, numCellsI by numCellsJ, is used; otherwise only the first
        // range is applied.
        if (ranges.isEmpty()) {
            range = new IndexBox(topology.getNumCellsI(), topology.getNumCellsJ());
        } else {
            range = ranges.get(0);
        }

        int i = 0;
        int k = 0;
        while (i < count) {
            long l = cells[k++];
            long m = cells[k++];
            // Each test is skipped when it cannot reject anything: no dead cells in the topology,
            // or no filter.
            if ((!checkDead || !topology.isDead(l, m))
                    && (!hasFilter || filter.acceptCell(l, m))
                    && (range.contains(l, m))) {
                // Repeated pairs collapse in the set, so {2, 3, 2, 3} yields the single cell (2,
                // 3).
                LongPair id = new LongPair(l, m);
                selectedCells.add(id);
            }
            i++;
        }
    }

    /**
     * Numbers cells from 0 in visiting order and hands each one to onCellIndexed with the value;
     * without a selection it walks the range, otherwise it walks the sorted selection. It finally
     * bumps the time stamp of the mesh geometry, which must be a PointGeometry for the cast to
     * succeed.
     */
    public void fillCells(final double value, final MiCellFilterIj filter) {
        if (selectedCells == null) {
            IndexBox range;
            if (ranges.isEmpty()) {
                range = new IndexBox(topology.getNumCellsI(), topology.getNumCellsJ());
            } else {
                range = ranges.get(0);
            }
            // Fast path: with no filter and no dead cells every cell in the range is visited and
            // numbered.
            if (filter == null && !topology.hasDeadCells()) {
                IjIndexVisitor cd = new IjIndexVisitor() {
                    public int counter;
                    public final double fillValue = value;

                    {
                        counter = 0;
                    }

                    @Override
                    public void accept(long[] triple) {
                        onCellIndexed(triple[0], triple[1], counter, fillValue);
                        counter++;
                    }
                };
                range.forEachIndex(cd, StorageLayoutIJ.UNKNOWN);
            } else {
                // Dead or filtered cells return before super.accept, so the counter advances only
                // for kept cells and flat indices stay consecutive: if (0, 0) is dead and (1, 0)
                // is kept, (1, 0) gets flat index 0.
                CountingCellVisitor cd2 = new CountingCellVisitor(value) {
                    private final MiCellFilterIj cellFilter = filter;
                    private final boolean hasFilter = filter != null;
                    private final boolean hasDeadCells = SurfaceExtractorBase.this.topology.hasDeadCells();

                    @Override
                    public void accept(long[] cellIndices) {
                        if (hasDeadCells && SurfaceExtractorBase.this.topology.isDead(cellIndices[0], cellIndices[1])) {
                            return;
                        }
                        if (hasFilter && !cellFilter.acceptCell(cellIndices[0], cellIndices[1])) {
                            return;
                        }
                        super.accept(cellIndices);
                    }
                };
                range.forEachIndex(cd2, StorageLayoutIJ.UNKNOWN);
            }
        } else {
            // With an explicit selection the flat index follows the set's sorted order.
            int counter = 0;
            for (LongPair cell : selectedCells) {
                onCellIndexed(cell.first, cell.second, counter, value);
                counter++;
            }
        }
        // Marks the geometry as changed so that consumers comparing its stamp see the new values.
        PointGeometry geom = (PointGeometry) meshExtractor.getGeometry();
        geom.updateTimeStamp();
    }

    public abstract void onCellIndexed(long index1, long index2, int flatIndex, double value);

    public MeXStringSetI extractStrings(MiStringSetIj dataSet) {
        // meshExtractor starts null in the constructor, and every extraction method needs it.
        if (meshExtractor == null) {
            throw new UnsupportedOperationException(RunningStatistics.decodeString(""));
        }
        MeXStringSetI result;
        if (dataSet.getBinding() == DataBinding.PER_CELL) {
            long extentI = mesh.getTopology().getNumCellsI();
            long extentJ = mesh.getTopology().getNumCellsJ();
            OffsetStringSet offsetSet = new OffsetStringSet(dataSet, extentI, extentJ);
            StringSetCellAccessor adapter = new StringSetCellAccessor(offsetSet);
            StringScalarSet wrapper = meshExtractor.findStringSet(dataSet, dataSet.getBinding());
            syncCellData(adapter, wrapper);
            result = wrapper;
        } else {
            StringDataSetWrapper wrapper = new StringDataSetWrapper(dataSet);
            StringScalarSet created = meshExtractor.findStringSet(dataSet, dataSet.getBinding());
            syncNodeData(wrapper, created);
            result = created;
        }
        return result;
    }

    /**
     * Same two paths as extractStrings, but for per-cell data the output set is looked up with the
     * wrapped index set rather than the raw data set.
     */
    public MeXScalardSetI extractScalars(MiScalardSetIj dataSet) {
        if (meshExtractor == null) {
            throw new UnsupportedOperationException(RunningStatistics.decodeString(""));
        }
        MeXScalardSetI result;
        if (dataSet.getBinding() == DataBinding.PER_CELL) {
            long extentI = mesh.getTopology().getNumCellsI();
            long extentJ = mesh.getTopology().getNumCellsJ();
            IndexedScalarSet offsetSet = new IndexedScalarSet(dataSet, extentI, extentJ);
            ScalarDataAdapter adapter = new ScalarDataAdapter(offsetSet);
            DoubleScalarSet wrapper = meshExtractor.findScalarSet(offsetSet, offsetSet.getBinding());
            syncCellData(adapter, wrapper);
            result = wrapper;
        } else {
            ScalarIjValues wrapper = new ScalarIjValues(dataSet);
            DoubleScalarSet created = meshExtractor.findScalarSet(dataSet, dataSet.getBinding());
            syncNodeData(wrapper, created);
            result = created;
        }
        return result;
    }


    /**
     * Same two paths as extractScalars, applied to three-component vectors.
     */
    public MeXVec3dSetI extractVectors(MiVec3dSetIj dataSet) {
        if (meshExtractor == null) {
            throw new UnsupportedOperationException(Bounds.decrypt(""));
        }
        MeXVec3dSetI result;
        if (dataSet.getBinding() == DataBinding.PER_CELL) {
            long extentI = mesh.getTopology().getNumCellsI();
            long extentJ = mesh.getTopology().getNumCellsJ();
            Vec3SetView offsetSet = new Vec3SetView(dataSet, extentI, extentJ);
            Vec3dDataAdapter adapter = new Vec3dDataAdapter(offsetSet);
            VectorDataSet wrapper = meshExtractor.findVec3Set(offsetSet, offsetSet.getBinding());
            syncCellData(adapter, wrapper);
            result = wrapper;
        } else {
            Vec3dSetAccessor wrapper = new Vec3dSetAccessor(dataSet);
            VectorDataSet created = meshExtractor.findVec3Set(dataSet, dataSet.getBinding());
            syncNodeData(wrapper, created);
            result = created;
        }
        return result;
    }

    @Override
    public void refresh() {
        // Resets the cached state so that later comparisons do not rely on what was recorded
        // before.
        cache.reset();
    }

    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getMesh() {
        return meshExtractor;
    }

    /**
     * Copies only when the consumer's recorded stamps differ from the current mesh topology stamp
     * or the provider stamp; storing both stamps afterwards makes a repeat call with unchanged
     * inputs skip the copy and the callbacks.
     */
    private <DataT, DataSet extends MiDataSetI> void syncCellData(DerivedDataSet<DataT, DataSet> provider, DataSink<DataT> consumer) {
        if (!consumer.isUpToDate(meshExtractor.getTopology().getTimeStamp(), provider.getTimeStamp())) {
            fireBeginCallback(false, false, true);
            meshExtractor.updateData(
                    provider,
                    consumer
            );
            consumer.setTimeStamps(meshExtractor.getTopology().getTimeStamp(), provider.getTimeStamp());
            fireEndCallback(false, false, true);
        }
    }

    public abstract InputGeometry createGeometry();

    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>
    extractSurface(double value, MiCellFilterIj filter) {
        MiTopologyIj topologyData = mesh.getTopology();
        MiGeometry geometryData = createGeometry();
        // Unchecked casts; the fields are set before any path runs because fillCells and the
        // subclass hooks read them.
        this.topology = (InputTopology) topologyData;
        this.geometry = (InputGeometry) geometryData;
        boolean topologyChanged = cache.isTopologyOrFilterStale(topologyData, filter);
        boolean geometryChanged = cache.isGeometryStale(geometryData);
        // Clears any explicit selection from an earlier extractSurfaceCells, so fillCells walks
        // the full range.
        selectedCells = null;

        // Full rebuild when the topology or filter changed, when the cache reports stored indices,
        // or when the value changed to one the cache marks as trivial.
        if (topologyChanged || cache.hasIndices() || (cache.valueChanged(value) && cache.isTrivialValue(value))) {
            fireBeginCallback(true, true, false);
            fillSelection(value, filter);
            cache.reset(topologyData, geometryData, value, filter);
            fireEndCallback(true, true, false);

        } else if (geometryChanged || cache.valueChanged(value)) {
            fireBeginCallback(true, false, false);
            if (cache.valueChanged(value)) {
                fillCells(value, filter);
            } else {
                rebuild();
            }
            cache.reset(topologyData, geometryData, value, filter);
            fireEndCallback(true, false, false);
        }

        return meshExtractor;
    }

    public abstract void rebuild();

    public abstract void fillSelection(double value, MiCellFilterIj filter);

    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>
    extractSurfaceCells(long[] cells, double value, MiCellFilterIj filter) {
        MiTopologyIj topologyData = mesh.getTopology();
        MiGeometry geometryData = createGeometry();
        this.topology = (InputTopology) topologyData;
        this.geometry = (InputGeometry) geometryData;
        selectCells(cells, filter);
        // selectCells sets the selection to null only for a null array, so that case is handled by
        // the range-based extraction.
        if (selectedCells == null) {
            return extractSurface(value, filter);
        }
        boolean topologyChanged = cache.isTopologyOrFilterStale(topology, filter);
        boolean geometryChanged = cache.isGeometryStale(geometry);

        // A different selection, or a change to a trivial value, takes the full path through
        // setLimit and stores the new selection in the cache.
        if (cache.indicesChanged(selectedCells) || (cache.valueChanged(value) && cache.isTrivialValue(value))) {
            fireBeginCallback(true, true, false);
            setLimit(value);
            cache.update(topology, geometry, selectedCells, value, filter);
            fireEndCallback(true, true, false);
        } else if (geometryChanged || topologyChanged || cache.valueChanged(value)) {
            // changedValues ignores a pure topology change, which only rewrites cell ids below.
            boolean changedValues = geometryChanged || cache.valueChanged(value);
            fireBeginCallback(changedValues, topologyChanged, false);
            if (topologyChanged) {
                // Cell ids are rewritten in place in the existing topology's offset array, which
                // must have room for every selected cell.
                SurfaceCellList cellList = (SurfaceCellList) meshExtractor.getTopology();
                long[] cellIds = cellList.getCellOffsets();
                long nbCellsI = topology.getNumCellsI();
                int k = 0;
                // flatten (i, j) to a row-major cell id
                for (LongPair cell : selectedCells) {
                    // With nbCellsI = 10, cell (3, 2) becomes 3 + 2 * 10 = 23.
                    cellIds[k++] = cell.first + cell.second * nbCellsI;
                }
            }
            if (changedValues) {
                if (cache.valueChanged(value)) {
                    fillCells(value, filter);
                } else {
                    rebuild();
                }
                cache.update(topology, geometry, selectedCells, value, filter);

            }
            fireEndCallback(changedValues, topologyChanged, false);
        }

        return meshExtractor;
    }

    public abstract void setLimit(double value);

    /**
     * meshExtractor stays null here, so it must be set before any extraction method is called.
     */
    public SurfaceExtractorBase(MiMeshIj<InputTopology> mesh) {
        super(mesh);
        this.cache = new CellCache<>();
        this.selectedCells = null;
        this.topology = null;
        this.geometry = null;
        meshExtractor = null;
    }

    /**
     * Same stamp check as syncCellData, but the copy goes through fillNodeData for node-bound
     * data.
     */
    private <DataT, DataSet extends MiDataSetIj> void syncNodeData(IjSampledData<DataT, DataSet> provider, DataSink<DataT> consumer) {
        if (!consumer.isUpToDate(meshExtractor.getTopology().getTimeStamp(), provider.getTimeStamp())) {
            fireBeginCallback(false, false, true);
            meshExtractor.fillNodeData(
                    provider,
                    consumer
            );
            consumer.setTimeStamps(meshExtractor.getTopology().getTimeStamp(), provider.getTimeStamp());
            fireEndCallback(false, false, true);
        }
    }

    public abstract void onCellWeighted(long cellId, long node, long nodeOff, double weight);

    public abstract void onCellPlain(long cellId, long node, long nodeOff);

    public abstract void onCellSample(long cellIndex, long nodeIndex, long nodeOffset, double weight);

    public abstract void onCellSelect(long cellIndex, long nodeIndex, long nodeOffset);


    /**
     * Writes each visited cell (i, j) with the fill value, numbering the cells in visiting order.
     */
    public class CountingCellVisitor implements IjIndexVisitor {
        /**
         * Starts at 0 and advances once per cell passed to onCellIndexed, giving each cell its
         * flat index.
         */
        public int counter;
        public final double fillValue;

        public CountingCellVisitor(double fillValue) {
            this.counter = 0;
            this.fillValue = fillValue;
        }

        @Override
        public void accept(long[] cell) {
            onCellIndexed(cell[0], cell[1], counter, fillValue);
            counter++;
        }
    }
}
