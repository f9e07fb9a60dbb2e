/*
 * Builds a line mesh from part of an IJ source. One SkinMeshBuilder instance is both the inherited
 * geometry and the helper that gathers coordinates, data and index ranges. reset sizes the builder
 * and the topology before cells are appended through addRange or fillRange. updateData then fills
 * per-cell values by mapping each output cell back to its input cell id.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetIj;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;

public class CellRangeExtractor extends AbstractLineMesh
{
    private SkinMeshBuilder subset;

    public <DataT, DataSet extends MiDataSetIj>
    void bindData( IjSampledData<DataT, DataSet> pointData, AbstractCellData<DataT> target )
    {
        subset.fillData( pointData, target );
    }

    public void addRange( int nodeC, int node0, long cellID ) {
        topology.appendCell( cellID, nodeC, node0 );
    }

    public void setGeometry( MiGeometryIj line_geometry ) {
        subset.fillCoords( line_geometry );
    }

    public void addIndexRange( long start, long end ) {
        subset.addCell(start,end);
    }

    public void fillRange( long[] nodes, long id )
    {
        assert nodes.length == 4;
        // assignEdgeIndices writes into nodeIndices, and its first two entries become the end
        // nodes of the new cell.
        subset.assignEdgeIndices( nodes, nodeIndices );
        topology.appendCell( id, nodeIndices[0], nodeIndices[1] );
    }

    public CellRangeExtractor() {
        // Assigning to both fields means coordinates set through subset are the geometry this mesh
        // exposes.
        geometry = subset = new SkinMeshBuilder();
    }

    public void reset(int numCells, int numNodes) {
        subset.allocateCells( numNodes );
        topology.reserveOffsets(numCells);
        nodeIndices = null;
    }

    @Override
    public <DataT, DataSet extends MiDataSetI>
    void updateData( DerivedDataSet<DataT, DataSet> body, AbstractCellData<DataT> target)
    {
        assert body.getBinding() == DataBinding.PER_CELL;
        // The target is sized to the number of extracted cells. Output slot i takes the value of
        // input cell getInputCellIdI(i), not of source cell i.
        final long numCells = topology.getNumCells();
        target.setSize( numCells );
        for ( long index = 0; index < numCells; index++ ) {
            long   cell_id = topology.getInputCellIdI(index);
            DataT value = body.computeValue( cell_id );
            target.setValue( index, value );
        }
    }

    public void applyGeometry( MiGeometryIj line_geometry ) {
        subset.setGeometry(line_geometry );
    }
}
