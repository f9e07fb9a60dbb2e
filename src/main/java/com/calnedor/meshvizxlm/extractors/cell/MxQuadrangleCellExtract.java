package com.calnedor.meshvizxlm.extractors.cell;

import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

/**
 * <code>MxQuadrangleCellExtract</code> is a class to define methods to extract isosurfaces on quadrangle cells of mesh data set
*/
public class MxQuadrangleCellExtract extends MxCellExtract {
    public static MxQuadrangleCellExtract instance = new MxQuadrangleCellExtract();

    private MxQuadrangleCellExtract() {}

    /**
     * Determines if a point is inside a cell.
     * Based on the position of a point, determine if is contained by a cell and compute the shape function.
     * @param geometry The geometry of current mesh.
     * @param cell The current cell of mesh to be extracted.
     * @param point Point for which we want to compute the shape values.
     * @param shape The value of shape functions.
     * @return Returns a bool value that determine if a point is contained by a given cell or not.
     */
    static public boolean isPointInsideCell(MiGeometryI geometry, MiSurfaceCell cell, double[] point, double[] shape) {
        double[] local = toLocalCoords(geometry, cell, point);

        final double epsilon = 1.0e-5;
        boolean isInside = (-epsilon < local[0] && local[0] < 1.0 + epsilon &&
                -epsilon < local[1] && local[1] < 1.0 + epsilon);

        if (isInside) {
            computeBilinearShape(local, shape);
        }

        return isInside;
    }

    /**
     * Get the dimension of the element.
     * @return Returns <code>int</code> dimension of the element.
     */
    @Override
    public int getDimension() {
        return 2;
    }

    /**
     * Get the length of the longest edge of the element.
     * @param geometry The geometry of current mesh.
     * @param cell The current cell of mesh to be extracted.
     * @return Returns the length of the longest line.
     */
    static public double getLongestEdgeLength(MiGeometryI geometry, MiSurfaceCell cell) {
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

        dx = coords[1][0] - coords[2][0];
        dy = coords[1][1] - coords[2][1];
        dz = coords[1][2] - coords[2][2];
        length = Math.sqrt(dx*dx + dy*dy + dz*dz);
        diam = Math.max(diam, length);

        dx = coords[2][0] - coords[3][0];
        dy = coords[2][1] - coords[3][1];
        dz = coords[2][2] - coords[3][2];
        length = Math.sqrt(dx*dx + dy*dy + dz*dz);
        diam = Math.max(diam, length);

        dx = coords[3][0] - coords[0][0];
        dy = coords[3][1] - coords[0][1];
        dz = coords[3][2] - coords[0][2];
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
        computeBilinearShape(coords, shape);
    }

    /**
     * Compute the values of shape function derivatives at given coordinates.
     * @param coords The coordinates where shape function derivatives will be evaluated.
     * @param derivatives The values of shape functions.
     */
    @Override
    public void getShapeDerivatives(double[] coords, double[] derivatives) {
        computeBilinearDerivatives(coords, derivatives);
    }

    /**
     * Get the number of nodes of the element.
     * @return Returns the number of nodes in the element.
     */
    @Override
    public int getNodeCount() {
        return  4;
    }

    public static boolean initialize = ensureInitialized();
    public static boolean ensureInitialized() {
        if (initialize) {
            return initialize;
        }

        initialize = true;

        return true;
    }

    public static void computeBilinearShape(double[] coords, double[] shape) {
        double u = coords[0];
        double v = coords[1];

        double omu = 1.0 - u;
        double omv = 1.0 - v;

        shape[0] = omu * omv;
        shape[1] = u * omv;
        shape[2] = u * v;
        shape[3] = omu * v;
    }

    private static void computeBilinearDerivatives(double[] coords, double[] derivatives) {
        double u = coords[0];
        double v = coords[1];

        double omu = 1.0 - u;
        double omv = 1.0 - v;

        derivatives[0] = -omv;
        derivatives[1] = omv;
        derivatives[2] = v;
        derivatives[3] = -v;

        derivatives[4] = -omu;
        derivatives[5] = -u;
        derivatives[6] = u;
        derivatives[7] = omu;
    }

    public static double[] toLocalCoords(MiGeometryI geometry, MiSurfaceCell cell, double[] coords) {
        return findSurfaceLocalCoords(instance, geometry, cell, coords);
    }
}
