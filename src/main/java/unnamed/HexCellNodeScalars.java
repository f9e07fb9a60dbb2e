/*
 * Supplies the scalar values at the eight nodes of a hexahedron cell, addressed by its i, j, k
 * indices. fillValues asks the topology for the cell's node indices and then reads the wrapped
 * scalar set at each of those nodes. getDataSet returns the same scalar set.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

public class HexCellNodeScalars
        implements DataSetProvider
{
    @Override
    public MiDataSet getDataSet()
    {
        return scalarSet;
    }

    @Override
    public void fillValues(int[] ijk, double[] values)
    {
        // The returned array is stored back because the topology call may return a new array
        // rather than fill the one passed in. values.length must not exceed the number of indices
        // returned.
        this.nodeIndices = topology.getCellNodeIndices(ijk[0], ijk[1], ijk[2], this.nodeIndices);

        for (int i = 0; i < values.length; i++)
        {
            values[i] = this.scalarSet.get(this.nodeIndices[i]);
        }
    }

    public HexCellNodeScalars(MiHexahedronTopologyExplicitIjk topology, MiScalardSetI scalarSet)
    {
        this.topology = topology;
        this.scalarSet = scalarSet;
        this.nodeIndices = new long[8];
    }

    private long[] nodeIndices;
    private MiScalardSetI scalarSet;
    private MiHexahedronTopologyExplicitIjk topology;
}
