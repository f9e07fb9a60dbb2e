/*
 * Derives a filtered view of an unstructured volume mesh. setCellFilter wraps the caller's filter
 * so dead cells are also skipped, then hands it to refresh, which compares stored time stamps. On
 * a topology or filter change refresh collects the facets of accepted cells, loads them into the
 * cell list and calls the subclass's buildTopology; a geometry-only change just calls rebuild.
 * addRange and clearRanges restrict which cells are scanned and invalidate the tracker, so the
 * next refresh does the full pass.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

import java.util.ArrayList;

public abstract class FilteredVolumeMesh<Cell extends MiVolumeCell, Topology extends MiVolumeTopologyExplicitI<Cell>, Geometry extends MiGeometryI> extends MeshWrapper<Cell, Topology, Geometry> {

    private MeshCellList<Cell, Topology, Geometry> cells;
    public MiVolumeMeshUnstructured<Cell, Topology, Geometry> volumeMesh;
    public MeshTimeStampTracker cellFilterCache;
    private ArrayList<long[]> cellRanges;

    /**
     * Only the first stored range limits the scan; with no range every cell from 0 to getNumCells
     * is visited. The node index array is passed back into getNodesIndexOfFacet as the buffer for
     * the next facet.
     */
    @SuppressWarnings("unchecked")
    private ChainHashSet buildFacets(MiCellFilterI filter) {
        MiVolumeTopologyExplicitI<Cell> topology = volumeMesh.getTopology();
        long cellCount = topology.getNumCells();
        ChainHashSet facets = new ChainHashSet(cellCount);
        long[] nodeIndices = null;
        long beg = 0, end = cellCount;
        if (!cellRanges.isEmpty()) {
            long range[] = cellRanges.get(0);
            beg = range[0];
            end = range[1];
        }
        for (long i = beg; i < end; i++) {
            if (filter != null && !filter.acceptCell(i)) {
                continue;
            }
            Cell cell = topology.getCell(i);
            int facetCount = cell.getNumFacets();
            for (int j = 0; j < facetCount; j++) {
                nodeIndices = cell.getNodesIndexOfFacet(j, nodeIndices);
                facets.toggle(i, j, nodeIndices);
            }
        }
        return facets;
    }

    /**
     * Both bounds are clamped to [0, cellCount], and -1 leaves that end open. Example with 100
     * cells: (-1, 150) stores [0, 100], while (80, 20) is inverted and becomes the empty range [0,
     * 0].
     */
    public void addRange(long beg, long end) {
        long newRange[] = new long[2];
        MiVolumeTopologyExplicitI<Cell> topology = volumeMesh.getTopology();
        long cellCount = topology.getNumCells();
        if (beg == -1) {
            newRange[0] = 0;
        } else {
            newRange[0] = Math.min(cellCount, Math.max(0, beg));
        }

        if (end == -1) {
            newRange[1] = cellCount;
        } else {
            newRange[1] = Math.min(cellCount, Math.max(0, end));
        }
        if (newRange[0] > newRange[1]) {
            newRange[0] = 0L;
            newRange[1] = 0L;
        }
        cellRanges.add(newRange);
        // Forces the next refresh to rebuild the topology, since the set of scanned cells has
        // changed.
        cellFilterCache.invalidate();
    }

    public void setCellFilter(MiCellFilterI filter) {
        MiVolumeTopologyExplicitI<Cell> topology = volumeMesh.getTopology();
        MiCellFilterI liveFilter;
        // Insert a filter to skip dead cells.
        if (topology.hasDeadCells()) {
            if (filter == null) {
                liveFilter = new AllLiveCellFilter(topology);
            } else {
                liveFilter = new LiveCellFilter(filter, topology);
            }
        } else {
            liveFilter = filter;
        }
        refresh(liveFilter);
    }

    public abstract void rebuild();

    public abstract long buildTopology(MeshCellList<Cell, Topology, Geometry> cellList);

    /**
     * Begin and end callbacks bracket the work. Stamps are recorded only after the rebuild
     * returns, so an exception leaves the cache stale and the next call retries.
     */
    private void refresh(MiCellFilterI filter) {
        if (cellFilterCache.isTopologyStale(filter)) {
            fireBeginCallback(true, true, false);
            ChainHashSet facets = buildFacets(filter);
            cells.loadCells(facets);
            buildTopology(cells);
            cellFilterCache.recordStamps(filter);
            fireEndCallback(true, true, false);
        } else if (cellFilterCache.isGeometryStale()) {
            fireBeginCallback(true, false, false);
            rebuild();
            cellFilterCache.recordStamps(filter);
            fireEndCallback(true, false, false);
        }
    }

    public void clearRanges() {
        if (!cellRanges.isEmpty()) {
            cellRanges.clear();
            cellFilterCache.invalidate();
        }
    }

    public FilteredVolumeMesh(MiVolumeMeshUnstructured<Cell, Topology, Geometry> mesh) {
        super(mesh);
        volumeMesh = mesh;
        cellFilterCache = new MeshTimeStampTracker(mesh.getTopology(), mesh.getGeometry());
        cells = new MeshCellList<Cell, Topology, Geometry>(mesh);
        cellRanges = new ArrayList<long[]>();
    }
}
