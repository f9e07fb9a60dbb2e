package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryIj;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyIj;

import java.util.BitSet;

/**
 * A base class adding functionality
 * to a bitset of cell values that pass some cell filter, for a 2d flat slice through the domain.
 * 
 * A mask of cell values specifies which cells are valid,
 * and an area filtering method determines how the cell is included
 * (all vertices in, centroid in, final cell outline in, etc).
 * Provides a reusable mesh for this kind of analysis.
 * 
 * The method 'isCellAccepted' is intended to be overridden by subclasses, which
 * provide different behavior for including the cells, ranging from simply testing if any
 * of its vertices pass the cell mask, to a check on the centroid, and others.
 * 
 * We have to compute the linear indices of each point, since flattening the 3d to 2d coordinates
 * makes it more awkward to access the points in a quad cell.
 *
 */
public abstract class CurvilinearSliceExtractor extends ExtractorCallbackHolder {
    
    public ExtractedCurvilinearSurfaceMesh mesh;
    public long[] cellStamps=null;
    
    /**
     * Build a mask of booleans indicating if the point
     * passes the cell filter.
     * 
     * Builds the grid points and passes it into the point criteria function
     * 
     * @param cellLimit number of 'quads' along each direction in the plane, for indexing (this is not the actual number of points)
     * @param start  3d vector starting location, in world coordinates
     * @param iStep  3d vector stepping in each 'i' direction, in world coordinates
     * @param jStep  3d vector stepping in each 'j' direction, in world coordinates
     * @param filter user-defined hook to test point set acceptance
     * @return the points that pass the filter, by linear index
     */
    public BitSet buildCellMask(int cellLimit, double[] start, double[] iStep, double[]jStep,
            MiCellFilter filter){
        int nPoints=(cellLimit+1)*(cellLimit+1);
        int linearIndex=0;
        BitSet cells=new BitSet( nPoints );
        cellStamps=new long[nPoints];
        for (int j=0;j<=cellLimit;++j){
            double x=start[0];
            double y=start[1];
            double z=start[2];
            for(int i=0;i<=cellLimit;++i){
                double[] currentVertex={x, y, z};
                mesh.setPoint(i, j, currentVertex);
                cells.set(linearIndex, isCellAccepted( currentVertex, filter));
                cellStamps[linearIndex]=getStamp();
                ++linearIndex;
                x+=iStep[0];
                y+=iStep[1];
                z+=iStep[2];
            }
            start[0]+=jStep[0];
            start[1]+=jStep[1];
            start[2]+=jStep[2];
        }
        return cells;
    }

    /**
     * Get a cell stamping value. 
     * Subclasses can override this method
     * to define their own methods of tracking cell and point
     * revisions.
     * 
     * @return unique stamping value for a point.
     */
    public abstract long getStamp();
    
    /**
     * Meat of the algorithm.
     * 
     * Determine, based on the location and nature of the point,
     * whether it should  be included in the cell set or not.
     * 
     * @param point the point to test
     * @param filter the cell filter
     * @return true if the point is accepted
     */
    public abstract boolean isCellAccepted(double[] point, MiCellFilter filter);
    
    /**
     * Creates a new 2-D quad plane slice, using a provided size
     * to instantiate the topology, for the new plane determined by
     * 'normal' and a signed 'normalDistance' value.
     * 
     * 
     */
    public MeXSurfaceMeshCurvilinear<MeXTopologyIj, MeXGeometryIj> extractCurvilinearSurface(
            SbVec3d normal,  double normalDistance, 
            double planeResolution, MiCellFilter filter, BoundingBox bbox){
        fireBeginCallback(true, true, false);
        mesh.clearSets();

        SbVec3d normDir=new SbVec3d(normal);
        normDir.normalize();
        double minX=bbox.getMinX(), minY=bbox.getMinY(), minZ=bbox.getMinZ(), 
                maxX=bbox.getMaxX(), maxY=bbox.getMaxY(), maxZ=bbox.getMaxZ();
        SbVec3d radialVector=new SbVec3d( maxX-minX, maxY-minY, maxZ-minZ);
        final double rad=radialVector.length();
         int nPlanes = (int) ( 1+rad / Math.abs(planeResolution) );
        
         if (nPlanes%2!=0) ++nPlanes;
         
        mesh.resize(nPlanes, nPlanes);


         //to choose the starting corner, we get the midpoint,
        //translate it to the plane distance in the normal direction, 
        //then step back by half of the point grid count in each direction
            SbVec3d midpoint=new SbVec3d( radialVector);
            midpoint.multiply(.5);
            midpoint.setValue( 
                midpoint.getValue()[0]+minX,
                midpoint.getValue()[1]+minY,
                midpoint.getValue()[2]+minZ);
            

            double midDist=normalDistance-normDir.dot(midpoint);
            SbVec3d planePoint=new SbVec3d(normDir);
            planePoint.multiply(  midDist);
            planePoint.add(midpoint);

            //create a perpendicular vector
            SbVec3d perp2=(normDir.getX()==0 && normDir.getY()==0)? new SbVec3d(1,0,0)
             : (new SbVec3d(-normDir.getY(), normDir.getX(), 0));
            perp2.normalize();
            SbVec3d perp=normDir.cross(perp2);
            
            perp2.multiply( planeResolution);
            perp.multiply( planeResolution);
            //the starting point is half the points distance from the plane point
            SbVec3d startPoint=new SbVec3d( perp2);
            startPoint.add( perp );
            startPoint.multiply( nPlanes/2.0);
            startPoint.negate();
            startPoint.add(planePoint);


            double[] basePoint= startPoint.getValue();
            double[] perp2Copy=perp2.getValue();
            double[] perpCopy=perp.getValue();
            BitSet cells=buildCellMask(nPlanes, basePoint, perp2Copy, perpCopy, filter);
            //and finally get the nodes, which should be the points themselves
            SurfaceTopology topo=new SurfaceTopology(mesh);
            for(int i=0;i<nPlanes;++i){
                for(int j=0;j<nPlanes;++j){
                    MiSurfaceCell c=topo.buildCell(i, j);
                    boolean isDead=false;
                    for(int k=0;k<c.getNumNodes();++k){
                        isDead|=!cells.get((int)c.getNodeIndex(k));
                    }
                     mesh.setDead(i, j, isDead);   
                }
            }


        fireEndCallback(true, true, false);

         return mesh;
    }
    
    /**
     * @return the extracted surface mesh
     */
    public MeXSurfaceMeshCurvilinear<MeXTopologyIj, MeXGeometryIj> getSurface(){
        return mesh;
    }
    
    public CurvilinearSliceExtractor(){
        mesh=new ExtractedCurvilinearSurfaceMesh();
    }
}
