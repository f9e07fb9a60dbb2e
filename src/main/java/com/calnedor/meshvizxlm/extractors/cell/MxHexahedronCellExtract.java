package com.calnedor.meshvizxlm.extractors.cell;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CellPermutation;
import unnamed.HexCellSymmetry;
import unnamed.MarchingCaseTable;

/**
 * <code>MxHexahedronCellExtract</code> is a class to define methods to extract isosurfaces on hexahedron cells of mesh data set.
 * Nodes 0 to 3 turn counterclockwise at the bottom, nodes 4 to 7 lie above them.
 * Edges 0 to 3 join the bottom nodes (0-1, 1-2, 2-3, 3-0), edges 4 to 7 the top nodes, edges 8 to 11 join
 * node n to node n+4, as the HexCellSymmetry tables number them.
*/
public class MxHexahedronCellExtract extends MxCellExtract {

    public static MxHexahedronCellExtract instance = new MxHexahedronCellExtract();

    public static MarchingCaseTable topology;

    /**
     * Node pairs of the 12 edges.
     */
    private static final int[][] EDGES = {{0, 1}, {1, 2}, {2, 3}, {3, 0}, {4, 5}, {5, 6}, {6, 7}, {7, 4}, {0, 4}, {1, 5}, {2, 6}, {3, 7}};

    protected MxHexahedronCellExtract() {}

    /**
     * Adds the empty case to the case table.
     */
    public static void initBaseTopology() {
        topology.addCase(new HexCellSymmetry(0, 0));
    }

    /**
     * Adds the 14 patterns of a cut hexahedron. Each pattern gives its edges as triangle strips
     * separated by -1; a face with two opposite nodes below the value keeps them apart.
     * As written, the strips wind to face the nodes that are not set; addPattern reverses them.
     */
    public static void initPatterns() {
        addPattern(new HexCellSymmetry(1, 1), new Integer[]{0, 3, 8});
        addPattern(new HexCellSymmetry(2, 3), new Integer[]{1, 3, 9, 8});
        addPattern(new HexCellSymmetry(3, 5), new Integer[]{0, 3, 8, -1, 1, 10, 2});
        addPattern(new HexCellSymmetry(4, 7), new Integer[]{2, 3, 10, 8, 9});
        addPattern(new HexCellSymmetry(5, 15), new Integer[]{8, 9, 11, 10});
        addPattern(new HexCellSymmetry(6, 20), new Integer[]{1, 10, 2, -1, 4, 8, 7});
        addPattern(new HexCellSymmetry(7, 21), new Integer[]{0, 3, 4, 7, -1, 1, 10, 2});
        addPattern(new HexCellSymmetry(8, 23), new Integer[]{2, 3, 10, 7, 9, 4});
        addPattern(new HexCellSymmetry(9, 26), new Integer[]{0, 9, 1, -1, 2, 11, 3, -1, 4, 8, 7});
        addPattern(new HexCellSymmetry(10, 27), new Integer[]{1, 2, 9, 11, 4, 7});
        addPattern(new HexCellSymmetry(11, 29), new Integer[]{0, 1, 4, 10, 7, 11});
        addPattern(new HexCellSymmetry(12, 30), new Integer[]{4, 8, 7, -1, 0, 9, 3, 10, 11});
        addPattern(new HexCellSymmetry(13, 60), new Integer[]{1, 10, 3, 11, -1, 5, 9, 7, 8});
        addPattern(new HexCellSymmetry(14, 90), new Integer[]{0, 9, 1, -1, 2, 11, 3, -1, 4, 8, 7, -1, 5, 6, 10});
    }

