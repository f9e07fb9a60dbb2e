/*
 * Gives the positions at which an unstructured mesh's vectors are drawn. For PER_CELL data it
 * returns accepted cell ids with lazily computed cell centres; for any other binding it returns
 * accepted cells' node ids with the mesh geometry. The index lists are rebuilt only when the
 * binding, the topology or the filter changes. A change to the geometry alone just touches the
 * cached result.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;

/**
 * Selects where the vectors of an unstructured mesh are drawn: at the centres of the accepted cells
 * for per-cell vectors, at the nodes of the accepted cells for per-node vectors.
 */
public class PerCellDataSelector<Cell extends MiCell, Topology extends MiTopologyExplicitI<Cell>, Geometry extends MiGeometryI>
        extends Interpolator
{
    private final MiMeshUnstructuredI<Cell, Topology, Geometry> mesh;
    /**
     * Holds the topology, geometry and filter stamps from the last build of extractedResult.
     */
    private final TimeStampTracker cellFilterCache = new TimeStampTracker();
    /**
     * The same object is returned on every call and is updated in place.
     */
    private final GeometryStamp extractedResult = new GeometryStamp();
    private DataBinding binding;

    public PerCellDataSelector(MiMeshUnstructuredI<Cell, Topology, Geometry> mesh)
    {
        this.mesh = mesh;
        this.binding = null;
    }

    @Override
    public GeometryStamp interpolate(MiVec3dSetI vectors, MiCellFilterI filter)
    {
        Topology topology = mesh.getTopology();
        Geometry geometry = mesh.getGeometry();

        // A binding change resets the tracker, so the stale test below forces a rebuild even when
        // the stamps match.
        if (vectors.getBinding() != binding) {
            binding = vectors.getBinding();
            cellFilterCache.reset();
        }

        if (cellFilterCache.isTopologyOrFilterStale(topology, filter)) {
            if (binding == DataBinding.PER_CELL) {
                extractedResult.setOwner(getCellIndices(topology, filter));
                extractedResult.setGeometry(new LazyCellCenterGeometry<Cell, Topology, Geometry>(mesh));
            }
            else {
                extractedResult.setOwner(getNodeIndices(topology, filter));
                extractedResult.setGeometry(geometry);
            }
            extractedResult.touch();
            cellFilterCache.store(topology, geometry, filter);
        }
        else if (cellFilterCache.isGeometryStale(geometry)) {
            extractedResult.touch();
            cellFilterCache.store(topology, geometry, filter);
        }
        return extractedResult;
    }

    /**
     * @return the ids of the live cells accepted by the filter
     */
    private IndexMapping getCellIndices(Topology topology, MiCellFilterI filter)
    {
        long numCells = topology.getNumCells();
        boolean hasDeadCells = topology.hasDeadCells();
        // With no filter and no dead cells every cell is accepted, so an identity map is returned
        // instead of a list; for example, 4 cells map 0..3 to themselves.
        if (filter == null && !hasDeadCells) {
            return new IdentityCellMap(numCells);
        }
        LongArrayList cells = new LongArrayList((int) numCells);
        for (long cellId = 0; cellId < numCells; ++cellId) {
            if (isAccepted(topology, filter, hasDeadCells, cellId)) {
                cells.add(cellId);
            }
        }
        return cells;
    }

    /**
     * @return the ids of the nodes of the live cells accepted by the filter, each listed once
     */
    private IndexMapping getNodeIndices(Topology topology, MiCellFilterI filter)
    {
        long numCells = topology.getNumCells();
        boolean hasDeadCells = topology.hasDeadCells();
        long beginNodeId = topology.getBeginNodeId();
        long endNodeId = topology.getEndNodeId();
        // Flags are offset by beginNodeId, so every node id must lie in [beginNodeId, endNodeId).
        // For example, begin 10 and end 15 gives 5 flags, and node 12 uses flag 2.
        boolean[] visited = new boolean[(int) (endNodeId - beginNodeId)];
        LongArrayList nodes = new LongArrayList((int) (endNodeId - beginNodeId));
        for (long cellId = 0; cellId < numCells; ++cellId) {
            if (!isAccepted(topology, filter, hasDeadCells, cellId)) {
                continue;
            }
            Cell cell = topology.getCell(cellId);
            int numNodes = cell.getNumNodes();
            for (int n = 0; n < numNodes; ++n) {
                long nodeId = cell.getNodeIndex(n);
                // Shared nodes are listed once, in first-seen order.
                if (!visited[(int) (nodeId - beginNodeId)]) {
                    visited[(int) (nodeId - beginNodeId)] = true;
                    nodes.add(nodeId);
                }
            }
        }
        return nodes;
    }

    private boolean isAccepted(Topology topology, MiCellFilterI filter, boolean hasDeadCells, long cellId)
    {
        // isDead is asked only when the topology reports dead cells.
        if (hasDeadCells && topology.isDead(cellId)) {
            return false;
        }
        return filter == null || filter.acceptCell(cellId);
    }
}
