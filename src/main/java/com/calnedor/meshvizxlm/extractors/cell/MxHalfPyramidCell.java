/*
 * Four-node volume cell whose node ids are set directly. Its point containment test is handed to
 * the tetrahedron extractor, and its marching-case, facet-node and topology queries return fixed
 * values.
 */
package com.calnedor.meshvizxlm.extractors.cell;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

import unnamed.AbstractCell;

public class MxHalfPyramidCell extends AbstractCell implements MiVolumeCell {

    private long nodeIds[] = new long[4];
    @Override
    public boolean isPointInsideCell(MiGeometryI geometry, double[] coord, double[] localCoords) {
        // Passes this cell, so the test uses the four ids set through setNodeIds.
        return MxTetrahedronCellExtract.isPointInsideCell(geometry, this, coord, localCoords);
    }

    @Override
    public int getMarchingCaseId(boolean[] visited, long cell) {
        return 0;
    }

    /**
     * Stores the ids in argument order as nodes 0 to 3; getNodeIndex reads them back, and any
     * nodeNum outside 0..3 throws ArrayIndexOutOfBoundsException.
     */
    public void setNodeIds(long i, long i0, long i1, long i2) {
        nodeIds[0] = i;
        nodeIds[1] = i0;
        nodeIds[2] = i1;
        nodeIds[3] = i2;

    }

    @Override
    public int getNumFacets() {
        return 4;
    }

    @Override
    public long[] getNodesIndexOfFacet(int i, long[] facets) {
        return null;
    }

    @Override
    public long getNodeIndex(int nodeNum) {
        return nodeIds[nodeNum];
    }

    @Override
    public double[] getFacetCenter(int facet, MiGeometryI geometry) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getNumNodes() {
        return 4;
    }

    @Override
    public int[] getIsosurfTopology(int caseId, int[] cellEdgeId) {
        return null;
    }
}
