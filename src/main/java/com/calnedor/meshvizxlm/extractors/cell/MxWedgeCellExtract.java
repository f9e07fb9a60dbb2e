/*
 * Supports isosurface extraction on six-node wedge cells: a 64-entry marching case table is built
 * once while the class loads, and getIsosurfTopology reads face pairs from it by case number.
 * Point location maps a world point to local (u, v, w) through findVolumeLocalCoords, tests it
 * against the prism made of a triangle in (u, v) and a 0..1 range in w, and then evaluates the
 * shape functions. The same shape and derivative formulas back the overridden element methods.
 * After reset, ensureInitialized must be called again before getIsosurfTopology, because reset
 * leaves the table null.
 */
package com.calnedor.meshvizxlm.extractors.cell;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CellPermutation;
import unnamed.HexahedronFaces;
import unnamed.LongPair;
import unnamed.MarchingCaseTable;

/**
 * <code>MxWedgeCellExtract</code> is a class to define methods to extract isosurfaces on wedge cells of mesh data set
*/
public class MxWedgeCellExtract extends MxCellExtract {
    /**
     * Only instance of this class, since the constructor is private; toLocalCoords passes it to
     * the shared volume search.
     */
    public static MxWedgeCellExtract instance = new MxWedgeCellExtract();


    /**
     * During class loading this field still holds its default false, so the call builds the table
     * and then stores true here.
     */
    public static boolean initialized = ensureInitialized();
    public static boolean ensureInitialized() {

        if (initialized) {
            return initialized;
        }

        // Sized to 64 entries, the range 0..63 that getIsosurfTopology accepts.
        topology = new MarchingCaseTable(64);


        // The empty case goes in first; each pattern method below then adds its base case and the
        // variants derived from it.
        initBaseTopology();

        initPatternG();
        initPatternF();

        initPatternB();
        initPatternA();
        initPatternC();
        initPatternD();
        initPatternE();
        initPatternH();
        initPatternI();

        initialized = true;
        return true;
    }

    /**
     * This field has no initializer on purpose: ensureInitialized has already filled it during
     * class loading, and an explicit "= null" here would run afterwards and wipe the table.
     */
    public static MarchingCaseTable topology;

    private MxWedgeCellExtract() {}

    /**
     * Adds three cases: the base configuration, then one rotation of it, then one rotation of
     * that. Each getRotated call works on the case returned by the previous addCase, so the
     * rotations chain.
     */
    public static void initPatternA() {
        List<Integer> map = new ArrayList<Integer>();
        CellPermutation cfg = new HexahedronFaces(4, 33);

        Collections.addAll(map, new Integer[]{0, 6, 2, -1, 4, 8, 5});
        cfg.setNodes(map);

        map.clear();

        // the other way to cut the face where the set nodes are opposite: the polygon joining
        // them, given by corner numbers of the list above
        Collections.addAll(map, new Integer[]{0, 1, 5, 3, 4, 2});
        cfg.setAuxNodes(map);

        cfg = topology.addCase(cfg);
        cfg = topology.addCase(cfg.getRotated(1));
        cfg = topology.addCase(cfg.getRotated(1));
    }

    /**
     * Adds the base case and two chained rotations of it, three cases in all, without auxiliary
     * nodes.
     */
    public static void initPatternB() {
        List<Integer> map = new ArrayList<Integer>();
        Collections.addAll(map, new Integer[]{0, 3, 2, 5});
        CellPermutation cfg = new HexahedronFaces(3,9);
        cfg.setNodes(map);

        cfg = topology.addCase(cfg);
        cfg = topology.addCase(cfg.getRotated(1));
        cfg = topology.addCase(cfg.getRotated(1));
    }

