/*
 * Extracts the outline edges of a hexahedral IJK mesh into a line mesh. visitCell records each
 * unmasked edge of a visited cell in nodeIndex, with a count of how often it was met, and finish
 * turns the edges met exactly once into lines. buildFilteredLineMesh compares the cached topology,
 * filter and geometry stamps. A topology or filter change reruns the extraction, a geometry-only
 * change just reloads coordinates, and the stamps are stored afterwards. It returns outputMesh,
 * which the constructor sets to lineMesh; buildLineMesh instead hands out a new LineMesh built
 * from it.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

import java.util.Map;
import java.util.concurrent.CancellationException;

public class HexahedralLineExtractor<T extends MiHexahedronTopologyExplicitIjk, G extends MiGeometryI> extends IjkLineMeshBuilder<T> {

    private final MiVolumeMeshHexahedronIjk<T, G> volumeMesh;
    private T hexTopology;

    private final HexCell cellBuilder;
    private final LineMesh lineMesh;
    private Edge currentCell;

    @Override
    public void finish() {
        for (Map.Entry<Timestamped, Integer> entry : nodeIndex.entrySet()) {
            if (entry.getValue() == 1) { // keep edges referenced by a single cell
                Edge edge = (Edge) entry.getKey();
                lineMesh.addLine(edge.getNodes(), edge.getTimeStamp());
            }
        }
    }

    @Override
    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> buildLineMesh() {
        return new LineMesh(lineMesh);
    }

    @Override
    public void extractLines(MiCellFilterIjk cellFilter) {
        // Topology and geometry are fetched fresh here because visitCell reads hexTopology and the
        // lines map onto the current coordinates.
        hexTopology = volumeMesh.getTopology();
        lineMesh.setGeometry(volumeMesh.getGeometry());
        super.extractLines(cellFilter);
    }

    @Override
    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> buildFilteredLineMesh(MiCellFilterIjk cellFilter) {
        T topology = volumeMesh.getTopology();
        G geometry = volumeMesh.getGeometry();
        boolean topologyChanged = cache.isTopologyOrFilterStale(topology, cellFilter);
        boolean geometryChanged = cache.isGeometryStale(geometry);
        if (topologyChanged) {
            fireBeginCallback(geometryChanged, topologyChanged, false);
            if (!Thread.currentThread().isInterrupted()) {
                extractLines(cellFilter);
            }
            fireEndCallback(geometryChanged, topologyChanged, false);
        } else if (geometryChanged) {
            fireBeginCallback(geometryChanged, topologyChanged, false);
            if (!Thread.currentThread().isInterrupted()) {
                lineMesh.addCoords(volumeMesh.getGeometry());
            }
            fireEndCallback(geometryChanged, topologyChanged, false);
        }
        // Interruption skips the work above. Throwing here also keeps the cache from storing
        // stamps, so the next call retries.
        if (Thread.currentThread().isInterrupted()) {
            throw new CancellationException(LongPair.decodeText(""));
        }
        if (geometryChanged || topologyChanged) {
            cache.store(topology, geometry, cellFilter);
        }
        return outputMesh;
    }

    public HexahedralLineExtractor(MiVolumeMeshHexahedronIjk<T, G> volumeMesh) {
        super(volumeMesh);
        lineMesh = new LineMesh();
        outputMesh = lineMesh;
        this.volumeMesh = volumeMesh;
        scratch = HexahedronCache.createFromMesh(volumeMesh);
        cellBuilder = new HexCell();
        currentCell = new Edge();
    }

    @Override
    public StorageLayoutIJK getStorageLayout() {
        MiHexahedronTopologyExplicitIjk topo = volumeMesh.getTopology();
        return topo.getStorageLayout();
    }

    @Override
    public void visitCell(int[] indices) {
        cellBuilder.gatherNodesAt(hexTopology, indices);
        // The cell's linear IJK index serves as the edge stamp. For example, with sizeI 10 and
        // cellsPerLayer 100, cell (2, 3, 1) gives 2 + 30 + 100 = 132.
        long timeStamp = indices[0]
                + indices[1] * sizeI
                + indices[2] * cellsPerLayer;
        currentCell.setTimeStamp(timeStamp);
        for (int i = 0; i < 12; i++) {
            if ((faceMask & (1 << i)) == 0) { // skip edges whose bit is set in the mask
                cellBuilder.getEdgeNodes(i, currentCell.getNodes());
                // The lookup relies on the key's equals and hashCode, which Timestamped
                // redeclares.
                Integer count = nodeIndex.get(currentCell);
                if (count != null) {
                    nodeIndex.put(currentCell, ++count);
                } else {
                    // The stored Edge is now a map key, so a new one takes its place before the
                    // next edge is written; writing into the stored object would change a key that
                    // is already in the map.
                    nodeIndex.put(currentCell, 1);
                    currentCell = new Edge();
                    currentCell.setTimeStamp(timeStamp);
                }
            }
        }
    }
}
