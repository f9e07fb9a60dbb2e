package unnamed;

import com.calnedor.meshvizxlm.extractors.cell.MxCellExtract;
import com.calnedor.meshvizxlm.extractors.cell.MxTetrahedronCellExtract;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

import java.util.ArrayList;

/**
 * Tetrahedron cell: nodes 0 to 2 form the base triangle and node 3 is the apex.
 */
public class TetrahedronCell implements FlaggedVolumeCell {

    /**
     * Facet 0 is the base. Facets 1 to 3 go through apex 3, wound like the triangles of PyramidCell.
     */
    private static final int[][] FACET_NODES = {
        new int[] { 0, 1, 2 },
        new int[] { 0, 3, 1 },
        new int[] { 1, 3, 2 },
        new int[] { 2, 3, 0 }
    };

    private long[] nodes = new long[4];

    @Override
    public int getNumFacets() {
        return 4;
    }

    @Override
    public double[] getFacetCenter(int index, MiGeometryI geom) {
        int[] nodeNums = FACET_NODES[index];

        double[] sums = new double[] { 0, 0, 0 };
        for (int i = 0; i < 3; i += 1) {
            double[] coords = geom.getCoord(nodes[nodeNums[i]]);
            sums[0] += coords[0];
            sums[1] += coords[1];
            sums[2] += coords[2];
        }
        sums[0] /= 3;
        sums[1] /= 3;
        sums[2] /= 3;
        return sums;
    }

    @Override
    public double[] getCenter(MiGeometryI geometry) {
        return MxCellExtract.getCenter(geometry, this);
    }

    @Override
    public int getNumNodes() {
        return 4;
    }

    @Override
    public long getNodeIndex(int localIndex) {
        return nodes[localIndex];
    }

    @Override
    public boolean isPointInsideCell(MiGeometryI geometry, double[] point, double[] parametric) {
        return MxTetrahedronCellExtract.isPointInsideCell(geometry, this, point, parametric);
    }

    @Override
    public double getRelativeSize(MiGeometryI geometry) {
        return MxTetrahedronCellExtract.getLongestEdgeLength(geometry, this);
    }

    @Override
    public int[] getIsosurfTopology(int caseId, int[] triangles) {
        return MxTetrahedronCellExtract.getIsosurfTopology(caseId, triangles);
    }

    /**
     * The caller's array is reused only when it holds three entries; callers must use the return
     * value.
     */
    @Override
    public long[] getNodesIndexOfFacet(int facetIndex, long[] nodeIndices) {
        if (nodeIndices == null || nodeIndices.length != 3) {
            nodeIndices = new long[3];
        }
        nodeIndices[0] = nodes[FACET_NODES[facetIndex][0]];
        nodeIndices[1] = nodes[FACET_NODES[facetIndex][1]];
        nodeIndices[2] = nodes[FACET_NODES[facetIndex][2]];
        return nodeIndices;
    }

    /**
     * Bit n is set when node n is flagged.
     */
    @Override
    public int getMarchingCaseId(boolean[] flagArray, long arrayStart) {
        int caseId = 0;
        if (flagArray[(int) (nodes[0] - arrayStart)])
            caseId = 1;
        if (flagArray[(int) (nodes[1] - arrayStart)])
            caseId |= 2;
        if (flagArray[(int) (nodes[2] - arrayStart)])
            caseId |= 4;
        if (flagArray[(int) (nodes[3] - arrayStart)])
            caseId |= 8;
        return caseId;
    }

    /**
     * Builds the same bit mask as getMarchingCaseId from flags by local node.
     */
    @Override
    public int countFlagged(ArrayList<Boolean> flags) {
        int caseId = 0;
        if (flags.get(0))
            caseId = 1;
        if (flags.get(1))
            caseId |= 2;
        if (flags.get(2))
            caseId |= 4;
        if (flags.get(3))
            caseId |= 8;
        return caseId;
    }

    public TetrahedronCell(long n0, long n1, long n2, long n3) {
        nodes[0] = n0;
        nodes[1] = n1;
        nodes[2] = n2;
        nodes[3] = n3;
    }

    /**
     * Copies the first four entries of nodes.
     */
    public TetrahedronCell(long[] nodes) {
        System.arraycopy(nodes, 0, this.nodes, 0, 4);
    }

    /**
     * Copies the three base nodes; apexNode becomes node 3.
     */
    public TetrahedronCell(long[] nodes, long apexNode) {
        System.arraycopy(nodes, 0, this.nodes, 0, 3);
        this.nodes[3] = apexNode;
    }
}
