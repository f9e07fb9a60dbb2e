/*
 * Keeps a per-cell set of the eight hexahedron corners in K_MIN_FIRST order, reloaded after every
 * base coordinate load, and tests points against it through HexahedronCellLocator.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.CellStorageLayout;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;

public class HexahedronCellGeometry extends HexahedronCell
{
    private double[] cornerCoords=new double[24];

    @Override
    public void loadCellCoords(MiGeometryHexahedronIjk geometry, int[] indices)
    {
        super.loadCellCoords(geometry, indices);
        loadCorners(geometry);
    }

    public boolean isInside(double[] point, double[] result)
    {
        return HexahedronCellLocator.isInside(point, cornerCoords, result);
    }

    private void loadCorners(MiGeometryHexahedronIjk geometry)
    {
        if (geometry.getCellStorageLayout() == CellStorageLayout.K_MIN_FIRST) {
            // That layout already matches, so the corners array itself is shared rather than
            // copied.
            cornerCoords = corners;
        }
        else {
            // reorder the corners through the vertex table
            int out = 0;
            for (int v = 0; v < 8; v++)
            {
                // Vertex v takes the three coordinates of corner vertexTable[v]; for example
                // vertexTable[v] = 2 reads corners[6], corners[7] and corners[8].
                int src = vertexTable[v] * 3;
                cornerCoords[out++] = corners[src++];
                cornerCoords[out++] = corners[src++];
                cornerCoords[out++] = corners[src];
            }
        }
    }

    /**
     * Cell coordinates are loaded in CellStorageLayout.K_MIN_FIRST layout
     * @param geometry the source of the coordinate data
     */
    @Override
    public void loadCellCoordsAt(MiGeometryHexahedronIjk geometry, int i, int j, int k)
    {
        super.loadCellCoordsAt(geometry, i, j, k);
        loadCorners(geometry);
    }

}
