package com.calnedor.meshvizxlm.mesh.cell;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

/**
 * A volume cell of an unstructured mesh: a cell bounded by facets.
 */
public interface MiVolumeCell extends MiCell {

    /**
     * Returns the number of facets of the cell.
     *
     * @return the facet count
     */
    public int getNumFacets();

    /**
     * Returns the geometry indices of the nodes of a facet.
     *
     * @param facet the facet number, from 0 to getNumFacets() - 1
     * @param facetNodes an array that may receive the node indices
     * @return the node indices of the facet
     */
    public long[] getNodesIndexOfFacet(int facet, long[] facetNodes);

    /**
     * Returns the center of a facet.
     *
     * @param facet the facet number
     * @param geometry the mesh geometry
     * @return the x, y, z coordinates of the facet center
     */
    public double[] getFacetCenter(int facet, MiGeometryI geometry);

    /**
     * Returns the isosurface polygons of a marching case: for each polygon corner, the two local
     * node numbers of the cell edge the corner lies on. Polygons are separated by -1 and the list
     * ends with -1, -1.
     *
     * @param caseId the marching case, as given by getMarchingCaseId
     * @param edges an array that may receive the node numbers
     * @return the node numbers, 2 per polygon corner, or null when the cell has no case table
     *         (the extractor then cuts the cell through its facets)
     */
    public int[] getIsosurfTopology(int caseId, int[] edges);

    /**
     * Returns the marching case of the cell: bit n is set when the flag of node n is set.
     *
     * @param nodesSign the sign flag of every node of the mesh
     * @param beginNodeId the index of the first node of the mesh, subtracted from the node
     *            indices to read nodesSign
     * @return the marching case
     */
    public int getMarchingCaseId(boolean[] nodesSign, long beginNodeId);
}
