/*
 * Runs the point probe factories for three mesh kinds (vertex hexahedron IJK, hexahedron IJK and
 * unstructured) on small TestMeshes grids. Each probe is placed with setLocation, which reports
 * whether a cell holds the point; isFound, getCellId and getValue then read the result of that
 * last call. Per-cell data gives the cell's value, while per-node data is interpolated inside the
 * cell. A second test passes a filter that rejects the cell holding the point, so the probe must
 * miss it while still finding points in other cells.
 */
package jobs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnedor.meshvizxlm.extractors.pointprobe.MiPointProbeHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.pointprobe.MiPointProbeIjk;
import com.calnedor.meshvizxlm.extractors.pointprobe.MiPointProbeUnstructured;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;

import org.junit.jupiter.api.Test;
import testmesh.TestMeshes;

/**
 * Point probe through the factories, on a grid of 2 x 2 x 2 cells over [0,1]^3 (cells of size 0.5).
 * The point (0.7, 0.2, 0.9) lies in the cell i=1, j=0, k=1, whose id is 1 + 2 * (0 + 2 * 1) = 5.
 */
class PointProbeJobTest {

    /**
     * Linear in x, y and z, so interpolating node values inside a hexahedron gives the exact
     * value; at POINT it is 1 + 1.4 + 0.6 + 3.6 = 6.6.
     */
    private static final TestMeshes.Field FIELD = (x, y, z) -> 1 + 2 * x + 3 * y + 4 * z;
    /**
     * Each component is linear, so per-node interpolation is exact: at POINT it gives (0.7, 0.4,
     * 1.6), and at the cell centre (0.75, 0.25, 0.75) it gives (0.75, 0.5, 1.5).
     */
    private static final TestMeshes.VectorField VECTORS = (x, y, z) -> new double[] {x, 2 * y, x + z};
    private static final double[] POINT = {0.7, 0.2, 0.9};
    /**
     * x = 1.5 lies beyond the grid's range [0,1], so no cell holds this point.
     */
    private static final double[] OUTSIDE = {1.5, 0.5, 0.5};
    private static final double EPS = 1e-9;

    @Test
    void probeFindsTheCellAndInterpolatesTheData() {
        TestMeshes grid = new TestMeshes(2, 2, 2);
        // exact values of the linear fields at the point
        double value = 1 + 1.4 + 0.6 + 3.6;
        double[] vector = {0.7, 0.4, 1.6};

        // vertex hexahedron IJK: its data is per cell, the value at the centre (0.75, 0.25, 0.75)
        MiPointProbeIjk vertexHex = MiPointProbeIjk.getNewInstance(grid.vertexHexIjk());
        assertTrue(vertexHex.setLocation(POINT, null));
        assertTrue(vertexHex.isFound());
        assertArrayEquals(new int[] {1, 0, 1}, vertexHex.getCellId());
        // The centre value 1 + 1.5 + 0.75 + 3 = 6.25 differs from 6.6, so this shows the cell's
        // own value is returned and not an interpolation at the point.
        assertEquals(1 + 1.5 + 0.75 + 3, vertexHex.getValue((MiScalardSetIjk) grid.scalars("s", DataBinding.PER_CELL, FIELD)), EPS);
        assertArrayEquals(new double[] {0.75, 0.5, 1.5},
                vertexHex.getValue((MiVec3dSetIjk) grid.vectors("v", DataBinding.PER_CELL, VECTORS)), EPS);
        // A miss after a hit must also clear isFound, so nothing is kept from the earlier
        // location.
        assertFalse(vertexHex.setLocation(OUTSIDE, null));
        assertFalse(vertexHex.isFound());

        // hexahedron IJK: per-node data interpolated in the cell
        MiPointProbeHexahedronIjk hex = MiPointProbeHexahedronIjk.getNewInstance(grid.hexIjk());
        assertTrue(hex.setLocation(POINT, null));
        assertArrayEquals(new int[] {1, 0, 1}, hex.getCellId());
        assertEquals(value, hex.getValue((MiScalardSetI) grid.scalars("s", DataBinding.PER_NODE, FIELD)), EPS);
        assertArrayEquals(vector, hex.getValue((MiVec3dSetI) grid.vectors("v", DataBinding.PER_NODE, VECTORS)), EPS);
        assertFalse(hex.setLocation(OUTSIDE, null));
        assertFalse(hex.isFound());

        // unstructured volume of hexahedra
        MiPointProbeUnstructured unstructured = MiPointProbeUnstructured.getNewInstance(grid.hexUnstructured());
        assertTrue(unstructured.setLocation(POINT, null));
        // An unstructured mesh gives a single id and not an (i,j,k) triple; it is 5, as in the
        // class comment.
        assertEquals(5, unstructured.getCellId());
        assertEquals(value, unstructured.getValue((MiScalardSetI) grid.scalars("s", DataBinding.PER_NODE, FIELD)), EPS);
        assertArrayEquals(vector, unstructured.getValue((MiVec3dSetI) grid.vectors("v", DataBinding.PER_NODE, VECTORS)), EPS);
        assertFalse(unstructured.setLocation(OUTSIDE, null));
        assertFalse(unstructured.isFound());

        // unstructured surface: the quadrangles of the plane z = 0, point (0.7, 0.2, 0) in cell 1
        TestMeshes plane = new TestMeshes(2, 2, 0);
        MiPointProbeUnstructured surface = MiPointProbeUnstructured.getNewInstance(plane.quadUnstructured());
        assertTrue(surface.setLocation(new double[] {0.7, 0.2, 0}, null));
        assertEquals(1, surface.getCellId());
        // On z = 0 the field is 1 + 2 * 0.7 + 3 * 0.2 = 3.0.
        assertEquals(1 + 1.4 + 0.6, surface.getValue((MiScalardSetI) plane.scalars("s", DataBinding.PER_NODE, FIELD)), EPS);
        assertFalse(surface.setLocation(new double[] {1.5, 0.5, 0}, null));
    }

    @Test
    void cellRejectedByTheFilterIsNotFound() {
        TestMeshes grid = new TestMeshes(2, 2, 2);
        // Rejects the cell (1,0,1), which holds POINT, and builds the filter that the probes
        // receive.
        TestMeshes.Filter filter = grid.reject(1, 0, 1).filter();
        // The only cell that holds POINT is filtered out, so every kind of probe reports a miss.
        assertFalse(MiPointProbeIjk.getNewInstance(grid.vertexHexIjk()).setLocation(POINT, filter));
        assertFalse(MiPointProbeHexahedronIjk.getNewInstance(grid.hexIjk()).setLocation(POINT, filter));
        assertFalse(MiPointProbeUnstructured.getNewInstance(grid.hexUnstructured()).setLocation(POINT, filter));
        // The point (0.2, 0.2, 0.9) lies in cell i=0, j=0, k=1 (id 4), which is kept, so only the
        // rejected cell is skipped.
        assertTrue(MiPointProbeUnstructured.getNewInstance(grid.hexUnstructured()).setLocation(new double[] {0.2, 0.2, 0.9}, filter));
    }
}
