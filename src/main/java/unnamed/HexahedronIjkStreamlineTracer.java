package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.Collections;
import java.util.List;

/**
 * Extracts lines through a hexahedral IJK volume mesh and interpolates
 * data sets of the volume onto the extracted lines.
 *
 * @param <T> The type of hexahedron topology.
 * @param <G> The type of geometry
 */
public class HexahedronIjkStreamlineTracer <T extends MiHexahedronTopologyExplicitIjk, G extends MiGeometryI> extends CurvilinearExtractorBase<T> {
    private HexahedronInterpolator<T, G> dataSampler;
    private HexCell volumeCalculator;
    private DataBinding binding;
    private MiVolumeMeshHexahedronIjk<T,G> mesh4;

    /**
     * Interpolate a data set to the line mesh.
     * @param source The dataset to be interpolated, which should use the coordinates of this mesh.
     * @param target The data set to fill.
     * @param lineMesh The line mesh we are building
     * @param coordinateMap A map from cell indices to ijk coordinates.
     * @param ijk An array for the ijk coordinates of the current cell; may be null.
     * @param inCallback : Has the begin callback already been called?
     * @return True if the target was refreshed.
     */
    private <DataT, DataSet extends MiDataSetI> boolean refreshIfStale(
            DerivedDataSet<DataT, DataSet> source,
            AbstractCellData<DataT> target,
            CellRecordList lineMesh, IjkIndexer coordinateMap,
            int[] ijk, boolean inCallback) {
        if (!target.isUpToDate(lineMesh.getTopology().getTimeStamp(), source.getTimeStamp())) {
            if (!inCallback) {
                fireBeginCallback(false, false, true);
            }

            final MiGeometryI boundaryPoints = lineMesh.getGeometry();
            final int numPoints = (int) lineMesh.getNumPoints();
            if (lineMesh.getTopology().getNumCells() > 0) {
                target.setSize(numPoints);
                for (int i = 0; i < numPoints; i++) {
                    double[] value = boundaryPoints.getCoord(i);
                    ijk = coordinateMap.indexToCoords(lineMesh.getCellId(i), ijk);
                    locator.findNear(value, ijk[0], ijk[1], ijk[2], null);
                    target.setValue(i, dataSampler.interpolate(source));
                }
            }
            target.setTimeStamps(lineMesh.getTopology().getTimeStamp(), source.getTimeStamp());
            return true;
        }
        return inCallback;
    }

    /**
     * Get the line mesh geometry
     * @return The mesh geometry object.
     */
    @Override
    public MiGeometry createGeometry() {
        return mesh4.getGeometry();
    }
    /**
     * Construct a VolumeLineExtractor.
     * @param mesh The mesh that reports the underlying topology and geometry
     * Since this is a volume extractor, the mesh should be volumetric.
     */
    public HexahedronIjkStreamlineTracer(MiVolumeMeshHexahedronIjk<T, G> mesh) {
        super(mesh);
        this.dataSampler = new HexahedronInterpolator<T, G>(mesh);
        locator = dataSampler;
        mesh4 = mesh;
        volumeCalculator = new HexCell();
    }

    /**
     * Compute the vector value at the current location.
     * @param dataSet The vector data set to sample.
     * @param out An output array for the result of the computation.
     * @return The vector value.
     */
    @Override
    public double[] computeVector(MiDataSet dataSet, double[] out) {
        return (binding  == DataBinding.PER_NODE) ?
                dataSampler.interpolateVector((MiVec3dSetI) dataSet, out) :
                locator.getVec3Value((MiVec3dSetIjk) dataSet);
    }

    /**
     * Create line meshes from a vector data set.
     * @param vectorData The vector set that gives the direction of the lines.
     * @param boundaries A cell filter for the mesh.
     * @param seeds The starting points of the lines.
     * @return The line meshes.
     */
    @Override
    public List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> extractLines(MiVec3dSetIjk vectorData, MiCellFilterIjk boundaries, double[]... seeds) {
        binding = vectorData.getBinding();
        return super.extractLines(vectorData, boundaries, seeds);
    }

    /**
     * Return the storage layout for this data set.
     *
     * @return The storage layout.
     */
    @Override
    public StorageLayoutIJK getLayout() {
        return mesh4.getTopology().getStorageLayout();
    }

