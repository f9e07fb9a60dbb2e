/*
 * Base for extracting streamlines through a curvilinear IJK mesh and then sampling scalar or
 * vector data along them. extractLines integrates each seed point into a line, but only when the
 * mesh, geometry, input field or filter has changed, when the seed moved, or when the cell ranges
 * were changed. The locator finds cells during integration and finds sample values afterwards.
 * Data extraction reuses per-line output sets and recomputes a set only when the line topology or
 * input data time stamp is newer. Begin and end callbacks wrap each batch of recomputation.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 *  Extraction of streamlines from curvilinear mesh with scalar or vector data values.
 */
public abstract class CurvilinearExtractorBase<InputTopology extends MiTopologyIjk> extends AbstractStreamlineExtractor {
    /**
     * Finds cells and samples data; it also holds the ranges set by addCellRange and the cell
     * visited last.
     */
    public CellSampler<InputTopology> locator;
    public MiMeshIjk<InputTopology> mesh;                        /// - input mesh for streamline extraction
    /**
     * Turns the locator's I,J,K cell into a flat id; it is null until createIndexer runs.
     */
    private StorageIndexer indexer;
    /**
     * Set when the cell ranges change; it forces every line to be integrated again on the next
     * extractLines.
     */
    private boolean dirty;

    /**
     * Extracts scalar values of points along each line into data sets. Values are recomputed only for lines
     * that are out of date.
     *
     * @param scalarSet scalar data from which scalar values at path points are extracted.
     * @return list of output data containing scalar value of each path-line.
     */
    public List<MeXScalardSetI> extractScalarSets(MiScalardSetIjk scalarSet) {
        // Only non-per-node bindings are sampled here.
        if (scalarSet.getBinding() == DataBinding.PER_NODE) {
            throw new UnsupportedOperationException(MessageTable.get(""));
        }
        // Output list is fetched by the data set's name, and its entries are replaced in place so
        // that earlier results are reused.
        List<MeXScalardSetI> dataSet = getScalarSets(scalarSet.getName());

        ScalarIjkValues scalarData = new ScalarIjkValues(scalarSet);

        int numLines = lines.size();

        IjkIndexer indexer = new IjkIndexer(mesh.getTopology().getNumCellsI(), mesh.getTopology().getNumCellsJ());
        int[] cellIndexes = null;
        boolean updateCallback = false;
        for (int p = 0; p < numLines; p++) {
            CellRecordList recordList = lines.get(p);
            DoubleScalarSet lineData = recordList.findScalarSet(scalarSet, DataBinding.PER_NODE);
            // The flag is passed through every line, so the begin callback fires at most once per
            // call, for the first line that is out of date.
            updateCallback = updateValues(scalarData, lineData, recordList, indexer, cellIndexes, updateCallback);
            // Entry p is replaced if it exists, otherwise appended, so the list follows the line
            // order.
            if (p < dataSet.size())
                dataSet.set(p, lineData);
            else
                dataSet.add(lineData);
        }

        // End callback fires only if some line was recomputed, and so it pairs with the begin
        // callback.
        if (updateCallback)
            fireEndCallback(false, false, true);

        return Collections.unmodifiableList(dataSet);
    }

    /**
     * Returns the callback state unchanged when the output is current; otherwise it resamples
     * every point and returns true. Each point keeps the cell id found during integration, which
     * is turned into I,J,K and passed to findNear as a starting hint. The locator then
     * interpolates the input data there.
     */
    private <DataT, DataSet extends MiDataSetIjk> boolean updateValues(DataSetIjkView<DataT, DataSet> inputDataSet, AbstractCellData<DataT> outputDataSet, CellRecordList recordList, IjkIndexer indexer, int[] ijk, boolean callbackRunning) {
        if (outputDataSet.isUpToDate(recordList.getTopology().getTimeStamp(), inputDataSet.getTimeStamp())) {
            return callbackRunning;
        } else {
            if (!callbackRunning)
                fireBeginCallback(false, false, true);

            MiGeometryI geometry = recordList.getGeometry();
            int numPoints = (int) recordList.getNumPoints();
            // A line with no cells keeps its old size and values, but still takes the new time
            // stamps below.
            if (recordList.getTopology().getNumCells() > 0) {
                outputDataSet.setSize(numPoints);

                for (int i = 0; i < numPoints; i++) {
                    final double[] coord = geometry.getCoord(i);
                    long id = recordList.getCellId(i);
                    ijk = indexer.indexToCoords(id, ijk);

                    locator.findNear(coord, ijk[0], ijk[1], ijk[2], null);
                    outputDataSet.setValue(i, locator.getDataValue(inputDataSet));
                }
            }
            // Time stamps are stored even when nothing was sampled, so the next call skips this
            // line until either stamp moves on.
            outputDataSet.setTimeStamps(recordList.getTopology().getTimeStamp(), inputDataSet.getTimeStamp());

            return true;
        }
    }

