/*
 * Extracts a surface mesh from either every cell or a given set of cell ids, optionally scaled.
 * Cells accepted by the filter are gathered into scratch, turned into cellIndex by updateIndex,
 * then scaled. The cache records filter, scale and ids, so a later call does nothing, redoes only
 * the index or the scale, or rebuilds everything. Each rebuild is wrapped in begin and end
 * callbacks.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.SortedSet;

/**
 * Extracts a surface mesh made of selected cells of an unstructured surface mesh.
 */
public class LazySurfaceMesh<Cell extends MiSurfaceCell, Topology extends MiSurfaceTopologyExplicitI<Cell>, Geometry extends MiGeometryI>
        extends CachedMeshExtractor<Cell, Topology, Geometry>
{
    private MiSurfaceTopologyExplicitI<Cell> surfaceTopology;

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract()
    {
        return cellIndex;
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>
    extractCell(double scale, MiCellFilterI filter)
    {
        // A cached id set from extractCells counts as stale here, so going from a cell subset back
        // to all cells forces a full rebuild.
        if (!cache.isTopologyStale(filter) && !cache.hasIndices()) {
            if (refresh(scale)) {
                cache.setIsovalue(scale, filter);
            }
        }
        else {
            fireBeginCallback(true, true, false);
            scratch.updateTimeStamp();
            MiTopologyExplicitI topology = mesh.getTopology();
            MiCellFilterI activeFilter;

            // With dead cells present, the filter is wrapped, or replaced when null, so dead cells
            // are skipped; without them the caller's filter, possibly null, is used as is.
            if (topology.hasDeadCells()) {
                if (filter == null) {
                    activeFilter = new AllLiveCellFilter(topology);
                }
                else {
                    activeFilter = new LiveCellFilter(filter, topology);
                }
            }
            else {
                activeFilter = filter;
            }
            addAllCells(scale, activeFilter);
            updateIndex(scratch);
            // A scale of 1.0 leaves the coordinates unscaled, so applyScale is skipped.
            if ((scale != 1.0)) {
                cellIndex.applyScale(mesh.getGeometry(), scale);
            }
            // The scale is stored through setIsovalue, and isovalueChanged later compares against
            // it.
            cache.setIsovalue(scale, filter);
            fireEndCallback(true, true, false);
        }
        return cellIndex;
    }

    @Override
    public void addCell(long cellId, double scale) {
        // The scale is not used per cell; scaling is applied to the whole index afterwards.
        scratch.addSurfaceCell(surfaceTopology, cellId);
    }

    /**
     * Returns true only when it did work, so the caller updates the cache only then. A topology
     * change rebuilds the index and reapplies the scale. A scale change alone, such as 1.0 to 2.0,
     * calls rescale on the existing index and raises only the first callback flag.
     */
    private boolean refresh(double scale)
    {
        // do we need to refresh the topology and geometry?
        if (cache.isTopologyChanged()) {
            fireBeginCallback(true, true, false);
            updateIndex(scratch);
            if ((scale != 1.0)) {
                cellIndex.applyScale(mesh.getGeometry(), scale);
            }
            fireEndCallback(true, true, false);
            return true;
        }
        else if (cache.isovalueChanged(scale)) {
            fireBeginCallback(true, false, false);
            cellIndex.rescale(mesh.getGeometry(), scale);
            fireEndCallback(true, false, false);
            return true;
        }
        return false;
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>
    extractCells(SortedSet < Long > cellIds, double scale, MiCellFilterI filter)
    {
        // The result is reused only if filter and topology are unchanged and the id set matches
        // the cached one.
        if (!cache.isTopologyStale(filter) && !cache.indicesChanged(cellIds)) {
            if (refresh(scale)) {
                cache.setIndices(cellIds, scale, filter);
            }
        }
        else {
            fireBeginCallback(true, true, false);
            scratch.updateTimeStamp();
            MiTopologyExplicitI topology = mesh.getTopology();
            MiCellFilterI activeFilter;

            if (topology.hasDeadCells()) {
                if (filter == null) {
                    activeFilter = new AllLiveCellFilter(topology);
                }
                else {
                    activeFilter = new LiveCellFilter(filter, topology);
                }
            }
            else {
                activeFilter = filter;
            }

            for (long id : cellIds) {
                // Ids at or beyond the cell count are skipped without error.
                if (id < topology.getNumCells()) {
                    if (activeFilter == null || activeFilter.acceptCell(id)) {
                        addCell(id, scale);
                    }
                }
            }
            updateIndex(scratch);
            if ((scale != 1.0)) {
                cellIndex.applyScale(mesh.getGeometry(), scale);
            }
            cache.setIndices(cellIds, scale, filter);
            fireEndCallback(true, true, false);
        }
        return cellIndex;
    }

    public LazySurfaceMesh(MiSurfaceMeshUnstructured<Cell, Topology, Geometry> mesh)
    {
        super(mesh);
        surfaceTopology = (MiSurfaceTopologyExplicitI<Cell>) mesh.getTopology();
    }
}
