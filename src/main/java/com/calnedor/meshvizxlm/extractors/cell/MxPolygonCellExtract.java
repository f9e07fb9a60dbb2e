package com.calnedor.meshvizxlm.extractors.cell;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

/**
 * <code>MxPolygonCellExtract</code> is a class to define methods on polygon cells of any node count.
 * The polygon is taken as the fan of triangles (0, i, i+1) around its node 0.
*/
public class MxPolygonCellExtract {

    /**
     * Returns the sum of the cross products of the successive node coordinates (Newell's method):
     * normal to the polygon, twice its area long.
     */
    private static double[] getAreaVector(MiGeometryI geometry, MiCell cell) {
        double[] sum = new double[3];
        int numNodes = cell.getNumNodes();
        double[] prev = geometry.getCoord(cell.getNodeIndex(numNodes - 1));
        for (int i = 0; i < numNodes; i++) {
            double[] cur = geometry.getCoord(cell.getNodeIndex(i));
            sum[0] += (prev[1] - cur[1]) * (prev[2] + cur[2]);
            sum[1] += (prev[2] - cur[2]) * (prev[0] + cur[0]);
            sum[2] += (prev[0] - cur[0]) * (prev[1] + cur[1]);
            prev = cur;
        }
        return sum;
    }

    /**
     * Get the unit normal of the polygon, oriented by the node order (counterclockwise seen from
     * its tip).
     * @param geometry The geometry of current mesh.
     * @param cell The polygon cell.
     * @return Returns the normal.
     */
    public static SbVec3d getNormal(MiGeometryI geometry, MiCell cell) {
        SbVec3d normal = new SbVec3d(getAreaVector(geometry, cell));
        normal.normalize();
        return normal;
    }

    /**
     * Get the area of the polygon.
     * @param geometry The geometry of current mesh.
     * @param cell The polygon cell.
     * @return Returns the area.
     */
    public static double getArea(MiGeometryI geometry, MiCell cell) {
        double[] sum = getAreaVector(geometry, cell);
        return 0.5 * Math.sqrt(sum[0] * sum[0] + sum[1] * sum[1] + sum[2] * sum[2]);
    }

    /**
     * Get the length of the longest edge of the element.
     * @param geometry The geometry of current mesh.
     * @param cell The polygon cell.
     * @return Returns the length of the longest line.
     */
    public static double getLongestEdgeLength(MiGeometryI geometry, MiCell cell) {
        double diam = 0;
        int numNodes = cell.getNumNodes();
        double[] prev = geometry.getCoord(cell.getNodeIndex(numNodes - 1));
        for (int i = 0; i < numNodes; i++) {
            double[] cur = geometry.getCoord(cell.getNodeIndex(i));
            double dx = cur[0] - prev[0];
            double dy = cur[1] - prev[1];
            double dz = cur[2] - prev[2];
            diam = Math.max(diam, Math.sqrt(dx*dx + dy*dy + dz*dz));
            prev = cur;
        }
        return diam;
    }

    /**
     * Determines if a point is inside a cell.
     * The point is projected on the plane of the two axes least aligned with the polygon normal;
     * the shape values are the barycentric coordinates in the fan triangle that holds it, 0 on the
     * other nodes.
     * @param geometry The geometry of current mesh.
     * @param cell The polygon cell.
     * @param point Point for which we want to compute the shape values.
     * @param shape The value of shape functions, one per node.
     * @return Returns a bool value that determine if a point is contained by a given cell or not.
     */
    public static boolean isPointInsideCell(MiGeometryI geometry, MiCell cell, double[] point, double[] shape) {
        double[] normal = getAreaVector(geometry, cell);
        double ax = Math.abs(normal[0]);
        double ay = Math.abs(normal[1]);
        double az = Math.abs(normal[2]);
        int a, b;
        if (ax >= ay && ax >= az) {
            a = 1;
            b = 2;
        } else if (ay >= az) {
            a = 0;
            b = 2;
        } else {
            a = 0;
            b = 1;
        }

        final double epsilon = 1.0e-5;
        int numNodes = cell.getNumNodes();
        double[] p0 = geometry.getCoord(cell.getNodeIndex(0));
        for (int i = 1; i < numNodes - 1; i++) {
            double[] p1 = geometry.getCoord(cell.getNodeIndex(i));
            double[] p2 = geometry.getCoord(cell.getNodeIndex(i + 1));
            double e1a = p1[a] - p0[a];
            double e1b = p1[b] - p0[b];
            double e2a = p2[a] - p0[a];
            double e2b = p2[b] - p0[b];
            double det = e1a * e2b - e1b * e2a;
            if (det == 0.0) {
                continue;
            }
            double pa = point[a] - p0[a];
            double pb = point[b] - p0[b];
            double s = (pa * e2b - pb * e2a) / det;
            double t = (e1a * pb - e1b * pa) / det;
            if (s > -epsilon && t > -epsilon && s + t < 1.0 + epsilon) {
                for (int n = 0; n < numNodes; n++) {
                    shape[n] = 0;
                }
                shape[0] = 1.0 - s - t;
                shape[i] = s;
                shape[i + 1] = t;
                return true;
            }
        }
        return false;
    }
}
