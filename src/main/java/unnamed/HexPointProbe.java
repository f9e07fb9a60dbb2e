/*
 * Implements MiPointProbeIjk by delegating each call to a VertexHexahedronIjkLocator created over
 * the volume mesh. setLocation and moveLocation search for a cell at the given location, the
 * second guided by I, J, K direction hints. isFound, getCellId and the two getValue overloads then
 * read from whatever state the last search left in the locator.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.pointprobe.MiPointProbeIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

public class HexPointProbe<T extends MiTopologyIjk, G extends MiGeometryHexahedronIjk> extends MiPointProbeIjk {
    /**
     * Typed as CellSampler, but the constructor always assigns the vertex hexahedron locator.
     */
    private CellSampler<T> probe;

    @Override
    public String toString() {
        return this.probe.toString();
    }

    @Override
    public void addCellRange(int minI, int minJ, int minK, int numI, int numJ, int numK) {
        this.probe.addRange(minI, minJ, minK, numI, numJ, numK);
    }

    @Override
    public boolean moveLocation(double[] newLocation, int dirI, int dirJ, int dirK, MiCellFilterIjk cellFilter) {
        return this.probe.findNear(newLocation, dirI, dirJ, dirK, cellFilter);
    }

    public HexPointProbe(MiVolumeMeshVertexHexahedronIjk<T, G> volumeMesh) {
        this.probe = new VertexHexahedronIjkLocator<>(volumeMesh);
    }

    @Override
    public double getValue(MiScalardSetIjk scalarSet) {
        // Values come from the locator's state after the latest setLocation or moveLocation; check
        // isFound before relying on them.
        return this.probe.getScalarValue(scalarSet);
    }

    @Override
    public boolean isFound() {
        return this.probe.hasCell();
    }

    @Override
    public void clearCellRanges() {
        this.probe.clearRanges();
    }

    @Override
    public void setExtractorCallback(MiExtractorCallback extractorCallback) {
        this.probe.setExtractorCallback(extractorCallback);
    }

    @Override
    public boolean setLocation(double[] location, MiCellFilterIjk cellFilter) {
        return this.probe.find(location, cellFilter);
    }

    @Override
    public int[] getCellId() {
        return this.probe.getCellIjk();
    }

    @Override
    public double[] getValue(MiVec3dSetIjk vectorSet) {
        return this.probe.getVec3Value(vectorSet);
    }
}
