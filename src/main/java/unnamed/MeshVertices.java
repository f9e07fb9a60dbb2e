package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

/**
 * Computes bounding boxes of a mesh's node coordinates. When the topology reports dead cells,
 * nodes reachable only through dead cells are left out.
 */
public class MeshVertices {

    /**
     * Box over the eight nodes of every live hexahedron. A node shared by neighbouring cells is
     * visited once per cell, which leaves the box unchanged.
     */
    public static <T extends MiHexahedronTopologyExplicitIjk, G extends MiGeometryI>
    BoundingBox hexahedronPoints(MiVolumeMeshHexahedronIjk<T, G> volume)
    {
        MiHexahedronTopologyExplicitIjk hexTopology = volume.getTopology();

        var visitor = new CellIndexVisitor() {

            private final long[] nodeIds;
            private final G geometry = volume.getGeometry();
            private final boolean hasDead = volume.getTopology().hasDeadCells();
            private final T topology = volume.getTopology();
            private final BoundingBox box = new BoundingBox();

            {
                // Reused for every cell so a visit allocates nothing; sized for the eight
                // hexahedron corners.
                nodeIds = new long[8];

            }

            @Override
            public void visit(int[] indices) {

                // hasDead is read once at construction, so the per-cell dead test is skipped
                // entirely when no cell is dead.
                if (hasDead) {
                    if (!topology.isDead(indices[0], indices[1], indices[2])) {
                        topology.getCellNodeIndices(indices[0], indices[1], indices[2], nodeIds);
                        for (int i = 0; i < 8; i++) {
                            double[] c = geometry.getCoord(nodeIds[i]);
                            box.extendToPoint(c[0], c[1], c[2]);
                        }
                    }
                }
                else {
                    topology.getCellNodeIndices(indices[0], indices[1], indices[2], nodeIds);
                    for (int i = 0; i < 8; i++) {
                        double[] c = geometry.getCoord(nodeIds[i]);
                        box.extendToPoint(c[0], c[1], c[2]);
                    }
                }
            }

            public BoundingBox getBounds() {
                return box;
            }
        };

        IndexBoxIjk box = new IndexBoxIjk(hexTopology.getNumCellsI(),
                                      hexTopology.getNumCellsJ(),
                                      hexTopology.getNumCellsK());

        // Cells are visited in the topology's storage layout; the resulting box does not depend on
        // visiting order.
        box.forEachCell(visitor, volume.getTopology().getStorageLayout());

        return visitor.getBounds();
    }

    /**
     * With dead cells, only nodes of live cells count. Otherwise every node id in [begin, end)
     * counts, including nodes that no cell references.
     */
    public static <C extends MiCell,
                   T extends MiTopologyExplicitI<C>,
                   G extends MiGeometryI>
    BoundingBox unstructuredPoints(MiMeshUnstructuredI<C, T, G> mesh)
    {
        MiGeometryI geometry = mesh.getGeometry();
        MiTopologyExplicitI<C> topology = mesh.getTopology();

        BoundingBox bounds = new BoundingBox();

        if (topology.hasDeadCells()) {

            long numCells = topology.getNumCells();

            for (long c = 0; c < numCells; ++c) {
                if (!topology.isDead(c)) {
                    MiCell cell = topology.getCell(c);

                    for (int k = 0; k < cell.getNumNodes(); k += 1) {
                        long nodeId = cell.getNodeIndex(k);
                        double[] coords = geometry.getCoord(nodeId);
                        bounds.extendToPoint(coords[0], coords[1], coords[2]);
                    }
                }
            }
        } else {
            // The end node id is exclusive.
            long beginNodeId = topology.getBeginNodeId();
            long endNodeId = topology.getEndNodeId();

            for (long nodeId = beginNodeId; nodeId < endNodeId; ++nodeId) {
                double[] point = geometry.getCoord(nodeId);
                bounds.extendToPoint(point[0], point[1], point[2]);
            }
        }

        return bounds;
    }

    /**
     * Coordinates come per cell from the geometry, so node ids are never looked up here.
     */
    public static <T extends MiTopologyIjk, G extends MiGeometryHexahedronIjk>
    BoundingBox vertexHexahedronPoints(MiVolumeMeshVertexHexahedronIjk<T, G> volume)
    {
        MiTopologyIjk topology = volume.getTopology();

        var visitor = new CellIndexVisitor() {

            private final T topology = volume.getTopology();
            private final G geometry = volume.getGeometry();
            private final boolean hasDead = volume.getTopology().hasDeadCells();
            private final BoundingBox box = new BoundingBox();
            private final double[] cellCoords;

            {
                // Eight corners times three components, laid out x, y, z per corner.
                cellCoords = new double[24];
            }

            @Override
            public void visit(int[] indices) {

                if (hasDead) {
                    if (!topology.isDead(indices[0], indices[1], indices[2])) {
                        geometry.getCellCoords(indices[0], indices[1], indices[2], cellCoords);
                        int next = 0;
                        for (int i = 0; i < 8; i += 1) {
                            // Java evaluates arguments left to right, so next steps through x, y,
                            // z in order. For example, corner 2 reads cellCoords[6], [7] and [8].
                            box.extendToPoint(cellCoords[next++], cellCoords[next++], cellCoords[next++]);
                        }
                    }
                }
                else {
                    geometry.getCellCoords(indices[0], indices[1], indices[2], cellCoords);
                    int next = 0;
                    for (int i = 0; i < 8; i += 1) {
                        box.extendToPoint(cellCoords[next++], cellCoords[next++], cellCoords[next++]);
                    }
                }
            }

            public BoundingBox getBounds() {
                return box;
            }
        };

        IndexBoxIjk box = new IndexBoxIjk(topology.getNumCellsI(),
                                      topology.getNumCellsJ(),
                                      topology.getNumCellsK());

        // The layout here comes from the geometry, not the topology.
        box.forEachCell(visitor, volume.getGeometry().getStorageLayout());

        return visitor.getBounds();
    }

}
