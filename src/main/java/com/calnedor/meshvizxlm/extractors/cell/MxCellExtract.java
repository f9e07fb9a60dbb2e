/*
 * Numeric helpers for cell extraction. Subclasses supply a cell's node count, dimension, shape
 * functions and their derivatives, and the static methods use these to invert the map from local
 * to world coordinates by Newton iteration. findVolumeLocalCoords flattens a cell's node
 * coordinates and hands them to solveLocalCoords3d, while findSurfaceLocalCoords runs its own
 * two-axis iteration for planar cells. Both report failure with -1 local coordinates. Other
 * helpers compute a cell's node mean, its longest listed edge, and the edge-pair list of one
 * marching case.
 */
package com.calnedor.meshvizxlm.extractors.cell;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.internal.MbMatrix2d;
import com.calnedor.meshvizxlm.internal.MbMatrix3d;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

import java.util.Arrays;
import java.util.List;

import unnamed.MarchingCaseTable;

public abstract class MxCellExtract {

    /**
     * Newton stops once every solved local coordinate moves less than this between two steps.
     */
    private static final double TOLERANCE = 0.001;
    /**
     * Limit on Newton steps; reaching it without converging makes the result -1.
     */
    private static final int MAX_ITERATIONS = 10 ;

    public abstract int getNodeCount();
    public abstract int getDimension();
    /**
     * Fills shapeValues with one value per node at the given local point; both solvers pass a
     * three-entry point, even for surfaces.
     */
    public abstract void computeShapeFunctions(double localCoords[], double[] shapeValues);
    /**
     * The solvers read grads in blocks of getNodeCount() entries, one block per local axis:
     * grads[i] is node i's derivative along the first axis, grads[i + n] along the second and
     * grads[i + 2n] along the third.
     */
    public abstract void getShapeDerivatives(double localCoords[], double[] grads);

