/*
 * Extracts isosurfaces from scalar data on an explicit hexahedral IJK mesh, reusing the previous
 * result when nothing relevant changed. Per-node scalars go straight to extraction, while IJK
 * scalars are first averaged to nodes and kept in cachedScalars. extractCached compares iso value,
 * data set, filter and geometry with the cell cache. It then either reruns the full extraction
 * into the edge storage, or only calls finish on that storage again, or does nothing. The edge
 * storage itself is the returned mesh.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public class HexScalarExtractor<InputTopology extends MiHexahedronTopologyExplicitIjk, InputGeometry extends MiGeometryI> extends IsosurfaceExtractorBase<InputTopology, DoubleValue>
{
    /**
     * Node-averaged copy of the last IJK scalar set; null until extractScalarIjk first runs, and
     * not touched by extractScalar.
     */
    private MiScalardSetI cachedScalars;
    private MiVolumeMeshHexahedronIjk<InputTopology, InputGeometry> volumeMesh;
    private HexCell cellCursor;

    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractScalar(double isoValue, MiScalardSetI scalarSet, MiCellFilterIjk cellFilter) {
        // A per-node set serves both as the cache key and as the values.
        return extractCached(isoValue, scalarSet, scalarSet, cellFilter);
    }

    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractScalarIjk(double isoValue, MiScalardSetIjk scalarSet, MiCellFilterIjk cellFilter) {
        // Averaging must come before extractCached, which both uses cachedScalars and records
        // scalarSet in the cache; after that call this test would no longer see the set as stale.
        if (this.cellCache.isTopologyStale(cellFilter) || this.cellCache.isStale(scalarSet)) {
            this.cachedScalars = CellToNodeAverager.averageToNodes(this.volumeMesh, scalarSet);
        }

        return this.extractCached(isoValue, scalarSet, this.cachedScalars, cellFilter);
    }

    @Override
    public void emitTriangles(int[] cellIjk, int[] edges, double[] edgeWeights, double val) {
        this.cellCursor.gatherNodesAt(
                (MiHexahedronTopologyExplicitIjk) this.volumeMesh.getTopology(),
                cellIjk);

        // Linear cell index i + cellsI*j + cellsPerSlice*k; with cellsI 10 and cellsPerSlice 100,
        // cell (2, 3, 4) gives 432.
        this.cellCursor.setCellIndex(
                cellIjk[0] + cellsI * cellIjk[1] + cellsPerSlice * cellIjk[2]);

        this.edgeStorage.processEdges(edges, this.cellCursor, edgeWeights, val);
    }

    @Override
    public StorageLayoutIJK getInputStorageLayout() {
        return ((MiHexahedronTopologyExplicitIjk) this.volumeMesh.getTopology()).getStorageLayout();
    }

    public MeXScalardSetI toScalarSet(MiScalardSetI scalarSet) {
        // Only per-node bindings can be mapped; any other binding throws
        // UnsupportedOperationException.
        if (scalarSet.getBinding() == DataBinding.PER_NODE) {
            return extractScalars(scalarSet);
        }
        throw new UnsupportedOperationException(ModCounter.unscramble(""));
    }

    public MeXVec3dSetI toVec3Set(MiVec3dSetI vectorSet) {
        if (vectorSet.getBinding() == DataBinding.PER_NODE) {
            return extractVectors(vectorSet);
        }
        throw new UnsupportedOperationException(MessageLookup.get(""));
    }

    private MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCached(double isoValue, MiDataSet dataSet, MiScalardSetI cachedScalars, MiCellFilterIjk cellFilter) {
        // A new iso value, data set or filter, or stale topology, forces a full rerun with freshly
        // wrapped node scalars.
        if (this.cellCache.isStale(isoValue, dataSet) || this.cellCache.isTopologyStale(cellFilter)) {
            this.fireBeginCallback(true, true, false);
            HexCellNodeScalars nodeScalars = new HexCellNodeScalars(
                    (MiHexahedronTopologyExplicitIjk) this.volumeMesh.getTopology(),
                    cachedScalars);

            extractIsosurface(isoValue, nodeScalars, cellFilter);
            this.cellCache.update(isoValue, dataSet, cellFilter);
            this.fireEndCallback(true, true, false);
        } else if (this.cellCache.isGeometryStale()) {
            this.fireBeginCallback(true, false, false);
            this.edgeStorage.finish();
            this.cellCache.update(isoValue, dataSet, cellFilter);
            this.fireEndCallback(true, false, false);
        }

        // Returned on every path, including the one where nothing was stale.
        return this.edgeStorage;
    }

    public HexScalarExtractor(MiVolumeMeshHexahedronIjk<InputTopology, InputGeometry> volumeMesh) {
        super(volumeMesh);
        // The edge interpolator reads the mesh geometry, and the ValueCellCache is built over the
        // same topology and geometry.
        this.edgeStorage = new IsosurfaceMeshBuilder<>(
                new EdgeInterpolator(volumeMesh.getGeometry()));

        this.cellCache = new ValueCellCache(volumeMesh.getTopology(), volumeMesh.getGeometry());
        this.volumeMesh = volumeMesh;
        this.cellCursor = new HexCell();
        this.cachedScalars = null;
    }
}
