package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * A line mesh that records a cell id, and optionally a coordinate,
 * for each added vertex.
 * 
 *
 */
public class  CellRecordList  extends CurvilinearLineMesh{
    private ArrayList<Double> coords;
    private ByteBuffer buffer;
    public List<Long> cellIds;

    
    /**
     * cellId and index are stored in two different lists.
     * 
     * @param vertex - the vertex
     * @param cellId - the cell id
     * @param coord  - the cell coordinate
     */
    public void addCell( double[] vertex, long cellId, double[] coord){

        final long previousSize = geometry.getSize();
        geometry.addCoord(  vertex);
        cellIds.add(cellId);
        if (coord!=null){
            coords.add(coord[0]);
            coords.add(coord[1]);
            coords.add(coord[2]);
        }
        
        
        if (previousSize>0)topology.addCell();
    }

    /**
     * 
     * Constructs with a preallocated capacity
     * 
     * @param maxCapacity the capacity to preallocate
     */
    public CellRecordList(int maxCapacity){
        if (maxCapacity>0){
            geometry.reserve(maxCapacity);
        }
        cellIds=new ArrayList<Long>( maxCapacity);
        coords=new ArrayList<Double>(maxCapacity);
        buffer=null;
    }
    
    /**
     * Constructs with an indeterminate capacity
     */
    public CellRecordList(){
        this(0);
    }
    
    @Override
    public void clear(){
        super.clear();
        cellIds.clear();
        coords.clear();
        buffer=null;
    }
    
    @Override
    public String toString(){
        StringBuffer b=new StringBuffer();
        b.append(EmptyMessages.decrypt(""));
        b.append('\n');
        b.append(super.toString());
        return b.toString();
    }
    
    /**
     * Establishes the buffer of coordinates.
     * Use only this method to request buffer data
     * 
     */
    public void toFloatBuffer(){
        int bufSize=coords.size();
        buffer=ByteBuffer.allocateDirect( bufSize*4 );
        buffer.order( ByteOrder.nativeOrder() );
     
        for(Double d: coords){
            buffer.putFloat(d.floatValue());
        }
        coords.clear();//only clear *after* all points have been loaded
    }
    
    /**
     * Requires that toFloatBuffer be called first.
     * @return the coordinate buffer
     */
    public ByteBuffer getBuffer(){
        return buffer;
    }
    
    public long getCellId(int vertexIndex){
        return cellIds.get(vertexIndex);
    }
    
    /**
     * Get the coordinate of the first vertex
     * @return the first vertex coordinate
     */
    public double[] getFirstCoord(){
        return geometry.getCoord(0L);
    }

}