    public static void initPatternC() {
        List<Integer> map = new ArrayList<Integer>();
        CellPermutation cfg = new HexahedronFaces(5, 12);

        Collections.addAll(map, new Integer[]{1, 2, 8, -1, 3, 5, 6});
        cfg.setNodes(map);

        map.clear();

        Collections.addAll(map, new Integer[]{0, 1, 5, 3, 4, 2});
        cfg.setAuxNodes(map);

        cfg = topology.addCase(cfg);
        cfg = topology.addCase(cfg.getRotated(1));
        cfg = topology.addCase(cfg.getRotated(1));
    }

    /**
     * Adds a single case: no rotated or mirrored variants are derived.
     */
    public static void initPatternD() {
        List<Integer> map = new ArrayList<Integer>();
        Collections.addAll(map, new Integer[]{6, 8, 7});
        CellPermutation cfg = new HexahedronFaces(6,7);
        cfg.setNodes(map);

        cfg = topology.addCase(cfg);
    }

    /**
     * Adds three cases, as pattern A does, but here both the node list and the auxiliary list hold
     * a -1 entry.
     */
    public static void initPatternE() {
        List<Integer> map = new ArrayList<Integer>();
        CellPermutation cfg = new HexahedronFaces(7, 35);

        Collections.addAll(map, new Integer[]{1, 7, 2, 6, -1, 4, 8, 5});
        cfg.setNodes(map);

        map.clear();

        Collections.addAll(map, new Integer[]{0, 5, 2, -1, 4, 1, 3, 6});
        cfg.setAuxNodes(map);

        cfg = topology.addCase(cfg);
        cfg = topology.addCase(cfg.getRotated(1));
        cfg = topology.addCase(cfg.getRotated(1));
    }

    /**
     * Adds six cases: three chained rotations, then the mirror of the last one, then two chained
     * rotations of that mirror.
     */
    public static void initPatternF() {
        List<Integer> map = new ArrayList<Integer>();
        Collections.addAll(map, new Integer[]{1, 7, 2, 6});
        CellPermutation cfg = new HexahedronFaces(2, 3);
        cfg.setNodes(map);

        cfg = topology.addCase(cfg);
        cfg = topology.addCase(cfg.getRotated(1));
        cfg = topology.addCase(cfg.getRotated(1));
        cfg = topology.addCase(cfg.getMirrored(1));
        cfg = topology.addCase(cfg.getRotated(1));
        cfg = topology.addCase(cfg.getRotated(1));
    }

    /**
     * Adds six cases, built in the same rotate, rotate, mirror, rotate, rotate order as pattern F.
     */
    public static void initPatternG() {
        List<Integer> map = new ArrayList<Integer>();
        Collections.addAll(map, new Integer[]{0, 6, 2});
        CellPermutation cfg = new HexahedronFaces(1, 1);
        cfg.setNodes(map);

        cfg = topology.addCase(cfg);
        cfg = topology.addCase(cfg.getRotated(1));
        cfg = topology.addCase(cfg.getRotated(1));
        cfg = topology.addCase(cfg.getMirrored(1));
        cfg = topology.addCase(cfg.getRotated(1));
        cfg = topology.addCase(cfg.getRotated(1));
    }

    public static void initPatternH() {
        List<Integer> map = new ArrayList<Integer>();
        Collections.addAll(map, new Integer[]{1, 7, 2, 3, 5});
        CellPermutation cfg = new HexahedronFaces(8, 11);
        cfg.setNodes(map);

        cfg = topology.addCase(cfg);
        cfg = topology.addCase(cfg.getRotated(1));
        cfg = topology.addCase(cfg.getRotated(1));
    }

    public static void initPatternI() {
        List<Integer> map = new ArrayList<Integer>();
        Collections.addAll(map, new Integer[]{1, 4, 2, 3, 6});
        CellPermutation cfg = new HexahedronFaces(9, 19);
        cfg.setNodes(map);

        cfg = topology.addCase(cfg);
        cfg = topology.addCase(cfg.getRotated(1));
        cfg = topology.addCase(cfg.getRotated(1));
    }

    /**
     * After this, getIsosurfTopology throws NullPointerException until ensureInitialized runs
     * again, which then builds a fresh table because the flag is false.
     */
    public static void reset() {
        initialized = false;
        topology = null;
    }

