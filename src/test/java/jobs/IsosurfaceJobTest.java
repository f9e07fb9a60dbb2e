package jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnedor.meshvizxlm.extractors.isosurf.MiIsosurfExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.isosurf.MiIsosurfExtractIjk;
import com.calnedor.meshvizxlm.extractors.isosurf.MiIsosurfExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import org.junit.jupiter.api.Test;

import testmesh.TestMeshes;

/**
 * The isosurface f = 0.5 of f = x on the unit cube split into 3 x 2 x 2 cells is the square x = 0.5 of
 * area 1, for each mesh kind, with every polygon facing the nodes below the isovalue (towards -x);
 * the other data sets come back mapped onto it; a cell the filter rejects takes its part away; an
 * isovalue out of range gives an empty surface.
 */
class IsosurfaceJobTest {

    static final double EPS = 1e-9;

    final TestMeshes grid = new TestMeshes(3, 2, 2);
    final TestMeshes.Scalars fNodes = grid.scalars("f", DataBinding.PER_NODE, (x, y, z) -> x);
    final TestMeshes.Scalars gNodes = grid.scalars("g", DataBinding.PER_NODE, (x, y, z) -> y + 2 * z);

    @Test
    void isosurfaceOfLinearFieldIsThePlaneWithDataMappedOntoIt() {
        // unstructured hexahedra, per-node field; g is interpolated at each surface node
        MiIsosurfExtractUnstructured unstructured = MiIsosurfExtractUnstructured.getNewInstance(grid.hexUnstructured());
        var surface = unstructured.extractIsovalue(0.5, fNodes, null);
        assertPlaneXHalf(surface, 1.0);
        assertNodeValues(surface, unstructured.extractScalarSet(gNodes));
        assertEquals(0, unstructured.extractIsovalue(2.0, fNodes, null).getTopology().getNumCells());

        // unstructured tetrahedra (six per grid cell) and wedges (two per grid cell), per-node field
        assertPlaneXHalf(MiIsosurfExtractUnstructured.getNewInstance(grid.tetUnstructured()).extractIsovalue(0.5, fNodes, null), 1.0);
        assertPlaneXHalf(MiIsosurfExtractUnstructured.getNewInstance(grid.wedgeUnstructured()).extractIsovalue(0.5, fNodes, null), 1.0);

        // hexahedron IJK, per-node field (given as an I set)
        MiScalardSetI f = fNodes;
        MiIsosurfExtractHexahedronIjk hexIjk = MiIsosurfExtractHexahedronIjk.getNewInstance(grid.hexIjk());
        surface = hexIjk.extractIsovalue(0.5, f, grid.filter());
        assertPlaneXHalf(surface, 1.0);
        assertNodeValues(surface, hexIjk.extractScalarSet((MiScalardSetI) gNodes));
        assertEquals(0, hexIjk.extractIsovalue(-1.0, f, grid.filter()).getTopology().getNumCells());
        // a cell the filter rejects takes its quarter of the square away
        grid.reject(1, 0, 0);
        assertPlaneXHalf(hexIjk.extractIsovalue(0.5, f, grid.filter()), 0.75);

        // vertex-hexahedron IJK: the field is given per cell (x of the cell centres, 1/6, 1/2, 5/6),
        // its node values are the means of the cells around each node; g comes back per surface cell
        MiIsosurfExtractIjk vertexHex = MiIsosurfExtractIjk.getNewInstance(grid.vertexHexIjk());
        TestMeshes.Scalars fCells = grid.scalars("f", DataBinding.PER_CELL, (x, y, z) -> x);
        TestMeshes.Scalars gCells = grid.scalars("g", DataBinding.PER_CELL, (x, y, z) -> y + 2 * z);
        surface = vertexHex.extractIsovalue(0.5, fCells, null);
        assertPlaneXHalf(surface, 1.0);
        MeXScalardSetI g = vertexHex.extractScalarSet(gCells);
        for (long c = 0; c < surface.getTopology().getNumCells(); c++) {
            long cell = surface.getTopology().getInputCellIdI(c);
            int i = (int) (cell % grid.ni), j = (int) (cell / grid.ni % grid.nj), k = (int) (cell / grid.ni / grid.nj);
            assertEquals(1, i, "only the middle column of cells is crossed");
            assertEquals(gCells.get(i, j, k), g.get(c), EPS);
        }
        assertEquals(0, vertexHex.extractIsovalue(0.9, fCells, null).getTopology().getNumCells());
    }

    /**
     * Every node at x = 0.5 inside the cube, every polygon facing -x (the side of the nodes below the
     * isovalue, those the extractors set), and the polygons add up to the given area.
     */
    static void assertPlaneXHalf(
            MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> surface,
            double expectedArea) {
        assertEquals(expectedArea, TestMeshes.checkSurface(surface, (p, node) -> {
            assertEquals(0.5, p[0], 1e-6);
            assertTrue(p[1] > -EPS && p[1] < 1 + EPS && p[2] > -EPS && p[2] < 1 + EPS);
        }, (normal, c) -> assertTrue(normal[0] < 0, "polygon " + c + " faces +x")), 1e-6);
    }

    /** The per-node set mapped onto the surface holds g = y + 2z at each surface node. */
    static void assertNodeValues(
            MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> surface,
            MeXScalardSetI g) {
        TestMeshes.checkSurface(surface, (p, node) -> assertEquals(p[1] + 2 * p[2], g.get(node), 1e-6), null);
    }
}
