package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;

/**
 * A noncopying topology based on models of 2-dimensional parametric surfaces
 * The ordering of nodes is i+j(numCellsI+1)
 * 
 *
 */
public class SurfaceTopology extends SurfaceTopologyBase<MiSurfaceCell> implements
MiTopologyIj{
    private ModCounter cellIndexer;
    private MiTopologyIj source;//parent surface to build
    private QuadCell cell;
    private long numCellsJ;
    

    public ModCounter getIndexer(){return cellIndexer;}

    @Override
    public MiSurfaceCell getCell(long index) {
        // With 3 cells along I, index 7 maps to i = 1 and j = 2.
        return buildCell(cellIndexer.mod(index), cellIndexer.divide(index));
    }

    @Override
    public boolean isDead(long i, long j) {return source.isDead(i,j);}

    @Override
    public long getNumCellsI() {
        return cellIndexer.getModulus();
    }

    @Override
    public long getNumCellsJ() {
        return numCellsJ ;
    }

    @Override
    public long getEndNodeId() {
        return (cellIndexer.getModulus()+1)*(numCellsJ+1);
    }

    @Override
    public long getTimeStamp() {
        return source.getTimeStamp();
    }

    @Override
    public boolean isDead(long index) {
        return source.isDead(cellIndexer.mod( index), cellIndexer.divide(index));
    }

    @Override
    public boolean hasDeadCells() {
        return source.hasDeadCells();
    }

    @Override
    public long getNumCells() {
        return cellIndexer.getModulus()*numCellsJ ;
    }

    public MiSurfaceCell buildCell(long i, long j){
        // Nodes run counterclockwise from the cell's lower corner: with 3 cells along I, cell
        // (1,2) starts at node 2*4+1 = 9 and gets 9, 10, 14 and 13. The single QuadCell is reused,
        // so each call overwrites the cell returned by the previous one.
        long currentNodeId=j*(1+cellIndexer.getModulus())+i;
        cell.setNodes(
                currentNodeId, 
                currentNodeId+1, 
                currentNodeId+1+cellIndexer.getModulus()+1, 
                currentNodeId+cellIndexer.getModulus()+1);
        return cell;
    }
    
    public SurfaceTopology(MiTopologyIj parent){
        cellIndexer=new ModCounter( parent.getNumCellsI());
        this.source=parent;
        cell=new QuadCell();
        this.numCellsJ=parent.getNumCellsJ();
    }

    public void refresh(){
        //flush new dimensions from the parent
        numCellsJ=source.getNumCellsJ();
        cellIndexer.setModulus(source.getNumCellsI());
    }

}
