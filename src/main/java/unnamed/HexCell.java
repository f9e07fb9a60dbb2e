/*
 * Holds the eight node indices of one hexahedron and answers geometric and topological questions
 * about them. Corner positions come from the supplied geometry, and face and edge node lists come
 * from FACE_NODES and the inherited byte tables. The node array can be refilled from an explicit
 * IJK topology, so a single instance can be reused across many cells. Methods that take an output
 * array write into it and return it.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

public class HexCell extends ByteTables {



    /**
     * Six faces of four local node numbers each, so valid face indices run from 0 to 5.
     */
    public static final short[][] FACE_NODES = {
            new short[] {0, 3, 2, 1},
            new short[] {4, 5, 6, 7},
            new short[] {0, 4, 7, 3},
            new short[] {1, 2, 6, 5},
            new short[] {0, 1, 5, 4},
            new short[] {3, 7, 6, 2},
    };

    /**
     * Public and mutable, and refilled in place by gatherNodes and gatherNodesAt.
     */
    public long[] nodeIndices = new long[8];

    /**
     * Averages the eight corner coordinates with equal weight.
     */
    public double[] getCenter(MiGeometryI geom) {
        double[] sums = new double[]{0,0,0};
        for (int i = 0; i < 8; i += 1) {
            double[] coords = geom.getCoord(nodeIndices[i]);
            sums[0] += coords[0];
            sums[1] += coords[1];
            sums[2] += coords[2];
        }
        sums[0] /= 8;
        sums[1] /= 8;
        sums[2] /= 8;
        return sums;
    }

    public void getScaledCorners(MiGeometryI geom, double scale, double[] corners) {

        // With a scale of 1 the corners are copied unchanged, which skips computing the center.
        if (scale == 1) {
            // No offset required
            int index = 0;
            for (int i = 0; i < 8; i += 1) {
                double[] node = geom.getCoord(nodeIndices[i]);
                corners[index++] = node[0];
                corners[index++] = node[1];
                corners[index++] = node[2];
            }
        }
        else {
            double[] offset = getCenter(geom);
            // Scaling about the center c gives c + s(p - c) = s·p + (1 - s)·c, so the offset is
            // the center times (1 - s). For example, with s = 0.5, c = 2 and p = 4 the result is 2
            // + 1 = 3.
            double unscale = 1 - scale;
            offset[0] *= unscale;
            offset[1] *= unscale;
            offset[2] *= unscale;

            int index = 0;
            // corners must hold at least 24 doubles, with x, y and z written for each of the eight
            // corners in order.
            for (int i = 0; i < 8; i += 1) {
                double[] node = geom.getCoord(nodeIndices[i]);
                corners[index++] = node[0] * scale + offset[0];
                corners[index++] = node[1] * scale + offset[1];
                corners[index++] = node[2] * scale + offset[2];
            }
        }
    }

    public short[] getFaceNodes(short index) {
        return FACE_NODES[index];
    }

    /**
     * storageIndex supplies the i, j and k values in positions 0, 1 and 2.
     */
    public void gatherNodesAt(MiHexahedronTopologyExplicitIjk topology, int[] storageIndex) {
        topology.getCellNodeIndices(storageIndex[0], storageIndex[1], storageIndex[2], nodeIndices);
    }

    public void gatherNodes(MiHexahedronTopologyExplicitIjk topology, int i, int j, int k) {
        topology.getCellNodeIndices(i, j, k, nodeIndices);
    }

    public long getNodeIndex(int localIndex) { return nodeIndices[localIndex]; }

    public long[] getFaceNodeIds(int index, long[] nodeIds) {
        // The face index is remapped through blankBytes before it is looked up, so this method can
        // return a different face than getFaceNodesInto does for the same index.
        index = (short) blankBytes[index];
        short[] nodeNums = FACE_NODES[index];
        for (int i = 0; i < 4; i += 1) {
            nodeIds[i] = nodeIndices[nodeNums[i]];
        }
        return nodeIds;
    }

    /**
     * Looks the face up directly, and nodeIds must hold at least four entries.
     */
    public long[] getFaceNodesInto(int faceIndex, long[] ids) {
        short[] nodeNums = FACE_NODES[faceIndex];
        ids[0] = nodeIndices[nodeNums[0]];
        ids[1] = nodeIndices[nodeNums[1]];
        ids[2] = nodeIndices[nodeNums[2]];
        ids[3] = nodeIndices[nodeNums[3]];
        return ids;
    }

    public boolean sharesFace(HexCell cell2, byte localIndex) {
        short[] nonRepeating = FACE_NODES[localIndex];
        // The face of cell2 that is compared is chosen by remapping localIndex through blankBytes.
        short localIndex2 = (short) blankBytes[localIndex];
        short[] nonRepeating2 = FACE_NODES[localIndex2];

        // The second face is read in the order 0, 3, 2, 1, so it matches only when its nodes are
        // listed in the opposite winding from the same starting node.
        return this.nodeIndices[nonRepeating[0]] == cell2.nodeIndices[nonRepeating2[0]]
            && this.nodeIndices[nonRepeating[1]] == cell2.nodeIndices[nonRepeating2[3]]
            && this.nodeIndices[nonRepeating[2]] == cell2.nodeIndices[nonRepeating2[2]]
            && this.nodeIndices[nonRepeating[3]] == cell2.nodeIndices[nonRepeating2[1]];
    }

    /**
     * The two endpoints of edge i come from two parallel tables, one giving the first endpoint and
     * one giving the second.
     */
    public void getEdgeNodes(int i, long[] nodeIds) {
        long v1 = nodeIndices[repeatingPattern[i]];
        long v2 = nodeIndices[ByteTables.EMPTY_BYTES[i]];

        // The smaller index always goes first, so an edge gives the same pair no matter which
        // direction it was stored in.
        if (v1 < v2) {
            nodeIds[0] = v1;
            nodeIds[1] = v2;
        }
        else {
            nodeIds[0] = v2;
            nodeIds[1] = v1;
        }
    }

    public double getLongestEdge(MiGeometryI geometry) {
        double longest = 0;
        // Each corner is fetched once, because every corner is shared by several edges.
        double[][] points = new double[8][];
        for (int i = 0; i < 8; i += 1) {
            points[i] = geometry.getCoord(nodeIndices[i]);
        }

        // Twelve edges are scanned, and the result stays 0 only if every edge has length zero.
        for (int i = 0; i < 12; i += 1) {
            int a = ByteTables.repeatingPattern[i];
            int b = ByteTables.EMPTY_BYTES[i];
            double[] ptA = points[a];
            double[] ptB = points[b];
            double dx = ptA[0] - ptB[0],
                    dy = ptA[1] - ptB[1],
                    dz = ptA[2] - ptB[2];
            double len = Math.sqrt((dx * dx) + (dy * dy) + (dz * dz));
            if (len > longest)
                longest = len;
        }
        return longest;
    }

    public HexCell(long i, long i1, long i2, long i3, long i4, long i5, long i6, long i7) {
        nodeIndices[0] = i;
        nodeIndices[1] = i1;
        nodeIndices[2] = i2;
        nodeIndices[3] = i3;
        nodeIndices[4] = i4;
        nodeIndices[5] = i5;
        nodeIndices[6] = i6;
        nodeIndices[7] = i7;
    }

    public HexCell() {
        // Every node index starts at 0 until gatherNodes or gatherNodesAt fills the array.
        this(0, 0, 0, 0, 0, 0, 0, 0);
    }

}