    /**
     * Step distance based on the size of the cell at the specified position.
     *
     * @return The step size.
     */
    @Override
    public double computeStepLength() {
        final int[] ijk = locator.getCellIjk();
        volumeCalculator.gatherNodesAt(mesh4.getTopology(), ijk);
        return volumeCalculator.getLongestEdge(mesh4.getGeometry()) * stepFactor;
    }

    /**
     * Extract vector-valued data from the data set supplied by the user and
     * attach it to the computed line mesh. The data will be interpolated such that it matches the
     * coordinates of the lines.
     * @param vectorSet The user's data.
     * @return A list of data sets for the extracted vectors, one per line.
     */
    public List<MeXVec3dSetI> extractVectorData(MiVec3dSetI vectorSet) {
        if (vectorSet.getBinding() == DataBinding.PER_CELL) {
            throw new UnsupportedOperationException(DataSetCollection.decryptString(""));
        }
        List<MeXVec3dSetI> output = getVectorSets(vectorSet.getName());
        int numLines = lines.size();
        Vec3dDataAdapter adapter = new Vec3dDataAdapter(vectorSet);
        IjkIndexer indexer = new IjkIndexer(((MiHexahedronTopologyExplicitIjk) mesh.getTopology()).getNumCellsI(),
                ((MiHexahedronTopologyExplicitIjk) mesh.getTopology()).getNumCellsJ());
        int[] ijk = null;
        boolean inCallback = false;
        for (int i = 0; i < numLines; i++) {
            final CellRecordList line = lines.get(i);
            VectorDataSet dataSet = line.findVec3Set(vectorSet, DataBinding.PER_NODE);
            inCallback = refreshIfStale(adapter, dataSet, line, indexer, ijk, inCallback);
            if (i < output.size()) {
                output.set(i, dataSet);
            }
            else {
                output.add(dataSet);
            }
        }
        if (inCallback) {
            fireEndCallback(false, false, true);
        }
        return Collections.unmodifiableList(output);
    }

    /**
     * Extract data from the data set supplied by the user and
     * attach it to the computed line mesh. The data will be interpolated such that it matches the
     * coordinates of the lines.
     * @param scalarSet The user's data
     * @return A list of data sets for the extracted values, one per line.
     */
    public List<MeXScalardSetI> extractScalarData(MiScalardSetI scalarSet) {
        if (scalarSet.getBinding() == DataBinding.PER_CELL) {
            throw new UnsupportedOperationException(MessageLookup.decryptString(""));
        }
        List<MeXScalardSetI> output = getScalarSets(scalarSet.getName());
        ScalarDataAdapter adapter = new ScalarDataAdapter(scalarSet);
        int numLines = lines.size();
        IjkIndexer coordinateMap = new IjkIndexer(((MiHexahedronTopologyExplicitIjk) mesh.getTopology()).getNumCellsI(),
                ((MiHexahedronTopologyExplicitIjk) mesh.getTopology()).getNumCellsJ());
        int[] ijk = null;
        boolean inCallback = false;
        for (int i = 0; i < numLines; i++) {
            final CellRecordList lineMesh = lines.get(i);
            DoubleScalarSet dataSet = lineMesh.findScalarSet(scalarSet, DataBinding.PER_NODE);
            inCallback = refreshIfStale(adapter, dataSet, lineMesh, coordinateMap, ijk, inCallback);
            if (i < output.size()) {
                output.set(i, dataSet);
            }
            else {
                output.add(dataSet);
            }
        }
        if (inCallback) {
            fireEndCallback(false, false, true);
        }
        return Collections.unmodifiableList(output);
    }

    /**
     * Extract line meshes from a vector data set given per node.
     * @param source The vector data set.
     * @param boundaries A cell filter for the mesh.
     * @param seeds The starting points of the lines.
     * @return The generated line meshes.
     */
    public List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> extractVectorLines(MiVec3dSetI source,
                                                                                          MiCellFilterIjk boundaries,
                                                                                          double[]... seeds) {
        binding = source.getBinding();
        return extractLines((MiDataSet) source, boundaries, seeds);
    }
}
