/*
 * Adapts the library's streamline interface onto a HexahedronIjkStreamlineTracer that holds all
 * state. The setters for direction, length, step count, speed, step factor and lifetime configure
 * the tracer before extractStreamlines traces lines from the seeds within the filter. Each
 * extractStreamlines overload makes the tracer record the vector set's binding, which selects
 * per-node interpolation or per-cell lookup while stepping. The I-set data methods walk the lines
 * already traced, so they belong after extractStreamlines.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.streamline.IntegrationDirection;
import com.calnedor.meshvizxlm.extractors.streamline.MiStreamlineExtractHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.List;

/**
 * Streamline extraction from a hexahedron IJK volume mesh, with vector and scalar sets given per
 * cell (IJK sets) or per node (I sets).
 */
public class HexahedronIjkStreamlineExtractor<T extends MiHexahedronTopologyExplicitIjk, G extends MiGeometryI>
        extends MiStreamlineExtractHexahedronIjk {
    /**
     * Assigned only in the constructor; every override forwards to it.
     */
    private HexahedronIjkStreamlineTracer<T, G> delegate;

    public HexahedronIjkStreamlineExtractor(MiVolumeMeshHexahedronIjk<T, G> mesh) {
        this.delegate = new HexahedronIjkStreamlineTracer<>(mesh);
    }

    @Override
    public void setExtractorCallback(MiExtractorCallback callback) {
        delegate.setExtractorCallback(callback);
    }

    @Override
    public void addCellRange(int minI, int minJ, int minK, int maxI, int maxJ, int maxK) {
        delegate.addCellRange(minI, minJ, minK, maxI, maxJ, maxK);
    }

    @Override
    public void clearCellRanges() {
        delegate.reset();
    }

    @Override
    public void setIntegrationDirection(IntegrationDirection dir) {
        delegate.setIntegrationDirection(dir);
    }

    @Override
    public void setMaxLength(double length) {
        delegate.setMaxLength(length);
    }

    @Override
    public void setIntegrationMaxStepNumber(int maxStepCount) {
        delegate.setIntegrationMaxStepNumber(maxStepCount);
    }

    @Override
    public void setMinSpeed(double minSpeed) {
        delegate.setMinSpeed(minSpeed);
    }

    @Override
    public void setIntegrationStepLengthFactor(double factor) {
        delegate.setIntegrationStepLengthFactor(factor);
    }

    @Override
    public void setMaxLifeTime(double lifeTime) {
        delegate.setMaxLifeTime(lifeTime);
    }

    /**
     * The tracer stores this set's binding, then runs the inherited tracing from each seed.
     */
    @Override
    public List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> extractStreamlines(MiVec3dSetIjk vectorSet, MiCellFilterIjk filter, double[]... seeds) {
        return delegate.extractLines(vectorSet, filter, seeds);
    }

    /**
     * Goes through extractVectorLines, which records the binding and traces through the generic
     * data-set path.
     */
    @Override
    public List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> extractStreamlines(MiVec3dSetI vectorSet, MiCellFilterIjk filter, double[]... seeds) {
        return delegate.extractVectorLines(vectorSet, filter, seeds);
    }

    @Override
    public List<MeXVec3dSetI> extractVec3Set(MiVec3dSetIjk vectorSet) {
        return delegate.extractVec3Sets(vectorSet);
    }

    /**
     * Interpolates the set at each point of every traced line and returns an unmodifiable list
     * with one entry per line; a PER_CELL binding throws UnsupportedOperationException.
     */
    @Override
    public List<MeXVec3dSetI> extractVec3Set(MiVec3dSetI vectorSet) {
        return delegate.extractVectorData(vectorSet);
    }

    @Override
    public List<MeXScalardSetI> extractScalarSet(MiScalardSetIjk scalarSet) {
        return delegate.extractScalarSets(scalarSet);
    }

    /**
     * Same as the vector case: values per line at the line points, with a PER_CELL binding
     * rejected.
     */
    @Override
    public List<MeXScalardSetI> extractScalarSet(MiScalardSetI scalarSet) {
        return delegate.extractScalarData(scalarSet);
    }

    /**
     * Returns the tracer's current lines.
     */
    @Override
    public List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> getExtract() {
        return delegate.getLines();
    }
}
