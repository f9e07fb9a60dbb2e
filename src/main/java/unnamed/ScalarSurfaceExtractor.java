/*
 * Extracts an isosurface from per-cell scalar data on a vertex hexahedron IJK mesh.
 * extractSurfaceByScalar checks the value cache and reruns the inherited extraction only when the
 * iso value, data, topology or filter are stale, then updates the cache. emitTriangles places each
 * cell's corners and linear id in a shared HexahedronCell and passes the edge data to the
 * isosurface mesh builder. The builder in edgeStorage is returned on every call.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public class ScalarSurfaceExtractor<InputTopology extends MiTopologyIjk, InputGeometry extends MiGeometryHexahedronIjk> extends IsosurfaceExtractorBase<InputTopology, DoubleHolder> {
    private HexahedronCell layoutHelper;
    private MiVolumeMeshVertexHexahedronIjk<InputTopology, InputGeometry> volumeMesh;

    @Override
    public void emitTriangles(int[] coord, int[] edge, double[] triangle, double value) {
        this.layoutHelper.loadCellCoords(this.volumeMesh.getGeometry(), coord);
        // Linear cell id: with cellsI 5 and cellsPerSlice 20, coord (2,1,0) gives 2 + 5 + 0 = 7.
        this.layoutHelper.setCellIndex(coord[0] + coord[1] * this.cellsI + coord[2] * this.cellsPerSlice);
        this.edgeStorage.processEdges(edge, this.layoutHelper, triangle, value);
    }

    public ScalarSurfaceExtractor(MiVolumeMeshVertexHexahedronIjk<InputTopology, InputGeometry> mesh) {
        super(mesh);
        this.edgeStorage = new IsosurfaceMeshBuilder<>(new IsoSurfaceExtract());
        // The value cache is keyed on this mesh's topology and geometry, in addition to the iso
        // value, data and filter checked later.
        this.cellCache = new ValueCellCache(mesh.getTopology(), mesh.getGeometry());
        this.volumeMesh = mesh;
        this.layoutHelper = new HexahedronCell();
    }

    @Override
    public StorageLayoutIJK getInputStorageLayout() {
        return this.volumeMesh.getGeometry().getStorageLayout();
    }

    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSurfaceByScalar(double isoValue, MiScalardSetIjk data, MiCellFilterIjk filter) {
        // Only PER_CELL data is accepted; any other binding throws UnsupportedOperationException.
        if (data.getBinding() == DataBinding.PER_CELL) {
            if (this.cellCache.isStale(isoValue, data) || this.cellCache.isTopologyStale(filter)) {
                this.fireBeginCallback(true, true, false);
                // The vertex table must match the geometry's cell layout before corners are loaded
                // during extraction.
                HexahedronCell.setVertexTable(this.volumeMesh.getGeometry().getCellStorageLayout());
                // Wraps the cell data with the mesh topology before it is handed to the
                // extraction.
                CellScalarData cellData = new CellScalarData(data, this.mesh.getTopology());
                this.extractIsosurface(isoValue, cellData, filter);
                // The cache is updated after extraction and before the end callback, so a repeat
                // call with the same inputs returns edgeStorage directly.
                this.cellCache.update(isoValue, data, filter);
                this.fireEndCallback(true, true, false);
            }

            return this.edgeStorage;
        } else {
            throw new UnsupportedOperationException(CellIndexer.l(""));
        }
    }
}
