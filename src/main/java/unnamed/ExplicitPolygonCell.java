package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.cell.MxPolygonCellExtract;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;

/**
 * A polygonal surface cell defined by a list of node indices.
 */
public class ExplicitPolygonCell extends AbstractCell implements MeXSurfaceCell {
    // The indices of each node in this cell

    private int[] nodeIndices;
    // The index of this cell.
    private long cellId;

    /**
     * Test whether a point lies inside this cell.
     *
     * @param geometry      The geometry of the model.
     * @param point         The coordinate of the point.
     * @param interpolation The variable into which the interpolant is to be written.
     * @return true if the cell contains the specified point.
     */
    @Override
    public boolean isPointInsideCell(MiGeometryI geometry, double[] point, double[] interpolation) {
        return MxPolygonCellExtract.isPointInsideCell(geometry, this, point, interpolation);
    }

    /**
     * Return the index of a particular node.
     *
     * @param local The index of the node within the element
     * @return The global node index of the specified node.
     */
    @Override
    public long getNodeIndex(int local) {
        return nodeIndices[local];
    }

    /**
     * Retrieve the number of nodes that make up this cell.
     *
     * @return The number of nodes.
     */
    @Override
    public int getNumNodes() {
        return nodeIndices.length;
    }

    /**
     * The "relative size" of the cell.
     *
     * @param geometry The geometry of the model.
     * @return The biggest edge length.
     */
    @Override
    public double getRelativeSize(MiGeometryI geometry) {
        return MxPolygonCellExtract.getLongestEdgeLength(geometry, this);
    }

    /**
     * Return the cell as a string.
     *
     * @return The node numbers of the nodes comprising the cell as a string.
     */
    @Override
    public String toString() {
        final StringBuffer buffer = new StringBuffer();
        buffer.append(MessageLookup.decryptString(""));
        int i = 0;
        for (; i < nodeIndices.length - 1; ++i) {
            buffer.append(nodeIndices[i]);
            buffer.append(',');
        }
        buffer.append(nodeIndices[i]);
        buffer.append(DataSetCollection.decryptString(""));
        return buffer.toString();
    }

    /**
     * Construct a new cell from the supplied nodes list.
     */
    public ExplicitPolygonCell(int[] nodes) {
        nodeIndices = nodes;
        cellId = -1;
    }

    /**
     * Set the cell's global index.
     *
     * @param id The cell's index.
     */
    public void setCellId(long id) {
        cellId = id;
    }

    /**
     * Return the index of this cell.
     *
     * @return The index of the cell.
     */
    public long getCellId() {
        return cellId;
    }

    /**
     * Obtain the normal vector for this cell.
     *
     * @param geometry The geometry of the model.
     * @return The normal of the cell.
     */
    @Override
    public SbVec3d getNormal(MiGeometryI geometry) {
        return MxPolygonCellExtract.getNormal(geometry, this);
    }

    /**
     * Compute the area of the polygon.
     *
     * @param geometry The geometry of the model.
     * @return The area (in square mesh coordinates).
     */
    @Override
    public double getArea(MiGeometryI geometry) {
        return MxPolygonCellExtract.getArea(geometry, this);
    }
}
