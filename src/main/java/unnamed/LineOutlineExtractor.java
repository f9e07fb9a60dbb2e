/*
 * Extracts the outline of a vertex hexahedron IJK mesh as line segments by counting how many times
 * each cell edge is visited. visitCell loads a cell's corners, takes each of the 12 edges not
 * masked by faceMask and increments a count in nodeIndex keyed by the edge's node pair. finish
 * then adds every edge counted once to lineMesh, tagged with the id of the cell that first added
 * it. buildFilteredLineMesh reruns the whole walk only when topology, filter or geometry are
 * stale, and records the inputs in the cache only after an uninterrupted run.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

import java.util.Map;
import java.util.concurrent.CancellationException;

public class LineOutlineExtractor<T extends MiTopologyIjk, G extends MiGeometryHexahedronIjk> extends IjkLineMeshBuilder<T> {
    /**
     * Output line mesh; the constructor also assigns it to outputMesh, and buildFilteredLineMesh
     * returns this same instance every time.
     */
    private final CellDataExtractor lineMesh;
    /**
     * Reused lookup key, replaced by a new pair whenever the current one has been stored in
     * nodeIndex.
     */
    private UnorderedPair cellKey;
    private G geometry;
    private final MiVolumeMeshVertexHexahedronIjk<T, G> volumeMesh;
    private final HexahedronCell layoutHelper;

    @Override
    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> buildLineMesh() {
        // Returns a new CellDataExtractor built from lineMesh rather than lineMesh itself.
        return new CellDataExtractor(this.lineMesh);
    }

    @Override
    public void finish() {
        // edges counted exactly once lie on the outline
        for (Map.Entry entry : this.nodeIndex.entrySet()) {
            if (((Integer) entry.getValue()).intValue() == 1) {
                UnorderedPair edge = (UnorderedPair) entry.getKey();
                this.lineMesh.addIndexRange(edge.getFirst(), edge.getSecond(), edge.getTimeStamp());
            }
        }

    }

    @Override
    public void visitCell(int[] cell) {
        this.layoutHelper.loadCellCoords(this.geometry, cell);
        // Linear id of the cell: with sizeI 4 and cellsPerLayer 12, cell (1,2,3) gives 1 + 8 + 36
        // = 45.
        long cellId = cell[0] + cell[1] * this.sizeI + cell[2] * this.cellsPerLayer;
        this.cellKey.setTimeStamp(cellId);

        for (int edgeIndex = 0; edgeIndex < 12; ++edgeIndex) {
            // Edge bit clear means the edge is processed; a faceMask of 0 processes all 12 edges.
            if ((this.faceMask & 1 << edgeIndex) == 0) {
                this.layoutHelper.getEdge(edgeIndex, this.cellKey.getFirst(), this.cellKey.getSecond());
                Integer count = this.nodeIndex.get(this.cellKey);
                boolean seen = count != null;
                if (seen) {
                    // The map keeps its original key object, so cellKey can be refilled for the
                    // next edge.
                    this.nodeIndex.put(this.cellKey, Integer.valueOf(count.intValue() + 1));
                } else {
                    this.nodeIndex.put(this.cellKey, Integer.valueOf(1));
                    // The pair just inserted is now a key inside nodeIndex, so refilling it would
                    // change a stored key; a fresh pair takes its place and gets the same cell id.
                    this.cellKey = new UnorderedPair();
                    this.cellKey.setTimeStamp(cellId);
                }
            }
        }

    }

    @Override
    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> buildFilteredLineMesh(MiCellFilterIjk filter) {
        MiTopologyIjk topology = this.volumeMesh.getTopology();
        MiGeometryHexahedronIjk geometry = this.volumeMesh.getGeometry();
        // Staleness is checked for topology and filter together and for geometry separately, and
        // the flags are passed to the callbacks.
        boolean topologyChanged = this.cache.isTopologyOrFilterStale(topology, filter);
        boolean geometryChanged = this.cache.isGeometryStale(geometry);
        if (topologyChanged || geometryChanged) {
            this.fireBeginCallback(geometryChanged, topologyChanged, false);
            // An interrupt raised before extraction skips the walk but still fires the end
            // callback.
            if (!Thread.currentThread().isInterrupted()) {
                this.extractLines(filter);
            }

            this.fireEndCallback(geometryChanged, topologyChanged, false);
        }

        // A cancelled run throws without storing the inputs, so the next call sees stale inputs
        // and extracts again.
        if (Thread.currentThread().isInterrupted()) {
            throw new CancellationException(MessageLookup.l(""));
        } else {
            if (topologyChanged || geometryChanged) {
                this.cache.store(topology, geometry, filter);
            }

            return this.lineMesh;
        }
    }

    @Override
    public void extractLines(MiCellFilterIjk filter) {
        // visitCell reads this.geometry, so it is refreshed and the vertex table is set from the
        // cell storage layout before the inherited extraction runs.
        this.geometry = this.volumeMesh.getGeometry();
        HexahedronCell.setVertexTable(this.geometry.getCellStorageLayout());
        super.extractLines(filter);
    }

    @Override
    public StorageLayoutIJK getStorageLayout() {
        return this.volumeMesh.getGeometry().getStorageLayout();
    }

    public LineOutlineExtractor(MiVolumeMeshVertexHexahedronIjk<T, G> mesh) {
        super(mesh);
        this.lineMesh = new CellDataExtractor();
        this.outputMesh = this.lineMesh;
        this.volumeMesh = mesh;
        // Scratch cache built from the vertex mesh, assigned to an inherited field.
        this.scratch = HexahedronCache.createFromVertexMesh(mesh);
        this.layoutHelper = new HexahedronCell();
        this.cellKey = new UnorderedPair();
    }
}
