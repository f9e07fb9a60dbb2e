package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.topology.MiTopology;

import java.util.Arrays;

/**
 * A stamping class to determine if a plane mesh need to be recreated
 * based on a variety of parameters:
 * Changes in offset and dilation, 
 * changes in orientation, or 
 * changes in the mesh itself.
 *
 */

public class OffsetChangeTracker extends MeshTimeStampTracker {

    private double[] lastOrigin=null;
    private double lastOffset=Double.NEGATIVE_INFINITY, lastScale=Double.NEGATIVE_INFINITY;

    /**
     * Test if the origin value differs from the stored one,
     * and additionally, whether the mesh has been updated 
     * since the last check. 
     * 
     * Use this before a point distance calculation
     * that requires reassessment of which points are within some radial domain.
     * 
     * @param newOrigin
     * @param newOffset
     * @param newScale
     * @param filter
     * @return true if the plane origin and the dilation/offset parameters have changed
     */
    public boolean isChanged( 
            SbVec3d newOrigin, double newOffset, double newScale, MiCellFilter filter){
        return 
                newOffset!=lastOffset ||
                newScale!=lastScale || 
                isStale(filter) ||
        !Arrays.equals( newOrigin.getValue(), lastOrigin);
        
    }
    
    /**
     * Records the stamps of the filter and the current origin, offset and scale.
     */
    public void update( 
            SbVec3d newOrigin, double newOffset, double newScale, MiCellFilter filter){
        this.recordStamps(  filter);
        lastOrigin=new double[3];
        lastOrigin[0]=newOrigin.getValue()[0];
        lastOrigin[1]=newOrigin.getValue()[1];
        lastOrigin[2]=newOrigin.getValue()[2];
        this.lastOffset=newOffset;
        this.lastScale=newScale;
    }
    
    public OffsetChangeTracker(MiTopology topology, MiGeometry geometry){
        super(topology, geometry);
        lastOrigin=null;
        this.lastOffset=Double.NEGATIVE_INFINITY;
        this.lastScale=Double.NEGATIVE_INFINITY;
    }
    

}
