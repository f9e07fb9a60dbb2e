/*
 * Base for IJK extractors that turn a mesh, an optional cell filter and the selected ranges into a
 * list of flat cell indices plus geometry. extractVectors keeps its result in one GeometryStamp
 * and uses a TimeStampTracker to tell two cases apart. A changed topology or filter forces a new
 * index list, while a change to the geometry alone needs only a new stamp. onChanged resets the
 * tracker so the next extraction rebuilds everything.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

public abstract class IjkExtractorBase<T extends MiTopologyIjk> extends AbstractRangeSelector<T> {
    /**
     * Remembers the topology, geometry and filter seen at the last extraction.
     */
    public final TimeStampTracker cellFilterCache;
    /**
     * A single result object is handed back on every call and updated in place, so all callers
     * share it.
     */
    public final GeometryStamp extractedResult = new GeometryStamp();

    public IjkExtractorBase(MiMeshIjk<T> ijkSource) {
        super(ijkSource);
        this.cellFilterCache = new TimeStampTracker();
    }

    @Override
    public void onChanged() {
        this.cellFilterCache.reset();
    }

    public IndexMapping getCellIndices(MiCellFilterIjk filter) {
        boolean mustFilter;
        MiTopologyIjk topo = this.mesh.getTopology();
        boolean hasFilter = filter != null;
        boolean hasDeadCells = topo.hasDeadCells();
        // Total cell count of the full grid; for example, 10 x 10 x 10 gives 1000.
        long nCells = topo.getNumCellsI() * topo.getNumCellsJ() * topo.getNumCellsK();
        if (hasDeadCells || hasFilter) {
            mustFilter = true;
        } else {
            mustFilter = false;
        }
        // With no dead cells and no filter, an identity map is enough when no range is set or when
        // the first range covers every cell, such as a range of volume 1000 in that grid.
        if (!mustFilter && (this.ranges.isEmpty() || this.ranges.get(0).volume() == nCells)) {
            return new IdentityCellMap(nCells);
        }
        LongArrayList longList = new LongArrayList((int) nCells);
        // Only the first range is used; without one the visit spans the whole grid.
        IndexBoxIjk box = this.ranges.isEmpty() ? new IndexBoxIjk(topo.getNumCellsI(), topo.getNumCellsJ(), topo.getNumCellsK()) : this.ranges.get(0);
        final MiCellFilterIjk cellFilter = filter;
        CellIndexVisitor visitor = new CellIndexVisitor() {
            private final MiCellFilterIjk filter = cellFilter;
            private final boolean filtered = (cellFilter != null);
            private final boolean hasDead = topo.hasDeadCells();
            // Flat indices are computed against the full grid dimensions rather than the box, so
            // they follow the mesh's own cell numbering.
            private final StorageIndexer indexer = new StorageIndexer(topo.getNumCellsI(), topo.getNumCellsJ(), topo.getNumCellsK());
            private final LongArrayList list = longList;
            private final MiTopologyIjk meshTopology = topo;

            @Override
            public void visit(int[] index) {
                // Dead cells are dropped before the filter is asked about them.
                if (this.hasDead && this.meshTopology.isDead(index[0], index[1], index[2])) {
                    return;
                }
                if (!this.filtered || this.filter.acceptCell(index[0], index[1], index[2])) {
                    this.list.add(this.indexer.flatIndex(index[0], index[1], index[2]));
                }
            }
        };
        // Cells are visited in the subclass's storage layout order, and that order becomes the
        // order of the returned list.
        box.forEachCell(visitor, getStorageLayout());
        return longList;
    }

    public abstract StorageLayoutIJK getStorageLayout();

    public GeometryStamp extractVectors(MiVec3dSetIjk vectorSet, MiCellFilterIjk filter) {
        MiTopologyIjk topo = this.mesh.getTopology();
        // A changed topology or filter rebuilds the index list and the geometry, and the filter is
        // recorded along with them.
        if (this.cellFilterCache.isTopologyOrFilterStale(topo, filter)) {
            this.extractedResult.setOwner(getCellIndices(filter));
            this.extractedResult.setGeometry(getDataSource());
            this.extractedResult.touch();
            this.cellFilterCache.store(topo, getGeometryBase(), filter);
        } else if (this.cellFilterCache.isGeometryStale(getGeometryBase())) {
            this.extractedResult.touch();
            this.cellFilterCache.store(topo, getGeometryBase());
        }
        return this.extractedResult;
    }

    public MiVec3dSetI wrapVectorSet(MiVec3dSetIjk vectorSet) {
        MiTopologyIjk topo = this.mesh.getTopology();
        return new SubsetVec3dSet(vectorSet, topo.getNumCellsI(), topo.getNumCellsJ(), topo.getNumCellsK());
    }

    public MiScalardSetI wrapScalarSet(MiScalardSetIjk scalarSet) {
        if (scalarSet == null) {
            return null;
        }
        MiTopologyIjk topo = this.mesh.getTopology();
        return new IjkScalarSet(scalarSet, topo.getNumCellsI(), topo.getNumCellsJ(), topo.getNumCellsK());
    }

    public abstract IjkGeometry<T> getDataSource();

    public abstract MiGeometry getGeometryBase();
}
