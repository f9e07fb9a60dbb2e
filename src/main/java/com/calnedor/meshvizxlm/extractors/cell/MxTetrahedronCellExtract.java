package com.calnedor.meshvizxlm.extractors.cell;

import com.calnedor.meshvizxlm.internal.MbMatrix3d;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CellPermutation;
import unnamed.LongRange;
import unnamed.MarchingCaseTable;
import unnamed.TetraCell;

/**
 * <code>MxTetrahedronCellExtract</code> is a class to define methods to extract isosurfaces on tetrahedron cells of mesh data set
*/
public class MxTetrahedronCellExtract extends MxCellExtract {

    public static MxTetrahedronCellExtract instance = new MxTetrahedronCellExtract();

    public static MarchingCaseTable topology;

    /**
     * Adds the case built from the tetra cell (2, 3) and two successive rotations of it to the case table.
     */
    public static void initTopologyPattern() {
        List<Integer> map = new ArrayList<Integer>();
        Collections.addAll(map, new Integer[]{2, 1, 3, 4});
        CellPermutation cfg = new TetraCell(2, 3);
        cfg.setNodes(map);
        cfg = topology.addCase(cfg);
        cfg = topology.addCase(cfg.getRotatedBy(1));
        cfg = topology.addCase(cfg.getRotatedBy(1));
    }

    /**
     * Clears the initialization state and the case table.
     */
    public static void reset() {
        initialize = false;
        topology = null;
    }

    /**
     * Returns the face pairs of the given case, followed by two -1 entries.
     * The given array is reused when it is large enough.
     */
    public static int[] getIsosurfTopology(int faceCase, int[] nodes) {

        if (faceCase > 15) {
            throw new IllegalArgumentException(LongRange.decodeText(""));
        }

        List<Integer> listIndex = topology.getCase(faceCase).getFacePairs();

        int size = listIndex.size();
        if ((nodes == null) || (nodes.length < size + 2)) {
            nodes = new int[size + 2];
        }

        int i;
        for (i = 0; i < size; i++) {
            nodes[i] = listIndex.get(i);
        }

        nodes[i] = -1;
        nodes[i + 1] = -1;

        return nodes;
    }

    private MxTetrahedronCellExtract() {}

    /**
     * Adds the case built on nodes 0, 1, 4, its rotations and its mirrored form to the case table.
     */
    public static void initEdgePattern() {
        List<Integer> map = new ArrayList<Integer>();
        Collections.addAll(map, new Integer[]{0,1,4});
        CellPermutation cfg = new TetraCell(1, 2);
        cfg.setNodes(map);
        cfg = topology.addCase(cfg);
        cfg = topology.addCase(cfg.getRotatedBy(1));
        topology.addCase(cfg.getRotatedBy(1));
        topology.addCase(cfg.getMirrored(1));
    }

    /**
     * Adds the empty case to the case table.
     */
    public static void initBaseTopology(){
        topology.addCase(new TetraCell(0,0));
    }
    /**
     * Assures that this element is initialized.
     * @return returns true if the element is initialized.
     */
    public static boolean ensureInitialized() {
        if (initialize) {
            return true;
        }
        topology = new MarchingCaseTable(16);

        initBaseTopology();
        initEdgePattern();
        initTopologyPattern();

        initialize = true;
        return true;
    }

    public static boolean initialize = ensureInitialized();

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
        double diam = 0;
        double[][] coords = new double[4][];
        for (int i=0; i<4; i++) {
            long index = cell.getNodeIndex(i);
            coords[i] = geometry.getCoord(index);
        }
        double length;
        double dx, dy, dz;

        dx = coords[0][0] - coords[1][0];
        dy = coords[0][1] - coords[1][1];
        dz = coords[0][2] - coords[1][2];
        length = Math.sqrt(dx*dx + dy*dy + dz*dz);
        diam = Math.max(diam, length);

        dx = coords[0][0] - coords[2][0];
        dy = coords[0][1] - coords[2][1];
        dz = coords[0][2] - coords[2][2];
        length = Math.sqrt(dx*dx + dy*dy + dz*dz);
        diam = Math.max(diam, length);

