/*
 * Base for surface meshes whose values subclasses push through writeValues, after which the first
 * four entries of nodeIds are added to the inherited topology as one cell. updateData fills a sink
 * with one computed value per topology cell and rejects any binding other than PER_CELL. The
 * single-cell setters here only throw UnsupportedOperationException.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;

public abstract class CellDataBase extends AbstractSurfaceMesh {
    public CellDataBase() {
    }

    public CellDataBase(CellDataBase dataSet) {
        super(dataSet);
    }

    public void setValue(HexahedronCell cell, double value) {
        throw new UnsupportedOperationException();
    }

    public void setDefault(HexahedronCell cell, double value) {
        throw new UnsupportedOperationException();
    }

    public abstract void writeValues(double[] values);

    /**
     * Writes the values first, then appends a cell at offset built from nodeIds[0..3], so nodeIds
     * must hold at least four entries.
     */
    public void writeSlice(double[] values, long offset) {
        writeValues(values);
        topology.appendCell(offset, nodeIds[0], nodeIds[1], nodeIds[2], nodeIds[3]);
    }

    /**
     * Same as writeSlice, but the cell goes to addPendingCell instead of appendCell.
     */
    public void writeRange(double[] values, long offset) {
        writeValues(values);
        topology.addPendingCell(offset, nodeIds[0], nodeIds[1], nodeIds[2], nodeIds[3]);
    }

    public void setValueAt(HexahedronCell cell, int faceIndex, double value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public <DataT, DataSet extends MiDataSetI> void updateData(
            DerivedDataSet<DataT, DataSet> dataset, DataSink<DataT> sink) {

        if (dataset.getBinding() == DataBinding.PER_CELL) {
            long numCells = topology.getNumCells();
            sink.setSize(numCells);

            // Sink slot i receives the value computed for the input cell that the topology maps
            // output cell i to.
            for (long i = 0; i < numCells; ++i) {
                sink.setValue(i,
                         dataset.computeValue(topology.getInputCellIdI(i)));
            }
        } else {
            throw new UnsupportedOperationException(
                    RunningStatistics.decodeString(""));
        }
    }
}