    /**
     * gives local coords for a 3D point in a 3D cell
     */
    public static double[] solveLocalCoords3d( MxCellExtract instance, double nodePoints[], double coord[]  ){
        // nodePoints holds x, y, z for each node, so it needs at least 3 * getNodeCount() entries;
        // getDimension() must be at least 3, because the third derivative block is read.
        int numNodes = instance.getNodeCount();
        int dimension = instance.getDimension();

        double[] shapeValues = new double[numNodes];
        double[] grads = new double[numNodes * dimension];

        // Newton starts at local point (0.5, 0.5, 0.5). Shape functions are evaluated at
        // resultPoint, and each step is taken from prevLocalCoords; the two are equal whenever a
        // step begins.
        double[] resultPoint = { 0.5, 0.5, 0.5 };
        double[] prevLocalCoords = { 0.5, 0.5, 0.5 };

        double[] F = new double[3];
        double[] dFdx = new double[3];
        double[] dFdy = new double[3];
        double[] dFdz = new double[3];

        boolean result = false;
        int numIterations = 0;
        while( !result && numIterations < MAX_ITERATIONS){
            instance.computeShapeFunctions(resultPoint, shapeValues);
            instance.getShapeDerivatives(resultPoint, grads);

            Arrays.fill(F, 0);
            Arrays.fill(dFdx, 0);
            Arrays.fill(dFdy, 0);
            Arrays.fill(dFdz, 0);

            // Accumulates the mapped world point F and the Jacobian columns dFdx, dFdy and dFdz,
            // each being the node coordinates weighted by the shape values or by one derivative
            // block.
            int k = 0;
            for( int i = 0; i < numNodes; i++){
                double nodeX = nodePoints[k ++];
                double nodeY = nodePoints[k ++];
                double nodeZ = nodePoints[k ++];

                F[0] = F[0] + (nodeX * shapeValues[i]);
                F[1] = F[1] + (nodeY * shapeValues[i]);
                F[2] = F[2] + (nodeZ * shapeValues[i]);

                dFdx[0] = dFdx[0] + (nodeX * grads[i]);
                dFdx[1] = dFdx[1] + (nodeY * grads[i]);
                dFdx[2] = dFdx[2] + (nodeZ * grads[i]);

                dFdy[0] = dFdy[0] + (nodeX * grads[i + numNodes]);
                dFdy[1] = dFdy[1] + (nodeY * grads[i + numNodes]);
                dFdy[2] = dFdy[2] + (nodeZ * grads[i + numNodes]);

                dFdz[0] = dFdz[0] + (nodeX * grads[i + 2 * numNodes]);
                dFdz[1] = dFdz[1] + (nodeY * grads[i + 2 * numNodes]);
                dFdz[2] = dFdz[2] + (nodeZ * grads[i + 2 * numNodes]);
            }

            // F becomes the residual: the mapped point minus the target.
            F[0] = F[0] - coord[0];
            F[1] = F[1] - coord[1];
            F[2] = F[2] - coord[2];

            double detDF = MbMatrix3d.getDeterminant(dFdx[0], dFdx[1], dFdx[2],
                    dFdy[0], dFdy[1], dFdy[2],
                    dFdz[0], dFdz[1], dFdz[2]);
            // An exactly zero determinant ends the search with (-1, -1, -1); continue leaves the
            // loop because result is now true.
            if (detDF == 0.0) {
                resultPoint[0] = resultPoint[1] = resultPoint[2] = -1;
                result = true;
                continue;
            }

            // Cramer's rule: replacing one row of the Jacobian by the residual and dividing by
            // detDF gives each Newton step component, which is subtracted from the previous point.
            // For example, with dFdx=(2,0,0), dFdy=(0,2,0), dFdz=(0,0,2) and F=(0.2,0,0), detDF is
            // 8, detDF0 is 0.8 and x moves from 0.5 to 0.4.
            double detDF0 = MbMatrix3d.getDeterminant(F[0], F[1], F[2],
                    dFdy[0], dFdy[1], dFdy[2],
                    dFdz[0], dFdz[1], dFdz[2]);
            resultPoint[0] = prevLocalCoords[0] - detDF0/detDF;

            double detDF1 = MbMatrix3d.getDeterminant(dFdx[0], dFdx[1], dFdx[2],
                    F[0], F[1], F[2],
                    dFdz[0], dFdz[1], dFdz[2]);
            resultPoint[1] = prevLocalCoords[1] - detDF1/detDF;

            double detDF2 = MbMatrix3d.getDeterminant(dFdx[0], dFdx[1], dFdx[2],
                    dFdy[0], dFdy[1], dFdy[2],
                    F[0], F[1], F[2]);
            resultPoint[2] = prevLocalCoords[2] - detDF2/detDF;

            // Converged once all three components move less than TOLERANCE; otherwise the new
            // point becomes the base of the next step.
            if (Math.abs(resultPoint[0] - prevLocalCoords[0]) < TOLERANCE &&
                    Math.abs(resultPoint[1] - prevLocalCoords[1]) < TOLERANCE &&
                    Math.abs(resultPoint[2] - prevLocalCoords[2]) < TOLERANCE)
                result = true;
            else { // compute newton step
                prevLocalCoords[0] = resultPoint[0];
                prevLocalCoords[1] = resultPoint[1];
                prevLocalCoords[2] = resultPoint[2];
            }
            numIterations ++;
        }

        // Running out of steps also yields (-1, -1, -1), the same value a singular Jacobian gives.
        if (!result)
            resultPoint[0] = resultPoint[1] = resultPoint[2] = -1;

        return resultPoint;
    }

    /**
     * Returns the center of the cell: the mean of the coordinates of its nodes.
     */
    public static double[] getCenter(MiGeometryI geometry, MiCell cell) {
        // Divides by the node count, so a cell with no nodes gives NaN components. Example: nodes
        // (0,0,0), (2,0,0) and (0,4,0) give (2/3, 4/3, 0).
        double[] center = new double[3];
        int numNodes = cell.getNumNodes();
        for (int i = 0; i < numNodes; i++) {
            double[] node = geometry.getCoord(cell.getNodeIndex(i));
            center[0] += node[0];
            center[1] += node[1];
            center[2] += node[2];
        }
        center[0] /= numNodes;
        center[1] /= numNodes;
        center[2] /= numNodes;
        return center;
    }

