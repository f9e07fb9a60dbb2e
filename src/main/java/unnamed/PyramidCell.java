/*
 * Models a five-node pyramid: four base nodes at local indices 0 to 3 and the apex at 4. Facet
 * queries read the FACET_NODES table, while the center, the point-inside test, the size and the
 * isosurface topology are delegated to the library's pyramid extraction. The marching-case and
 * flag methods build the same five-bit mask, with one bit per node.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.cell.MxPyramidCellExtract;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

import java.util.ArrayList;

public class PyramidCell implements FlaggedVolumeCell {


    /**
     * Facet 0 is the quadrilateral base and facets 1 to 4 are triangles. The triangles are padded
     * with -1 so that every row has four entries.
     */
    private static final int[][] FACET_NODES = {
        new int[] { 0, 1, 2, 3},
        new int[] { 0, 4, 1, -1 },
        new int[] { 1, 4, 2, -1 },
        new int[] { 2, 4, 3, -1 },
        new int[] { 3, 4, 0, -1 }
    };

    private long[] nodes = new long[5];

    @Override
    public int getNumFacets() {
        return 5;
    }

    public int getEdgeCount() {
        return 8;
    }

    @Override
    public double[] getFacetCenter(int index, MiGeometryI geom) {
        int[] nodeNums = FACET_NODES[index];

        double[] sums = new double[] { 0, 0, 0 };
        // Only facet 0 has four nodes, so the -1 padding in the triangle rows is never read.
        int numNodes;
        switch (index) {
            case 0:
                numNodes = 4; break;
            default:
                numNodes = 3;
        }
        for (int i = 0; i < numNodes; i += 1) {
            double[] coords = geom.getCoord(nodes[nodeNums[i]]);
            sums[0] += coords[0];
            sums[1] += coords[1];
            sums[2] += coords[2];
        }
        sums[0] /= numNodes;
        sums[1] /= numNodes;
        sums[2] /= numNodes;
        return sums;

    }

    @Override
    public double[] getCenter(MiGeometryI geometry) {
        return MxPyramidCellExtract.getCenter(geometry, this);
    }

    @Override
    public int getNumNodes() {
        return 5;
    }

    @Override
    public long getNodeIndex(int localIndex) {
        return nodes[localIndex];
    }

    @Override
    public boolean isPointInsideCell(MiGeometryI geometry, double[] point, double[] parametric) {
        return MxPyramidCellExtract.isPointInsideCell(geometry, this, point, parametric);
    }

    @Override
    public double getRelativeSize(MiGeometryI geometry) {
        return MxPyramidCellExtract.getLongestEdgeLength(geometry, this);
    }

    @Override
    public int[] getIsosurfTopology(int caseId, int[] triangles) {
        return MxPyramidCellExtract.getIsosurfTopology(caseId, triangles);
    }

    @Override
    public long[] getNodesIndexOfFacet(int facetIndex, long[] nodeIndices) {
        switch(facetIndex) {
            case 0:
                // The caller's buffer is reused only when its length matches the facet size
                // exactly, so callers must use the returned array.
                if (nodeIndices == null || nodeIndices.length != 4) {
                    nodeIndices = new long[4];
                }
                nodeIndices[0] = nodes[FACET_NODES[facetIndex][0]];
                nodeIndices[1] = nodes[FACET_NODES[facetIndex][1]];
                nodeIndices[2] = nodes[FACET_NODES[facetIndex][2]];
                nodeIndices[3] = nodes[FACET_NODES[facetIndex][3]];
                break;
            default:
                if (nodeIndices == null || nodeIndices.length != 3) {
                    nodeIndices = new long[3];
                }
                nodeIndices[0] = nodes[FACET_NODES[facetIndex][0]];
                nodeIndices[1] = nodes[FACET_NODES[facetIndex][1]];
                nodeIndices[2] = nodes[FACET_NODES[facetIndex][2]];
        }
        return nodeIndices;
    }

    /**
     * Bit k is set when node k is flagged. For example, with nodes 0 and 4 flagged the case is 1 |
     * 16 = 17.
     */
    @Override
    public int getMarchingCaseId(boolean[] flagArray, long arrayStart) {
        byte caseId = 0;
        // flagArray covers a range of nodes starting at arrayStart, so every node index must fall
        // inside that range.
        if (flagArray[(int) nodes[0] - (int) arrayStart])
            caseId = 1;
        if (flagArray[(int) nodes[1] - (int) arrayStart])
            caseId |= 2;
        if (flagArray[(int) nodes[2] - (int) arrayStart])
            caseId |= 4;
        if (flagArray[(int) nodes[3] - (int) arrayStart])
            caseId |= 8;
        if (flagArray[(int) nodes[4] - (int) arrayStart])
            caseId |= 16;

        // When all five nodes are flagged the case becomes 0, the same as when none are flagged.
        if (caseId == 0x1F)
            caseId = 0;
        return caseId;
    }

    public PyramidCell(long n0, long n1, long n2, long n3, long n4) {
        nodes[0] = n0;
        nodes[1] = n1;
        nodes[2] = n2;
        nodes[3] = n3;
        nodes[4] = n4;
    }

    /**
     * Copies nodes.length entries and then writes the apex into slot 4, so the array should hold
     * the four base nodes. An array longer than five throws an exception.
     */
    public PyramidCell(long[] nodes, long apexNode) {
        System.arraycopy(nodes, 0, this.nodes, 0, nodes.length);
        this.nodes[4] = apexNode;
    }

    public PyramidCell(long[] nodes) {
        System.arraycopy(nodes, 0, this.nodes, 0, 5);
    }

    /**
     * All five node indices stay 0.
     */
    public PyramidCell() {

    }

    /**
     * The list entries 0 to 4 stand for the five nodes in order. The method returns the same bit
     * mask as getMarchingCaseId, with all five bits set mapped to 0.
     */
    @Override
    public int countFlagged(ArrayList<Boolean> flags) {
        byte flagCount = 0;
        if (flags.get(0))
            flagCount = 1;
        if (flags.get(1))
            flagCount |= 2;
        if (flags.get(2))
            flagCount |= 4;
        if (flags.get(3))
            flagCount |= 8;
        if (flags.get(4))
            flagCount |= 16;
        if (flagCount == 0x1F)
            flagCount = 0;
        return flagCount;
    }

}