    // Returns the face pairs of the given case, followed by two -1 entries;
    // the given array is reused when it is large enough.
    public static int[] getIsosurfTopology(int faceCase, int[] nodes) {

        // A case number above 63 has no table entry, so it is rejected with
        // IllegalArgumentException.
        if (faceCase > 63) {
            throw new IllegalArgumentException(LongPair.decodeText(""));
        }

        List<Integer> listIndex = topology.getCase(faceCase).getFacePairs();

        int size = listIndex.size();
        // The array is reused when it has room for the pairs plus the two terminators. For
        // example, six pair entries need a length of at least 8; entries past index 7 in a longer
        // array keep their old values.
        if ((nodes == null) || (nodes.length < size + 2)) {
            nodes = new int[size + 2];
        }

        int i;
        for (i = 0; i < size; i++) {
            nodes[i] = listIndex.get(i);
        }

        // The two -1 entries mark the end of the valid data, because a reused array can be longer
        // than the result.
        nodes[i] = -1;
        nodes[i + 1] = -1;

        return nodes;
    }

    public static void initBaseTopology() {
        topology.addCase(new HexahedronFaces(0, 0));
    }

    /**
     * The shape array is written only when the point is inside; otherwise its contents are left
     * unchanged.
     */
    public static boolean isPointInsideCell(MiGeometryI geometry, MiVolumeCell cell, double[] point,
                                               double[] shape) {
        double[] local = toLocalCoords(geometry, cell, point);

        final double epsilon = 1.0e-5;
        // Inside means w lies in [0, 1], and (u, v) lies in the reference triangle u >= 0, v >= 0,
        // u + v <= 1, each bound loosened by 1e-5. For example, local (0.5, 0.6, 0.2) is outside
        // because u + v = 1.1.
        boolean isInside = (-epsilon < local[0] && local[0] < 1.0 + epsilon &&
                -epsilon < local[1] && local[1] < 1.0 + epsilon &&
                -epsilon < local[2] && local[2] < 1.0 + epsilon &&
                -epsilon < (local[0] + local[1]) && (local[0] + local[1]) < 1.0 + epsilon);

        if (isInside) {
            computeWedgeShape(local, shape);
        }

        return isInside;
    }

    @Override
    public int getDimension() {
        return 3;
    }

    static public double getLongestEdgeLength(MiGeometryI geometry, MiVolumeCell cell) {
        double diam = 0;
        // The cell must provide node indices 0 to 5, and each coordinate array must have at least
        // three components.
        double[][] coords = new double[6][];
        for (int i=0; i<6; i++) {
            long index = cell.getNodeIndex(i);
            coords[i] = geometry.getCoord(index);
        }
        double length;
        double dx, dy, dz;

        // The nine edges checked are 0-1, 1-2 and 2-0 of the first triangle, 3-4, 4-5 and 5-3 of
        // the second, and the three joining edges 0-3, 1-4 and 2-5. The result is 0 only when all
        // six nodes coincide.
        dx = coords[0][0] - coords[1][0];
        dy = coords[0][1] - coords[1][1];
        dz = coords[0][2] - coords[1][2];
        length = Math.sqrt(dx*dx + dy*dy + dz*dz);
        diam = Math.max(diam, length);

        dx = coords[1][0] - coords[2][0];
        dy = coords[1][1] - coords[2][1];
        dz = coords[1][2] - coords[2][2];
        length = Math.sqrt(dx*dx + dy*dy + dz*dz);
        diam = Math.max(diam, length);

        dx = coords[2][0] - coords[0][0];
        dy = coords[2][1] - coords[0][1];
        dz = coords[2][2] - coords[0][2];
        length = Math.sqrt(dx*dx + dy*dy + dz*dz);
        diam = Math.max(diam, length);

        dx = coords[3][0] - coords[4][0];
        dy = coords[3][1] - coords[4][1];
        dz = coords[3][2] - coords[4][2];
        length = Math.sqrt(dx*dx + dy*dy + dz*dz);
        diam = Math.max(diam, length);

        dx = coords[4][0] - coords[5][0];
        dy = coords[4][1] - coords[5][1];
        dz = coords[4][2] - coords[5][2];
        length = Math.sqrt(dx*dx + dy*dy + dz*dz);
        diam = Math.max(diam, length);

        dx = coords[5][0] - coords[3][0];
        dy = coords[5][1] - coords[3][1];
        dz = coords[5][2] - coords[3][2];
        length = Math.sqrt(dx*dx + dy*dy + dz*dz);
        diam = Math.max(diam, length);

        dx = coords[0][0] - coords[3][0];
        dy = coords[0][1] - coords[3][1];
        dz = coords[0][2] - coords[3][2];
        length = Math.sqrt(dx*dx + dy*dy + dz*dz);
        diam = Math.max(diam, length);

        dx = coords[1][0] - coords[4][0];
        dy = coords[1][1] - coords[4][1];
        dz = coords[1][2] - coords[4][2];
        length = Math.sqrt(dx*dx + dy*dy + dz*dz);
        diam = Math.max(diam, length);

        dx = coords[2][0] - coords[5][0];
        dy = coords[2][1] - coords[5][1];
        dz = coords[2][2] - coords[5][2];
        length = Math.sqrt(dx*dx + dy*dy + dz*dz);
        diam = Math.max(diam, length);

        return diam;
    }

