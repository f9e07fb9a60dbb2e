/*
 * Evaluates a function at every node of a hexahedral IJK mesh and serves the results cell by cell.
 * buildValues samples the transformer at each node coordinate into one value set, and fillValues
 * then copies the values of one cell's nodes, so buildValues must run before fillValues and again
 * after clearValues.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

public class CellNodeScalarField implements DataSetProvider {
    private long[] nodeIndices;
    private MiHexahedronTopologyExplicitIjk topology;
    private StampedFunction transformer;
    private DoubleScalarSet values;
    private MiGeometryI geometry;

    @Override
    public void fillValues(int[] cellIndices, double[] outValues) {
        // The node index buffer is passed back in for reuse and replaced by whatever array the
        // topology returns.
        this.nodeIndices = this.topology.getCellNodeIndices(cellIndices[0], cellIndices[1], cellIndices[2], this.nodeIndices);

        // outValues.length sets how many cell nodes are read, for example 8 for a hexahedron.
        for (int nodeI = 0; nodeI < outValues.length; ++nodeI) {
            outValues[nodeI] = this.values.get(this.nodeIndices[nodeI]);
        }
    }

    public void buildValues() {
        this.values = new DoubleScalarSet();
        long endNodeId = this.topology.getEndNodeId();

        this.values.setSize(endNodeId);

        for (long nodeI = 0L; nodeI < endNodeId; ++nodeI) {
            double[] coord = this.geometry.getCoord(nodeI);
            this.values.setValue(nodeI, this.transformer.evaluate(coord[0], coord[1], coord[2]));
        }
    }

    public void clearValues() {
        this.values = null;
    }

    @Override
    public MiDataSet getDataSet() {
        return null;
    }

    public CellNodeScalarField(MiGeometryI geometry, MiHexahedronTopologyExplicitIjk topology, StampedFunction transformer) {
        this.geometry = geometry;
        this.topology = topology;
        this.transformer = transformer;
        this.nodeIndices = null;
        this.values = null;
    }
}
