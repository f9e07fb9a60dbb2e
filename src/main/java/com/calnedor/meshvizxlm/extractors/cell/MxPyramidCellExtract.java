package com.calnedor.meshvizxlm.extractors.cell;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CellPermutation;
import unnamed.MarchingCaseTable;
import unnamed.PentaCell;

/**
 * <code>MxPyramidCellExtract</code> is a class to define methods to extract isosurfaces on pyramid cells of mesh data set.
 * Nodes 0 to 3 form the base, node 4 is the apex. Edges 0 to 3 join the base nodes (0-1, 1-2, 2-3, 3-0),
 * edges 4 to 7 join base node n to the apex, as the PentaCell tables number them.
*/
public abstract class MxPyramidCellExtract extends MxCellExtract {

    public static MarchingCaseTable topology;

    /**
     * Node pairs of the 8 edges.
     */
    private static final int[][] EDGES = {{0, 1}, {1, 2}, {2, 3}, {3, 0}, {0, 4}, {1, 4}, {2, 4}, {3, 4}};

    /**
     * The two halves of the pyramid, split along the base diagonal 0-2, as node numbers.
     */
    private static final int[][] HALVES = {{0, 1, 2, 4}, {0, 2, 3, 4}};

    /**
     * Adds the empty case to the case table.
     */
    public static void initBaseTopology() {
        topology.addCase(new PentaCell(0, 0));
    }

    /**
     * Adds the 5 patterns of a cut pyramid, edges given as triangle strips separated by -1.
     * A base with two opposite nodes below the value keeps them apart. As written, the strips
     * wind to face the nodes that are not set; addPattern reverses them.
     */
    public static void initPatterns() {
        addPattern(new PentaCell(1, 1), new Integer[]{0, 3, 4});
        addPattern(new PentaCell(2, 3), new Integer[]{1, 3, 5, 4});
        addPattern(new PentaCell(3, 5), new Integer[]{0, 3, 4, -1, 1, 6, 2});
        addPattern(new PentaCell(4, 7), new Integer[]{2, 3, 6, 4, 5});
        addPattern(new PentaCell(5, 15), new Integer[]{4, 5, 7, 6});
    }

    /**
     * Adds the pattern and its rotations about the apex axis; the strips are reversed first, so
     * that the polygons face the set nodes on a positively oriented cell, as in the other cell
     * tables. The case table adds the complement of each case with it.
     */
    private static void addPattern(CellPermutation cfg, Integer[] nodes) {
        List<Integer> map = new ArrayList<Integer>();
        Collections.addAll(map, nodes);
        cfg.shiftRotation(map);
        cfg.setNodes(map);

        for (int i = 0; i < 4; i++) {
            if (topology.getCase(cfg.getOrientation()) == null) {
                topology.addCase(cfg);
            }
            cfg = cfg.getRotatedBy(1);
        }
    }

    /**
     * Assures that this element is initialized.
     * @return returns true if the element is initialized.
     */
    public static boolean ensureInitialized() {
        if (initialized) {
            return true;
        }
        topology = new MarchingCaseTable(32);

        initBaseTopology();
        initPatterns();

        initialized = true;
        return true;
    }

    public static boolean initialized = ensureInitialized();

    /**
     * Returns the edges cut in the given case of the pyramid table, as
     * MxCellExtract.getIsosurfTopology(MarchingCaseTable, int, int[]) lists them.
     */
    public static int[] getIsosurfTopology(int caseId, int[] nodes) {
        if (caseId < 0 || caseId > 31) {
            throw new IllegalArgumentException("pyramid case " + caseId + " is not in 0..31");
        }
        return getIsosurfTopology(topology, caseId, nodes);
    }

    /**
     * Determines if a point is inside a cell.
     * The pyramid is split into two tetrahedra along its base diagonal 0-2; the shape values are
     * those of the tetrahedron that holds the point, 0 on the node it lacks.
     * @param geometry The geometry of current mesh.
     * @param cell The current cell of mesh to be extracted.
     * @param point Point for which we want to compute the shape values.
     * @param shape The value of shape functions.
     * @return Returns a bool value that determine if a point is contained by a given cell or not.
     */
    public static boolean isPointInsideCell(MiGeometryI geometry, MiVolumeCell cell, double[] point, double[] shape) {
        MxHalfPyramidCell half = new MxHalfPyramidCell();
        double[] tetraShape = new double[4];
        for (int[] nodes : HALVES) {
            half.setNodeIds(cell.getNodeIndex(nodes[0]), cell.getNodeIndex(nodes[1]),
                    cell.getNodeIndex(nodes[2]), cell.getNodeIndex(nodes[3]));
            if (half.isPointInsideCell(geometry, point, tetraShape)) {
                for (int i = 0; i < 5; i++) {
                    shape[i] = 0;
                }
                for (int i = 0; i < 4; i++) {
                    shape[nodes[i]] = tetraShape[i];
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Get the length of the longest edge of the element.
     * @param geometry The geometry of current mesh.
     * @param cell The current cell of mesh to be extracted.
     * @return Returns the length of the longest line.
     */
    static public double getLongestEdgeLength(MiGeometryI geometry, MiVolumeCell cell) {
        return getLongestEdgeLength(geometry, cell, 5, EDGES);
    }
}