    /**
     * Adds the pattern and every case reached from it by the rotations about the three axes.
     * The strips are reversed first, so that the polygons face the set nodes on a positively
     * oriented cell, as in the other cell tables. The case table adds the complement of each case with it.
     */
    private static void addPattern(CellPermutation cfg, Integer[] nodes) {
        List<Integer> map = new ArrayList<Integer>();
        Collections.addAll(map, nodes);
        cfg.shiftRotation(map);
        cfg.setNodes(map);

        List<CellPermutation> pending = new ArrayList<CellPermutation>();
        pending.add(cfg);
        while (!pending.isEmpty()) {
            cfg = pending.remove(pending.size() - 1);
            if (topology.getCase(cfg.getOrientation()) != null) {
                continue;
            }
            topology.addCase(cfg);
            pending.add(cfg.getRotated(1));
            pending.add(cfg.getRotatedBy(1));
            pending.add(cfg.getMirrored(1));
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
        topology = new MarchingCaseTable(256);

        initBaseTopology();
        initPatterns();

        initialized = true;
        return true;
    }

    public static boolean initialized = ensureInitialized();

    /**
     * Returns the edges cut in the given case of the hexahedron table, as
     * MxCellExtract.getIsosurfTopology(MarchingCaseTable, int, int[]) lists them.
     */
    public static int[] getIsosurfTopology(int caseId, int[] nodes) {
        if (caseId < 0 || caseId > 255) {
            throw new IllegalArgumentException("hexahedron case " + caseId + " is not in 0..255");
        }
        return getIsosurfTopology(topology, caseId, nodes);
    }

    /**
     * Determines if a point is inside a cell.
     * Based on the position of a point, determine if is contained by a cell and compute the shape function.
     * @param geometry The geometry of current mesh.
     * @param cell The current cell of mesh to be extracted.
     * @param point Point for which we want to compute the shape values.
     * @param shape The value of shape functions.
     * @return Returns a bool value that determine if a point is contained by a given cell or not.
     */
    public static boolean isPointInsideCell(MiGeometryI geometry, MiVolumeCell cell, double[] point, double[] shape) {
        return isInsideCell(toLocalCoords(geometry, cell, point), shape);
    }

    /**
     * Tells whether the local coordinates lie in the unit cube and, if so, fills shape with the
     * shape function values there.
     */
    public static boolean isInsideCell(double[] local, double[] shape) {
        final double epsilon = 1.0e-5;
        boolean isInside = (-epsilon < local[0] && local[0] < 1.0 + epsilon &&
                -epsilon < local[1] && local[1] < 1.0 + epsilon &&
                -epsilon < local[2] && local[2] < 1.0 + epsilon);

        if (isInside) {
            computeHexahedronShape(local, shape);
        }

        return isInside;
    }

    /**
     * Get the dimension of the element.
     * @return Returns <code>int</code> dimension of the element.
     */
    @Override
    public int getDimension() {
        return 3;
    }

    /**
     * Get the length of the longest edge of the element.
     * @param geometry The geometry of current mesh.
     * @param cell The current cell of mesh to be extracted.
     * @return Returns the length of the longest line.
     */
    static public double getLongestEdgeLength(MiGeometryI geometry, MiVolumeCell cell) {
        return getLongestEdgeLength(geometry, cell, 8, EDGES);
    }

    /**
     * Compute the values of all shape functions at given coordinates.
     * @param coords The coordinates where shape functions will be evaluated.
     * @param shape The values of shape functions.
     */
    @Override
    public void computeShapeFunctions(double[] coords, double[] shape) {
        computeHexahedronShape(coords, shape);
    }

    /**
     * Compute the values of shape function derivatives at given coordinates.
     * @param coords The coordinates where shape function derivatives will be evaluated.
     * @param derivatives The values of shape functions.
     */
    @Override
    public void getShapeDerivatives(double[] coords, double[] derivatives) {
        computeHexahedronDerivatives(coords, derivatives);
    }

    /**
     * Get the number of nodes of the element.
     * @return Returns the number of nodes in the element.
     */
    @Override
    public int getNodeCount() {
        return 8;
    }

    public static void computeHexahedronShape(double[] coords, double[] shape) {
        double u = coords[0];
        double v = coords[1];
        double w = coords[2];

        double omu = 1.0 - u;
        double omv = 1.0 - v;
        double omw = 1.0 - w;

        shape[0] = omu * omv * omw;
        shape[1] = u * omv * omw;
        shape[2] = u * v * omw;
        shape[3] = omu * v * omw;

        shape[4] = omu * omv * w;
        shape[5] = u * omv * w;
        shape[6] = u * v * w;
        shape[7] = omu * v * w;
    }

    // derivatives with respect to u in [0..7], v in [8..15] and w in [16..23]
    private static void computeHexahedronDerivatives(double[] coords, double[] derivatives) {
        double u = coords[0];
        double v = coords[1];
        double w = coords[2];

        double omu = 1.0 - u;
        double omv = 1.0 - v;
        double omw = 1.0 - w;

        derivatives[0] = -omv * omw;
        derivatives[1] = omv * omw;
        derivatives[2] = v * omw;
        derivatives[3] = -v * omw;
        derivatives[4] = -omv * w;
        derivatives[5] = omv * w;
        derivatives[6] = v * w;
        derivatives[7] = -v * w;

        derivatives[8] = -omu * omw;
        derivatives[9] = -u * omw;
        derivatives[10] = u * omw;
        derivatives[11] = omu * omw;
        derivatives[12] = -omu * w;
        derivatives[13] = -u * w;
        derivatives[14] = u * w;
        derivatives[15] = omu * w;

        derivatives[16] = -omu * omv;
        derivatives[17] = -u * omv;
        derivatives[18] = -u * v;
        derivatives[19] = -omu * v;
        derivatives[20] = omu * omv;
        derivatives[21] = u * omv;
        derivatives[22] = u * v;
        derivatives[23] = omu * v;
    }

    public static double[] toLocalCoords(MiGeometryI geometry, MiVolumeCell cell, double[] coords) {
        return findVolumeLocalCoords(instance, geometry, cell, coords);
    }
}
