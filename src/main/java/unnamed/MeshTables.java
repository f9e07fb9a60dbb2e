/*
 * Static lookup tables for hexahedral cells, with accessors that index straight into them, and a
 * method that turns a face number into the four global node ids of that face.
 */
package unnamed;

public class MeshTables extends HexahedralCell {

    public static final byte flags[][] = {

    };

    public static short cellEdges[][] = {

    };

    public static short[][] faceNodes =
        {
            {2, 3},{4, 5},{0, 1}
        };


    public static short[] faceIndices = {
    };

    public static  short[] getEdgeNodes(int cellNodeIndex_) {
        return cellEdges[cellNodeIndex_];
    }

    /**
     * The face number is first mapped through faceIndices, then the four local corner positions of
     * that face pick entries from this cell's nodeIndices. The parameter is reused for the mapped
     * value, and the local array shadows the field, hence this.nodeIndices.
     */
    public long[] getQuadNodes(int cellNodeIndex_){
        long[] nodes = new long[4];
        cellNodeIndex_ = faceIndices[cellNodeIndex_];
        short[] nodeIndices = facetNodes[cellNodeIndex_];
        nodes[0] = this.nodeIndices[nodeIndices[0]];
        nodes[1] = this.nodeIndices[nodeIndices[1]];
        nodes[2] = this.nodeIndices[nodeIndices[2]];
        nodes[3] = this.nodeIndices[nodeIndices[3]];
        return nodes;
    }

    public static  short getFaceIndex(int cellNodeIndex_) {
        return faceIndices[cellNodeIndex_];
    }

    public static  byte[] getFlags(int cellNodeIndex_) {
        return flags[cellNodeIndex_];
    }

}
