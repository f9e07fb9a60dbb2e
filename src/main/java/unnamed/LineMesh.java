/*
 * Line mesh whose node indices are remapped through a NodeIndexMapping that also serves as its
 * geometry, so lines added from pairs of source node ids refer to the mapping's own node
 * numbering.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

public class LineMesh extends AbstractLineMesh {

    private NodeIndexMapping lineGeometry;

    public void setGeometry(MiGeometryI geom) {
        lineGeometry.setGeometry(geom);
    }

    public LineMesh() {
        geometry = lineGeometry = new NodeIndexMapping();
    }

    public void addLine(long[] idxList, long timeStamp) {
        assert (idxList.length == 2);
        // Maps the two source node ids into nodeIndices and queues the cell through
        // addPendingCell; addLineAt appends it through appendCell instead.
        lineGeometry.mapIndices(idxList, nodeIndices);
        topology.addPendingCell(timeStamp, nodeIndices[0], nodeIndices[1]);
    }

    public LineMesh(LineMesh that) {
        super(that);
        geometry = lineGeometry = new NodeIndexMapping(that.lineGeometry);
    }

    @Override
    public <DataT, DataSet extends MiDataSetI> void updateData(DerivedDataSet<DataT, DataSet> dataSet, AbstractCellData<DataT> resultSet) {
        if (dataSet.getBinding() == DataBinding.PER_NODE) {
            lineGeometry.writeData(dataSet, resultSet);
        } else {
            // Per-cell data is computed at the input cell id recorded for each output cell, so
            // values follow the source cells.
            long cellCount = topology.getNumCells();
            resultSet.setSize(cellCount);
            for (long i = 0L; i < cellCount; i++) {
                DataT value = dataSet.computeValue(topology.getInputCellIdI(i));
                resultSet.setValue(i, value);
            }
        }
    }

    /**
     * Reserves space for sz nodes and sz offsets, and allocates the two-entry buffer that the add
     * methods write mapped indices into.
     */
    public void resize(int sz) {
        lineGeometry.resize(sz);
        topology.reserveOffsets(sz);
        nodeIndices = new int[2];
    }

    public void addCoords(MiGeometryI geom) {
        lineGeometry.addCoords(geom);
    }

    public void addLineAt(long[] idxList, long timeStamp) {
        assert (idxList.length == 2);
        lineGeometry.mapIndices(idxList, nodeIndices);
        topology.appendCell(timeStamp, nodeIndices[0], nodeIndices[1]);
    }
}
