/*
 * Provides extraction for an IJK hexahedron mesh whose data can be bound per cell or per node.
 * Each entry point records the binding it needs and calls onChanged when it switches, so results
 * built under the other binding are dropped. getCellIndices then yields cell indices, or a
 * deduplicated list of node indices. getNodeData caches that node list in extractedResult and
 * rebuilds it only when cellFilterCache reports the topology or filter as stale.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

import java.util.Arrays;

/**
 * Extract per-node and per-cell data for IJK hexahedral topology
 */
public class HexahedronIjkDataMesh<T extends MiHexahedronTopologyExplicitIjk,G extends MiGeometryI> extends IjkExtractorBase<T>
{
    private final MiVolumeMeshHexahedronIjk<T, G> volumeMesh;
    private DataBinding binding;

    public HexahedronIjkDataMesh(MiVolumeMeshHexahedronIjk<T, G> mesh)
    {
        super(mesh);
        volumeMesh = mesh;
    }

    @Override
    public GeometryStamp extractVectors(MiVec3dSetIjk vectorSet, MiCellFilterIjk filter)
    {
        // Switching from per-node to per-cell binding invalidates whatever was extracted before.
        if (binding != DataBinding.PER_CELL) {
            binding = DataBinding.PER_CELL;
            onChanged();
        }
        return super.extractVectors(vectorSet, filter);
    }

    /**
     * @return a new coordinate provider
     */
    @Override
    public IjkGeometry<T> getDataSource()
    {
        return new HexCoordProvider<>(volumeMesh);
    }

    @Override
    public MiGeometry getGeometryBase()
    {
        return volumeMesh.getGeometry();
    }

    @Override
    public StorageLayoutIJK getStorageLayout()
    {
        return volumeMesh.getTopology().getStorageLayout();
    }

    /**
     * Extract per-node data
     */
    public GeometryStamp
    getNodeData(MiVec3dSetI vectorSet, MiCellFilterIjk filter)
    {
        MiHexahedronTopologyExplicitIjk topology = volumeMesh.getTopology();
        MiGeometryI geometry = volumeMesh.getGeometry();

        if (binding != DataBinding.PER_NODE) {
            binding = DataBinding.PER_NODE;
            onChanged();
        }

        // A new topology or filter means the node list itself must be rebuilt. A geometry-only
        // change just touches the result and re-stores the cache without a filter.
        if (cellFilterCache.isTopologyOrFilterStale(topology, filter)) {
            extractedResult.setOwner(getCellIndices(filter));
            extractedResult.setGeometry(geometry);
            extractedResult.touch();
            cellFilterCache.store(topology, geometry, filter);
        }
        else if (cellFilterCache.isGeometryStale(geometry)) {
            extractedResult.touch();
            cellFilterCache.store(topology, geometry);
        }
        return extractedResult;
    }

    /**
     * @return for per-cell data, the indices of the cells in the cell range accepted by the filter;
     * otherwise the indices of the nodes of those cells, each listed once
     */
    @Override
    public IndexMapping getCellIndices(MiCellFilterIjk filter)
    {
        if (binding == DataBinding.PER_CELL) {
            return super.getCellIndices(filter);
        }
        MiHexahedronTopologyExplicitIjk topology = (MiHexahedronTopologyExplicitIjk) this.mesh.getTopology();
        // Capacity is the node count, the largest size the deduplicated list can reach.
        final LongArrayList result = new LongArrayList((int) topology.getEndNodeId());
        IndexBoxIjk box;
        // With no ranges the whole grid is walked; otherwise only the first range box is used.
        if (ranges.isEmpty()) {
            box = new IndexBoxIjk(topology.getNumCellsI(),
                    topology.getNumCellsJ(),
                    topology.getNumCellsK());
        }
        else {
            box = ranges.get(0);
        }
        final MiCellFilterIjk finalFilter = filter;
        CellIndexVisitor visitor = new CellIndexVisitor()
        {
            private final MiCellFilterIjk cellFilter;
            private final boolean[] visited;
            private final boolean hasDeadCells;
            private final long[] nodeIndices;
            private final MiHexahedronTopologyExplicitIjk cellTopology;
            private final boolean hasFilter;
            private final LongArrayList nodes;

            {
                nodes = result;
                cellTopology = topology;
                cellFilter = finalFilter;
                hasFilter = finalFilter != null;
                hasDeadCells = topology.hasDeadCells();
                nodeIndices = new long[8];
                // One flag per node id, so a node shared by several accepted cells is added once;
                // two face-adjacent cells give 12 nodes, not 16.
                visited = new boolean[(int) topology.getEndNodeId()];
                Arrays.fill(visited, false);
            }

            private void addNode(long nodeId)
            {
                if (!visited[(int) nodeId]) {
                    nodes.add(nodeId);
                    visited[(int) nodeId] = true;
                }
            }

            @Override
            public void visit(int[] cell)
            {
                // A cell contributes its eight nodes only if it is live, or the topology has no
                // dead cells, and the filter, when present, accepts it.
                if (!(hasDeadCells && cellTopology.isDead(cell[0], cell[1], cell[2])) && !(hasFilter && !cellFilter.acceptCell(cell[0], cell[1], cell[2]))) {
                    cellTopology.getCellNodeIndices(cell[0], cell[1], cell[2], nodeIndices);
                    for (short k = 0; k < 8; ++k) {
                        addNode(nodeIndices[k]);
                    }
                }

            }
        };
        // Cells are visited in the mesh's storage layout, which fixes the order of the nodes in
        // the result.
        box.forEachCell(visitor, getStorageLayout());
        return result;
    }
}
