/*
 * Implements the library's unstructured streamline extractor by forwarding every setting and
 * extraction call to an AbstractScalarExtractor delegate. Integration settings such as maximum
 * length, lifetime, step count, step length factor, direction and minimum speed are handed to the
 * delegate, and extractStreamlines, the data set extraction methods and getExtract read results
 * from it. The delegate field is public and not assigned here, so it must be set before any method
 * is called.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.streamline.IntegrationDirection;
import com.calnedor.meshvizxlm.extractors.streamline.MiStreamlineExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.List;

public class StreamlineExtractor<Cell extends MiCell, Topology extends MiTopologyExplicitI<Cell>, Geometry extends MiGeometryI>
        extends MiStreamlineExtractUnstructured {
    /**
     * Every override dereferences this field; it stays null until a caller assigns it.
     */
    public AbstractScalarExtractor<Cell, Topology, Geometry> delegate;

    @Override
    public void setExtractorCallback(MiExtractorCallback callback) {
        delegate.setExtractorCallback(callback);
    }

    @Override
    public List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> extractStreamlines(MiVec3dSetI vectorSet, MiCellFilterI filter, double[]... sourcePoints) {
        // The source points arrive as varargs and are passed on as one array together with the
        // vector field and the optional cell filter.
        return delegate.extractStreamlines(vectorSet, filter, sourcePoints);
    }

    @Override
    public void setMaxLength(double v) {
        delegate.setMaxLength(v);
    }

    @Override
    public void setIntegrationDirection(IntegrationDirection integrationDirection) {
        delegate.setIntegrationDirection(integrationDirection);
    }

    @Override
    public void setMaxLifeTime(double v) {
        delegate.setMaxLifeTime(v);
    }

    @Override
    public void setIntegrationMaxStepNumber(int value) {
        delegate.setIntegrationMaxStepNumber(value);
    }

    @Override
    public void setIntegrationStepLengthFactor(double factor) {
        delegate.setIntegrationStepLengthFactor(factor);
    }

    @Override
    public List<MeXScalardSetI> extractScalarSet(MiScalardSetI dataSet) {
        // Scalar and vector extraction return lists from the delegate rather than a single set as
        // the slab extractor does.
        return delegate.extractScalarSets(dataSet);
    }

    @Override
    public List<MeXVec3dSetI> extractVec3Set(MiVec3dSetI dataSet) {
        return delegate.extractVec3Sets(dataSet);
    }

    @Override
    public void setMinSpeed(double minSpeed) {
        delegate.setMinSpeed(minSpeed);
    }

    @Override
    public List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> getExtract() {
        // Returns the delegate's lines as they are now; no extraction is triggered here.
        return delegate.getLines();
    }
}
