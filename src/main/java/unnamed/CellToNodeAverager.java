/*
 * Turns per-cell scalar values of a hexahedral IJK volume mesh into per-node values. A first pass
 * adds each live cell's value to its eight nodes and counts those contributions, and a second pass
 * divides each node's total by its count.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

public class CellToNodeAverager
{
  // each node gets the mean of the values of the live cells that use it
  public static <T extends MiHexahedronTopologyExplicitIjk,  G extends MiGeometryI> MiScalardSetI
  averageToNodes(MiVolumeMeshHexahedronIjk<T, G> mesh, MiScalardSetIjk cellData)
  {
    MiHexahedronTopologyExplicitIjk topo = mesh.getTopology();
    boolean deadCells = topo.hasDeadCells();
    int numI = topo.getNumCellsI();
    int numJ = topo.getNumCellsJ();
    int numK = topo.getNumCellsK();
    // Node ids returned by getCellNodeIndices must lie below this value, since both the output set
    // and the count array are sized by it.
    long size = topo.getEndNodeId();
    
    DoubleScalarSet data = new DoubleScalarSet(cellData.getName(), DataBinding.PER_NODE, size);
    long[] idxs = new long[8];
    // Counts how many live cells touched each node. For example, a node shared by two cells with
    // values 3 and 5 holds 8 with a count of 2 and ends at 4.
    int[] scramble = new int[(int)size];
    for (int i = 0; i < numI; i++) {
      for (int j = 0; j < numJ; j++) {
        for (int k = 0; k < numK; k++) {
          if ((!deadCells) || (!topo.isDead(i, j, k)))
          {
            topo.getCellNodeIndices(i, j, k, idxs);
            double val = cellData.get(i, j, k);
            for (int n = 0; n < 8; n++)
            {
              int idx = (int)idxs[n];
              data.setValue(idx, Double.valueOf(val), 1.0D);
              scramble[idx] += 1;
            }
          }
        }
      }
    }
    for (int i = 0; i < size; i++)
    {
      int s = scramble[i];
      // Nodes touched by no live cell are skipped, which avoids division by zero; they keep the
      // set's initial value.
      if (s > 0) {
        data.setValue(i, data.get(i) / s);
      }
    }
    return data;
  }
}
