package unnamed;

import com.calnedor.meshvizxlm.extractors.cell.MxHexahedronCellExtract;
import com.calnedor.meshvizxlm.mesh.MiMeshIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

/**
 * Marching cells over the hexahedra of an IJK mesh: each cell crossed by the
 * isovalue gives its polygons to the edge storage, which builds the surface.
 *
 * @param <Topology> the topology of the input mesh
 * @param <Edge> the key type of the cut edges of the edge storage
 */
public abstract class IsosurfaceExtractorBase<Topology extends MiTopologyIjk, Edge extends ScalarAccessor>
        extends AbstractRangeSelector<Topology> {

    /** The extracted surface; its geometry indexes the cut edges. */
    public IsosurfaceMeshBuilder<Edge> edgeStorage;
    /** Stamps of the last extraction. */
    public ValueCellCache cellCache;
    /** Number of cells along i, and in one k slice: cell (i,j,k) has the id i + cellsI * j + cellsPerSlice * k. */
    public int cellsI;
    public long cellsPerSlice;

    public IsosurfaceExtractorBase(MiMeshIjk<Topology> mesh) {
        super(mesh);
        this.edgeStorage = null;
        this.cellCache = null;
    }

    /**
     * Adds the polygons of one cell to the edge storage.
     *
     * @param cell the i,j,k of the cell
     * @param edges the node pairs of the cut edges, -1 closing each polygon, a second -1 ending the list
     * @param values the values at the 8 nodes of the cell
     * @param isoValue the isovalue
     */
    public abstract void emitTriangles(int[] cell, int[] edges, double[] values, double isoValue);

    /**
     * The order in which the cells are visited.
     */
    public abstract StorageLayoutIJK getInputStorageLayout();

    @Override
    public void onChanged() {
        cellCache.invalidate();
    }

    /**
     * Rebuilds the surface where the values of the cell nodes equal the isovalue, on the
     * cells of the first range (or of the whole mesh) that are alive and accepted by the filter.
     *
     * @param isoValue the isovalue
     * @param values gives the values at the 8 nodes of a cell
     * @param filter the optional cell selection. Null = no filter
     */
    public void extractIsosurface(final double isoValue, final DataSetProvider values, final MiCellFilterIjk filter) {
        final MiTopologyIjk topology = mesh.getTopology();
        int numCellsI = topology.getNumCellsI();
        int numCellsJ = topology.getNumCellsJ();
        int numCellsK = topology.getNumCellsK();
        cellsI = numCellsI;
        cellsPerSlice = (long) numCellsI * numCellsJ;

        IndexBoxIjk range;
        if (ranges.isEmpty()) {
            range = new IndexBoxIjk(numCellsI, numCellsJ, numCellsK);
        } else {
            range = ranges.get(0);
        }

        edgeStorage.reset(range.volume(), isoValue, values.getDataSet());

        final boolean hasDeadCells = topology.hasDeadCells();
        CellIndexVisitor visitor = new CellIndexVisitor() {
            private final double[] nodeValues = new double[8];
            private int[] edges = null;

            @Override
            public void visit(int[] cell) {
                if (hasDeadCells && topology.isDead(cell[0], cell[1], cell[2])) {
                    return;
                }
                if (filter != null && !filter.acceptCell(cell[0], cell[1], cell[2])) {
                    return;
                }
                values.fillValues(cell, nodeValues);

                // a node below the isovalue sets its bit; all or none set: the cell is not crossed
                int caseId = 0;
                for (int n = 0; n < 8; ++n) {
                    if (nodeValues[n] < isoValue) {
                        caseId |= 1 << n;
                    }
                }
                if (caseId == 0 || caseId == 255) {
                    return;
                }
                edges = MxHexahedronCellExtract.getIsosurfTopology(caseId, edges);
                emitTriangles(cell, edges, nodeValues, isoValue);
            }
        };
        range.forEachCell(visitor, getInputStorageLayout());

        edgeStorage.finish();
    }

    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract() {
        return edgeStorage;
    }

    /**
     * Maps a scalar set of the input mesh onto the surface.
     */
    public MeXScalardSetI extractScalars(MiScalardSetI scalarSet) {
        ScalarDataAdapter adapter = new ScalarDataAdapter(scalarSet);
        DoubleScalarSet result = edgeStorage.findScalarSet(scalarSet, scalarSet.getBinding());
        updateData(adapter, result);
        return result;
    }

    /**
     * Maps a vector set of the input mesh onto the surface.
     */
    public MeXVec3dSetI extractVectors(MiVec3dSetI vectorSet) {
        Vec3dDataAdapter adapter = new Vec3dDataAdapter(vectorSet);
        VectorDataSet result = edgeStorage.findVec3Set(vectorSet, vectorSet.getBinding());
        updateData(adapter, result);
        return result;
    }

    /**
     * Maps a per-cell scalar set of the input mesh onto the cells of the surface.
     */
    public MeXScalardSetI extractScalarSet(MiScalardSetIjk scalarSet) {
        if (scalarSet.getBinding() != DataBinding.PER_CELL) {
            throw new UnsupportedOperationException("only PER_CELL ijk data sets are mapped");
        }
        MiTopologyIjk topology = mesh.getTopology();
        return extractScalars(new IjkScalarSet(scalarSet, topology.getNumCellsI(), topology.getNumCellsJ(), topology.getNumCellsK()));
    }

    /**
     * Maps a per-cell vector set of the input mesh onto the cells of the surface.
     */
    public MeXVec3dSetI extractVec3Set(MiVec3dSetIjk vectorSet) {
        if (vectorSet.getBinding() != DataBinding.PER_CELL) {
            throw new UnsupportedOperationException("only PER_CELL ijk data sets are mapped");
        }
        MiTopologyIjk topology = mesh.getTopology();
        return extractVectors(new SubsetVec3dSet(vectorSet, topology.getNumCellsI(), topology.getNumCellsJ(), topology.getNumCellsK()));
    }

    private <DataT, DataSet extends MiDataSetI> void updateData(DerivedDataSet<DataT, DataSet> source, AbstractCellData<DataT> target) {
        long topologyStamp = edgeStorage.getTopology().getTimeStamp();
        if (!target.isUpToDate(topologyStamp, source.getTimeStamp())) {
            fireBeginCallback(false, false, true);
            edgeStorage.writeData(source, target);
            target.setTimeStamps(topologyStamp, source.getTimeStamp());
            fireEndCallback(false, false, true);
        }
    }
}