        dx = coords[0][0] - coords[3][0];
        dy = coords[0][1] - coords[3][1];
        dz = coords[0][2] - coords[3][2];
        length = Math.sqrt(dx*dx + dy*dy + dz*dz);
        diam = Math.max(diam, length);

        dx = coords[1][0] - coords[2][0];
        dy = coords[1][1] - coords[2][1];
        dz = coords[1][2] - coords[2][2];
        length = Math.sqrt(dx*dx + dy*dy + dz*dz);
        diam = Math.max(diam, length);

        dx = coords[1][0] - coords[3][0];
        dy = coords[1][1] - coords[3][1];
        dz = coords[1][2] - coords[3][2];
        length = Math.sqrt(dx*dx + dy*dy + dz*dz);
        diam = Math.max(diam, length);

        dx = coords[2][0] - coords[3][0];
        dy = coords[2][1] - coords[3][1];
        dz = coords[2][2] - coords[3][2];
        length = Math.sqrt(dx*dx + dy*dy + dz*dz);
        diam = Math.max(diam, length);

        return diam;
    }

    /**
     * Compute the values of all shape functions at given coordinates.
     * @param coords The coordinates where shape functions will be evaluated.
     * @param shape The values of shape functions.
     */
    @Override
    public void computeShapeFunctions(double[] coords, double[] shape) {
        toBarycentric(coords, shape);
    }

    /**
     * Compute the values of shape function derivatives at given coordinates.
     * @param coords The coordinates where shape function derivatives will be evaluated.
     * @param derivatives The values of shape functions.
     */
    @Override
    public void getShapeDerivatives(double[] coords, double[] derivatives) {
        // not computed for tetrahedra: the array is left unchanged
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
    static public boolean isPointInsideCell(MiGeometryI geometry, MiVolumeCell cell, double[] point, double[] shape) {
        double[] local = toLocalCoords(geometry, cell, point);

        toBarycentric(local, shape);

        final double epsilon = 1.0e-5;
        boolean isInside = (-epsilon < shape[0] && shape[0] < 1.0 + epsilon &&
                -epsilon < shape[1] && shape[1] < 1.0 + epsilon &&
                -epsilon < shape[2] && shape[2] < 1.0 + epsilon &&
                -epsilon < shape[3] && shape[3] < 1.0 + epsilon);
        return isInside;
    }

    /**
     * Get the number of nodes of the element.
     * @return Returns the number of nodes in the element.
     */
    @Override
    public int getNodeCount() {
        return  4;
    }

    public static void toBarycentric(double[] coords, double[] shape) {
        shape[1] = coords[0];
        shape[2] = coords[1];
        shape[3] = coords[2];
        shape[0] = 1.0 - shape[1] - shape[2] - shape[3];
    }

    public static double[] toLocalCoords(MiGeometryI geometry, MiVolumeCell cell, double[] coords) {
        double[][] base = new double[4][];
        for (int i = 0; i<4; i++) {
            long index = cell.getNodeIndex(i);
            base[i] = geometry.getCoord(index);
        }
        double ax = base[1][0] - base[0][0];
        double ay = base[1][1] - base[0][1];
        double az = base[1][2] - base[0][2];

        double bx = base[2][0] - base[0][0];
        double by = base[2][1] - base[0][1];
        double bz = base[2][2] - base[0][2];

        double cx = base[3][0] - base[0][0];
        double cy = base[3][1] - base[0][1];
        double cz = base[3][2] - base[0][2];

        MbMatrix3d mat = new MbMatrix3d(ax, ay, az, bx, by, bz, cx, cy, cz);
        // degenerated tetrahedron: return coordinates lying outside the cell
        if (mat.det() == 0.0) {
            return new double[]{-1, -1, -1};
        }
        mat.inverse();

        double[] origin = mat.multVecMatrix(-base[0][0],-base[0][1],-base[0][2]);

        double[] dest = mat.multVecMatrix(coords);

        dest[0] += origin[0];
        dest[1] += origin[1];
        dest[2] += origin[2];

        return dest;
    }
}
