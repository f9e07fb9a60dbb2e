package unnamed;

import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;

public class NeighborOffsets {

     
    /**
     * Get the neighbor offsets that go with a particular storage
     * layout, to transform the current node's index into a neighbor node
     * index
     * 
     * @param layout
     * @return an array of index offsets to its 6 neighbors. Some of these may be dead and should be tested 
     */
    public static int[] computeOffsets(int numCellsI,int numCellsJ, int numCellsK, StorageLayoutIJK layout){
        
        int[] result=new int[6];
        switch(layout){
        case IJK:
            result[0]=-1;
            result[1]=1;
            result[2]=-numCellsK*numCellsJ;
            result[3]=-result[2];
            result[4]=-numCellsK;
            result[5]=numCellsK;
            break;
        case IKJ:
            result[0]=-numCellsJ;
            result[1]=numCellsJ;
            result[2]=-numCellsK*numCellsJ;
            result[3]=-result[2];
            result[4]=-1;
            result[5]=1;
            break;
        case JKI:
            result[0]=-numCellsI;
            result[1]=numCellsI;
            result[2]=-1;
            result[3]=1;
            result[4]=-numCellsI*numCellsK;
            result[5]=-result[4];
            break;
        case JIK:
            result[0]=-1;
            result[1]=1;
            result[2]=-numCellsK;
            result[3]=numCellsK;
            result[4]=-numCellsI*numCellsK;
            result[5]=-result[4];
            break;
        case KIJ:
            result[0]=-numCellsI*numCellsJ;
            result[1]=-result[0];
            result[2]=-numCellsJ;
            result[3]=numCellsJ;
            result[4]=-1;
            result[5]=1;
            break;
        case KJI:
        default:
            result[0]=-numCellsI*numCellsJ;
            result[1]=-result[0];
            result[2]=-1;
            result[3]=1;
            result[4]=-numCellsI;
            result[5]=numCellsI;
            break;
        }
        return result;
    }
    
    static private final int[][] offsetTable=new int[][]{
        {0,1,2},{0,2,1},{1,2,0},{1,0,2},{2,0,1},{2,1,0},{2,1,0}
    };

    public static int[] getOffsets(StorageLayoutIJK layout){
         return offsetTable[layout.ordinal()];
    }
}