    public abstract StorageLayoutIJK getLayout();

    /**
     * Narrows the cells the locator searches; marking dirty makes the next extractLines integrate
     * every line again.
     */
    public void addCellRange(int minI, int minJ, int minK, int maxI, int maxJ, int maxK) {
        locator.addRange(minI, minJ, minK, maxI, maxJ, maxK);
        dirty = true;
    }

    @Override
    public long nextCellId() {
        // A first entry of -1 means the locator holds no cell, and -1 is returned as the end
        // marker.
        int[] cellIjk = locator.getCellIjk();
        if (cellIjk[0] == -1)
            return -1;

        // Uses the indexer built in createIndexer, so extractLines must have created it before
        // integration asks for ids.
        long index = indexer.flatIndex(cellIjk[0], cellIjk[1], cellIjk[2]);
        return index;
    }

    /**
     * Same flow as extractScalarSets, but for three-component vector data.
     */
    public List<MeXVec3dSetI> extractVec3Sets(MiVec3dSetIjk vectorSet) {
        if (vectorSet.getBinding() == DataBinding.PER_NODE) {
            throw new UnsupportedOperationException(MessageLookup.get(""));
        }

        List<MeXVec3dSetI> dataSets = getVectorSets(vectorSet.getName());

        int numLines = lines.size();
        IjkVec3Data inputValues = new IjkVec3Data(vectorSet);

        IjkIndexer indexer = new IjkIndexer(mesh.getTopology().getNumCellsI(), mesh.getTopology().getNumCellsJ());
        int[] ijk = null;
        boolean callbackStarted = false;
        for (int p = 0; p < numLines; p++) {
            CellRecordList recordList = lines.get(p);
            VectorDataSet values = recordList.findVec3Set(vectorSet, DataBinding.PER_NODE);

            callbackStarted = updateValues(inputValues, values, recordList, indexer, ijk, callbackStarted);

            if (p < dataSets.size())
                dataSets.set(p, values);
            else
                dataSets.add(values);
        }

        if (callbackStarted)
            fireEndCallback(false, false, true);

        return Collections.unmodifiableList(dataSets);
    }

    /**
     * Sized from the current I, J and K cell counts, so it is rebuilt before each integration in
     * case the mesh dimensions changed.
     */
    public void createIndexer() {
        MiTopologyIjk topology = mesh.getTopology();
        indexer = new StorageIndexer(topology.getNumCellsI(), topology.getNumCellsJ(), topology.getNumCellsK());
    }

    /**
     * Removes all cell ranges and marks dirty, so every line is integrated again next time.
     */
    public void reset() {
        locator.clearRanges();
        dirty = true;
    }

    public List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> extractLines(MiDataSet inputVector, MiCellFilterIjk filter, double[]... points) {
        boolean beginCallback = false;

        final int size = points.length;
        // Line list is sized to one line per seed point before the loop reads lines by position.
        setLineCount(size);
        int lineId = 0;
        for (double[] pt : points) {
            CellRecordList streamLine = lines.get(lineId);

            // The notifier is updated only after the loop, so in one call every line is compared
            // with the same earlier state. A line is also redone when its seed differs from its
            // stored first point or when ranges changed.
            if (changeNotifier.hasChanged(mesh.getTopology(), createGeometry(), inputVector, filter) || !Arrays.equals(pt, streamLine.getFirstCoord()) || dirty) {
                if (!beginCallback) {
                    fireBeginCallback(true, true, false);
                    beginCallback = true;
                }
                createIndexer();

                integrate(streamLine, inputVector, filter, pt);
            }
            lineId++;
        }

        // State is saved and dirty cleared only when some line was integrated; a call with nothing
        // to redo leaves them alone.
        if (beginCallback) {
            changeNotifier.update(mesh.getTopology(), createGeometry(), inputVector, filter);
            dirty = false;

            fireEndCallback(true, true, false);
        }

        return getLines();
    }

    public List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> extractLines(MiVec3dSetIjk vectorField, MiCellFilterIjk cellFilter, double[]... points) {
        return extractLines((MiDataSet) vectorField, cellFilter, points);
    }

    /**
     * cellFilter must be an MiCellFilterIjk, or the cast throws ClassCastException.
     */
    @Override
    public boolean isValidPoint(double[] newPosition, MiCellFilter cellFilter) {
        return locator.find(newPosition, (MiCellFilterIjk) cellFilter);
    }

    public abstract MiGeometry createGeometry();

    /**
     * The indexer stays null until the first integration calls createIndexer.
     */
    public CurvilinearExtractorBase(MiMeshIjk<InputTopology> mesh) {
        this.mesh = mesh;
        this.indexer = null;
        dirty = false;
    }

}