    @Override
    public void computeShapeFunctions(double[] coords, double[] shape) {
        computeWedgeShape(coords, shape);
    }

    @Override
    public void getShapeDerivatives(double[] coords, double[] derivatives) {
        computeWedgeDerivatives(coords, derivatives);
    }

    @Override
    public int getNodeCount() {
        return  6;
    }

    /**
     * Each value is a linear triangle weight (1-u-v, u or v) multiplied by 1-w for nodes 0..2 or
     * by w for nodes 3..5, so the six values always sum to 1. At (0.2, 0.3, 0.5) they are 0.25,
     * 0.1, 0.15, 0.25, 0.1, 0.15.
     */
    public static void computeWedgeShape(double[] coords, double[] shape) {
        double u = coords[0];
        double v = coords[1];
        double w = coords[2];

        double omu = 1.0 - u - v;
        double omw = 1.0 - w;

        shape[0] = omu * omw;
        shape[1] = u * omw;
        shape[2] = v * omw;

        shape[3] = omu * w;
        shape[4] = u * w;
        shape[5] = v * w;
    }

    // derivatives with respect to u in [0..5], v in [6..11] and w in [12..17]
    private static void computeWedgeDerivatives(double[] coords, double[] derivatives) {
        double u = coords[0];
        double v = coords[1];
        double w = coords[2];

        double omu = 1.0 - u - v;
        double omw = 1.0 - w;

        // The array must hold at least 18 entries. Node i takes index i for u, i+6 for v and i+12
        // for w. At (0.2, 0.3, 0.5), derivatives[12] is -0.5 and derivatives[13] is -0.2.
        derivatives[0] = -omw;
        derivatives[6] = -omw;
        derivatives[12] = -omu;


        derivatives[1] = omw;
        derivatives[7] = 0;
        derivatives[13] = -u;

        derivatives[2] = 0;
        derivatives[8] = omw;
        derivatives[14] = -v;

        derivatives[3] = -w;
        derivatives[9] = -w;
        derivatives[15] = omu;

        derivatives[4] = w;
        derivatives[10] = 0;
        derivatives[16] = u;

        derivatives[5] = 0;
        derivatives[11] = w;
        derivatives[17] = v;

    }

    /**
     * The shared volume search receives the singleton instance of this class together with the
     * cell and the world point.
     */
    public static double[] toLocalCoords(MiGeometryI geometry, MiVolumeCell cell, double[] coords) {
        return findVolumeLocalCoords(instance, geometry, cell, coords);
    }
}
