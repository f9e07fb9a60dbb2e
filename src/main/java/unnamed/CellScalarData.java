package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

/**
 * Supplies node values of one cell addressed by i,j,k from per-cell data: each corner gets the
 * mean of the values of the live cells around it.
 */
public class CellScalarData
        implements DataSetProvider
{
    /**
     * i, j, k offsets of the eight corners of a cell, in the vertex order of HexahedronCell.
     */
    private static final int[][] CORNER_OFFSETS = {
            {0, 0, 0}, {1, 0, 0}, {1, 1, 0}, {0, 1, 0},
            {0, 0, 1}, {1, 0, 1}, {1, 1, 1}, {0, 1, 1}
    };

    @Override
    public MiDataSet getDataSet()
    {
        return scalarSet;
    }

    @Override
    public void fillValues(int[] ijk, double[] values)
    {
        for (int v = 0; v < values.length; v++)
        {
            int[] corner = CORNER_OFFSETS[v];
            values[v] = nodeValue(ijk[0] + corner[0], ijk[1] + corner[1], ijk[2] + corner[2], ijk);
        }
    }

    // mean over the up to eight live cells that share node (ni, nj, nk)
    private double nodeValue(int ni, int nj, int nk, int[] ownCell)
    {
        double sum = 0.0;
        int count = 0;
        for (int i = ni - 1; i <= ni; i++)
        {
            if (i < 0 || i >= numCellsI) continue;
            for (int j = nj - 1; j <= nj; j++)
            {
                if (j < 0 || j >= numCellsJ) continue;
                for (int k = nk - 1; k <= nk; k++)
                {
                    if (k < 0 || k >= numCellsK) continue;
                    if (deadCells && topology.isDead(i, j, k)) continue;
                    sum += scalarSet.get(i, j, k);
                    count++;
                }
            }
        }
        // with no live cell around the node, the value of the cell itself is used
        return count > 0 ? sum / count : scalarSet.get(ownCell[0], ownCell[1], ownCell[2]);
    }

    public CellScalarData(MiScalardSetIjk scalarSet, MiTopologyIjk topology)
    {
        this.scalarSet = scalarSet;
        this.topology = topology;
        this.numCellsI = topology.getNumCellsI();
        this.numCellsJ = topology.getNumCellsJ();
        this.numCellsK = topology.getNumCellsK();
        this.deadCells = topology.hasDeadCells();
    }

    private MiScalardSetIjk scalarSet;
    private MiTopologyIjk topology;
    private int numCellsI;
    private int numCellsJ;
    private int numCellsK;
    private boolean deadCells;
}
