package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

/**
 * Extraction of streamlines from an unstructured mesh, and of the scalar and vector values of
 * the points of the lines. Points are located in the cells by the point probe of the subclass.
 */
public abstract class AbstractScalarExtractor<Cell extends MiCell, Topology extends MiTopologyExplicitI<Cell>, Geometry extends MiGeometryI>
        extends AbstractStreamlineExtractor {
    public PointProbe<Cell, Topology, Geometry> probe;      /// - locates the points of the lines
    public MiMeshUnstructuredI<Cell, Topology, Geometry> mesh;

    public AbstractScalarExtractor(MiMeshUnstructuredI<Cell, Topology, Geometry> mesh) {
        this.mesh = mesh;
    }

    /**
     * Integrates one line per seed point. Lines whose seed and inputs did not change are kept.
     */
    public List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> extractStreamlines(MiVec3dSetI vectorSet, MiCellFilterI filter, double[]... seeds) {
        boolean beginCallback = false;
        setLineCount(seeds.length);
        int lineId = 0;
        for (double[] seed : seeds) {
            CellRecordList line = lines.get(lineId);
            if (changeNotifier.hasChanged(mesh.getTopology(), mesh.getGeometry(), vectorSet, filter) || !Arrays.equals(seed, line.getFirstCoord())) {
                if (!beginCallback) {
                    fireBeginCallback(true, true, false);
                    beginCallback = true;
                }
                integrate(line, vectorSet, filter, seed);
            }
            lineId++;
        }
        if (beginCallback) {
            changeNotifier.update(mesh.getTopology(), mesh.getGeometry(), vectorSet, filter);
            fireEndCallback(true, true, false);
        }
        return getLines();
    }

    /**
     * Extracts the values of the scalar set at the points of each line.
     *
     * @return one data set per line
     */
    public List<MeXScalardSetI> extractScalarSets(MiScalardSetI scalarSet) {
        List<MeXScalardSetI> output = getScalarSets(scalarSet.getName());
        extractSets(new ScalarDataAdapter(scalarSet), line -> line.findScalarSet(scalarSet, DataBinding.PER_NODE), output);
        return Collections.unmodifiableList(output);
    }

    /**
     * Extracts the vectors of the vector set at the points of each line.
     *
     * @return one data set per line
     */
    public List<MeXVec3dSetI> extractVec3Sets(MiVec3dSetI vectorSet) {
        List<MeXVec3dSetI> output = getVectorSets(vectorSet.getName());
        extractSets(new Vec3dDataAdapter(vectorSet), line -> line.findVec3Set(vectorSet, DataBinding.PER_NODE), output);
        return Collections.unmodifiableList(output);
    }

    /**
     * Puts at the index of each line in output the data set that findSet gives for the line,
     * refreshed from the source.
     */
    private <DataT, DataSet extends MiDataSetI, Target extends AbstractCellData<DataT>> void extractSets(
            DerivedDataSet<DataT, DataSet> source, Function<CellRecordList, Target> findSet, List<? super Target> output) {
        boolean inCallback = false;
        for (int i = 0; i < lines.size(); i++) {
            CellRecordList line = lines.get(i);
            Target dataSet = findSet.apply(line);
            inCallback = refreshIfStale(source, dataSet, line, inCallback);
            if (i < output.size()) {
                output.set(i, dataSet);
            } else {
                output.add(dataSet);
            }
        }
        if (inCallback) {
            fireEndCallback(false, false, true);
        }
    }

    /**
     * Interpolates the data set at the points of the line, unless the target is up to date.
     *
     * @return true if the begin callback has been called
     */
    private <DataT, DataSet extends MiDataSetI> boolean refreshIfStale(DerivedDataSet<DataT, DataSet> source,
            AbstractCellData<DataT> target, CellRecordList line, boolean inCallback) {
        if (target.isUpToDate(line.getTopology().getTimeStamp(), source.getTimeStamp())) {
            return inCallback;
        }
        if (!inCallback) {
            fireBeginCallback(false, false, true);
        }
        MiGeometryI geometry = line.getGeometry();
        int numPoints = (int) line.getNumPoints();
        if (line.getTopology().getNumCells() > 0) {
            target.setSize(numPoints);
            for (int i = 0; i < numPoints; i++) {
                probe.moveLocation(geometry.getCoord(i), line.getCellId(i), null);
                target.setValue(i, probe.interpolateData(source));
            }
        }
        target.setTimeStamps(line.getTopology().getTimeStamp(), source.getTimeStamp());
        return true;
    }

    @Override
    public long nextCellId() {
        return probe.getCellId();
    }

    @Override
    public boolean isValidPoint(double[] point, MiCellFilter filter) {
        return probe.moveLocation(point, probe.getCellId(), (MiCellFilterI) filter);
    }

    @Override
    public double[] computeVector(MiDataSet dataSet, double[] out) {
        return probe.interpolateVec((MiVec3dSetI) dataSet, out);
    }

    /**
     * Step distance: the step factor times the largest distance between two nodes of the
     * current cell.
     */
    @Override
    public double computeStepLength() {
        MiCell cell = probe.getCell3();
        MiGeometryI geometry = mesh.getGeometry();
        int numNodes = cell.getNumNodes();
        double size = 0.0;
        for (int a = 0; a < numNodes; a++) {
            double[] pa = geometry.getCoord(cell.getNodeIndex(a));
            for (int b = a + 1; b < numNodes; b++) {
                double[] pb = geometry.getCoord(cell.getNodeIndex(b));
                double dx = pb[0] - pa[0];
                double dy = pb[1] - pa[1];
                double dz = pb[2] - pa[2];
                size = Math.max(size, dx * dx + dy * dy + dz * dz);
            }
        }
        return stepFactor * Math.sqrt(size);
    }
}