    /**
     * Returns the length of the longest of the given edges, each a pair of node numbers below
     * numNodes.
     */
    protected static double getLongestEdgeLength(MiGeometryI geometry, MiCell cell, int numNodes, int[][] edges) {
        // Starts at 0, so an empty edge list returns 0.
        double diam = 0;
        double[][] coords = new double[numNodes][];
        // Fetches the coordinates of the first numNodes nodes once, so edges that share a node
        // reuse them; every edge entry must be below numNodes.
        for (int i=0; i<numNodes; i++) {
            long index = cell.getNodeIndex(i);
            coords[i] = geometry.getCoord(index);
        }
        double dx, dy, dz;
        for (int[] edge : edges) {
            dx = coords[edge[0]][0] - coords[edge[1]][0];
            dy = coords[edge[0]][1] - coords[edge[1]][1];
            dz = coords[edge[0]][2] - coords[edge[1]][2];
            // Example: an edge from (0,0,0) to (3,4,0) has length 5.
            diam = Math.max(diam, Math.sqrt(dx*dx + dy*dy + dz*dz));
        }
        return diam;
    }

    /**
     * Returns the node pairs of the edges cut in the given case of the table, polygon after
     * polygon, each polygon followed by -1, and the whole followed by two -1 entries.
     * The given array is reused when it is large enough.
     */
    protected static int[] getIsosurfTopology(MarchingCaseTable topology, int caseId, int[] nodes) {
        List<Integer> listIndex = topology.getCase(caseId).getFacePairs();

        int size = listIndex.size();
        // The caller's buffer is reused only if it holds size + 2 entries; otherwise a new array
        // is allocated, so callers must keep the returned array. With 6 list entries, a 7-entry
        // buffer is replaced by an 8-entry one. In a larger reused buffer, entries past the two -1
        // markers keep their old values.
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

    /**
     * gives local coords for a 3D point in a 3D cell
     */
    public static double[] findVolumeLocalCoords(MxCellExtract instance, MiGeometryI geometry, MiCell refCell, double[] coords ){
        // Gathers node coordinates in refCell's node order. refCell must have at least
        // getNodeCount() nodes.
        int numPoints = instance.getNodeCount();
        // Flattens the coordinates to x, y, z per node, the layout solveLocalCoords3d reads.
        double[] cellNodes = new double[numPoints * 3 ];
        int k = 0;
        for( int i = 0; i < numPoints; i++){
            long nodeIndex = refCell.getNodeIndex(i);
            double[] node = geometry.getCoord(nodeIndex);
            cellNodes[k ++] = node[0];
            cellNodes[k ++] = node[1];
            cellNodes[k ++] = node[2];
        }

        return MxCellExtract.solveLocalCoords3d(instance, cellNodes, coords);
    }


    /**
     * gives local coords for a point in a planar cell, solved on the two axes
     * least aligned with the cell normal
     */
    public static double[] findSurfaceLocalCoords(MxCellExtract instance,  MiGeometryI geometry, MiCell refCell, double[] coords){
        
        // Needs at least four nodes, since nodes 0 to 3 build the normal, and a dimension of at
        // least 2 for the derivative blocks read below.
        int numPoints = instance.getNodeCount();
        int dimension = instance.getDimension();
        
        double[][] cellNodes = new double[numPoints][];
        for( int i = 0; i < numPoints; i++){
            long nodeIndex = refCell.getNodeIndex(i);
            cellNodes[i] = geometry.getCoord(nodeIndex);
        }

        double[] shapeValues = new double[numPoints];
        double[] grads = new double[numPoints * dimension];
        // The normalized cross product of the diagonals from node 0 to 2 and from node 1 to 3
        // gives the cell normal; v is then reused as the offset from node 0 to the point.
        SbVec3d u = new SbVec3d(cellNodes[2][0] - cellNodes[0][0],
                cellNodes[2][1] - cellNodes[0][1],
                cellNodes[2][2] - cellNodes[0][2]);
        SbVec3d v = new SbVec3d(cellNodes[3][0] - cellNodes[1][0],
                cellNodes[3][1] - cellNodes[1][1],
                cellNodes[3][2] - cellNodes[1][2]);
        u = u.cross(v);
        u.normalize();

        v.setValue(coords[0] - cellNodes[0][0], coords[1] - cellNodes[0][1], coords[2] - cellNodes[0][2]);
        u.dot(v);

        // Keeps the two axes other than the one where the normal's absolute component is largest;
        // for a normal (0, 0, 1) the z axis is dropped and idxs is {0, 1}.
        int[] idxs = new int[2];
        double ax = Math.abs(u.getX());
        double ay = Math.abs(u.getY());
        double az = Math.abs(u.getZ());
        if (ax > ay) {
            if (az > ax) {
                idxs[0] = 0;
                idxs[1] = 1;
            } else {
                idxs[0] = 1;
                idxs[1] = 2;
            }
        } else {
            if (az > ay) {
                idxs[0] = 0;
                idxs[1] = 1;
            } else {
                idxs[0] = 0;
                idxs[1] = 2;
            }
        }

        // Three entries, since computeShapeFunctions takes a 3-component local point. The third stays
        // 0 while iterating.
        double[] resultPoint = { 0.5, 0.5, 0};
        // Only two local coordinates are iterated, and prevLocalCoords is the base of each step.
        double[] prevLocalCoords = { 0.5, 0.5};

        double[] F = new double[2];
        double[] dFdx = new double[2];
        double[] dFdy = new double[2];

        boolean result = false;
        int numIterations = 0;

        while( !result && numIterations < MAX_ITERATIONS){
            instance.computeShapeFunctions(resultPoint, shapeValues);
            instance.getShapeDerivatives(resultPoint, grads);

            Arrays.fill(F, 0);
            Arrays.fill(dFdx, 0);
            Arrays.fill(dFdy, 0);

            // Builds the projected mapped point and the 2x2 Jacobian columns from the two chosen
            // coordinates of each node.
            for( int i = 0; i < numPoints; i++){
                double nodeX = cellNodes[i][idxs[0]];
                double nodeY = cellNodes[i][idxs[1]];

                F[0] = F[0] + (nodeX * shapeValues[i]);
                F[1] = F[1] + (nodeY * shapeValues[i]);

                dFdx[0] = dFdx[0] + (nodeX * grads[i]);
                dFdx[1] = dFdx[1] + (nodeY * grads[i]);

                dFdy[0] = dFdy[0] + (nodeX * grads[i + numPoints]);
                dFdy[1] = dFdy[1] + (nodeY * grads[i + numPoints]);
            }

            F[0] = F[0] - coords[idxs[0]];
            F[1] = F[1] - coords[idxs[1]];


            // Same Cramer's rule step as in 3D, on the two projected axes; an exactly zero
            // determinant sets all three entries to -1.
            double detDF = MbMatrix2d.getDeterminant(dFdx[0], dFdx[1],
                    dFdy[0], dFdy[1]);

            if (detDF == 0.0) {
                resultPoint[0] = resultPoint[1] = resultPoint[2] = -1;
                result = true;
                continue;
            }

            double detDF0 = MbMatrix2d.getDeterminant(F[0], F[1],
                    dFdy[0], dFdy[1]);
            resultPoint[0] = prevLocalCoords[0] - detDF0/detDF;

            double detDF1 = MbMatrix2d.getDeterminant(dFdx[0], dFdx[1],
                    F[0], F[1]);
            resultPoint[1] = prevLocalCoords[1] - detDF1/detDF;

            if (Math.abs(resultPoint[0] - prevLocalCoords[0]) < TOLERANCE &&
                    Math.abs(resultPoint[1] - prevLocalCoords[1]) < TOLERANCE)
                result = true;
            else { // compute newton step
                prevLocalCoords[0] = resultPoint[0];
                prevLocalCoords[1] = resultPoint[1];
            }
            numIterations ++;
        }

        // Running out of iterations sets only the first two entries to -1, and the third stays 0.
        if (!result)
            resultPoint[0] = resultPoint[1] = -1;

        return resultPoint;
    }
}
