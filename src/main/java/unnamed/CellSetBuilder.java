/*
 * Collects edges of volume-cell faces in a hash set and turns each stored edge into a two-node
 * segment cell. Callers run initCapacity first, which clears the cells, takes a new time stamp and
 * allocates the edge set. They then feed faces through addCellEdges, which hands each node pair to
 * the abstract addCellFace, and finally call buildCells.
 */
package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

/**
 * Builds line cells from the edges of faces of a volume topology.
 * 
 *
 */
public abstract class CellSetBuilder<Cell extends MiVolumeCell> extends LineTopology {
    
    public void buildCells(){
        // Each edge's time stamp serves as the cell id, and endNodeId keeps the largest high node
        // seen.
        for(IndexedEdge r: cells2){
            final long cellId=r.getTimeStamp();
            this.endNodeId=Math.max(endNodeId, r.getHighNode());
            AbstractLineCell cell= new SegmentCell<>(topology, cellId, r.getNode(0), r.getNode(1));
            cells.add(cell);
        }
        
    }

    public abstract void addCellFace(long n1, long n2,long callbackCellId,int callbackFaceId);
    
    /**
     * Pairs each node of the face with the next one and wraps at the end, so a four-node face
     * yields (0,1), (1,2), (2,3) and (3,0).
     */
    public void addCellEdges(MiSurfaceCell c, long cellId, int faceId){
        int numEdges=c.getNumNodes();
        for(int i=0;i<numEdges;++i){
            addCellFace(c.getNodeIndex(i), c.getNodeIndex( (i+1)%numEdges ), cellId, faceId);
        }
    }
    

    public CellSetBuilder(MiVolumeTopologyExplicitI<Cell> topologyType){this.topology=topologyType;}

    /**
     * The edge records from which the cells are built.
     */
    public PrimeHashSet<IndexedEdge> cells2;
    public IndexedEdge scratch;
    private MiVolumeTopologyExplicitI<Cell> topology;

    public void resetState(){
        cells.clear();
        timeStamp=MxTimeStamp.getTimeStamp();
    }
    public void initCapacity(long cellCapacity){
        resetState();
        cells2 =new PrimeHashSet<IndexedEdge>(cellCapacity);
        scratch =new IndexedEdge();
    }



}
