/*
 * Extracts slabs from a 2 x 2 x 2 grid through the hexahedron IJK and vertex hexahedron IJK
 * factories. It checks each result by counting its faces on every axis-aligned plane with
 * facePlanes, so two extractors with different face order or node numbering can be compared. It
 * also checks node data on the hexahedron slab and per-cell data on the vertex hexahedron slab,
 * and that a slab of thickness zero becomes a single sheet of faces.
 */
package jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calnedor.meshvizxlm.extractors.slab.MiSlabExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.slab.MiSlabExtractIjk;
import com.calnedor.meshvizxlm.mesh.Dimension;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import testmesh.TestMeshes;

/**
 * Slab extraction through the two factories, on a grid of 2 x 2 x 2 cells over [0,1]^3.
 */
class SlabJobTest {

    /**
     * Linear field with distinct weights per axis, so each node's value can be checked against its
     * coordinates.
     */
    private static final TestMeshes.Field NODE_FIELD = (x, y, z) -> 1 + x + 10 * y + 100 * z;

    final TestMeshes grid = new TestMeshes(2, 2, 2);
    final MiSlabExtractHexahedronIjk hex = MiSlabExtractHexahedronIjk.getNewInstance(grid.hexIjk());
    final MiSlabExtractIjk vertexHex = MiSlabExtractIjk.getNewInstance(grid.vertexHexIjk());

    /** Number of faces by the axis they are normal to and their position on it, e.g. "x=0.5". */
    private static Map<String, Integer> facePlanes(MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> slab) {
        // merge adds 1 for each face found on a plane, starting each new plane key at 1.
        Map<String, Integer> planes = new HashMap<>();
        for (long c = 0; c < slab.getTopology().getNumCells(); c++) {
            MeXSurfaceCell cell = slab.getTopology().getCell(c);
            double[][] p = new double[4][];
            for (int n = 0; n < 4; n++) {
                p[n] = slab.getGeometry().getCoord(cell.getNodeIndex(n));
            }
            for (int axis = 0; axis < 3; axis++) {
                // A face counts for an axis only if all four corners have exactly the same
                // coordinate on it.
                if (p[0][axis] == p[1][axis] && p[0][axis] == p[2][axis] && p[0][axis] == p[3][axis]) {
                    // The key joins the axis letter with the double's text, so 0 appears as
                    // "x=0.0".
                    planes.merge("xyz".charAt(axis) + "=" + p[0][axis], 1, Integer::sum);
                }
            }
        }
        return planes;
    }

    @Test
    void slabOneCellThickIsTheBoxOfItsFourCellsWithTheNodeValues() {
        // cells i = 0 make the box [0,.5] x [0,1] x [0,1]: 4 faces on each of x = 0 and x = .5, 2 on each other side
        Map<String, Integer> expected = Map.of("x=0.0", 4, "x=0.5", 4, "y=0.0", 2, "y=1.0", 2, "z=0.0", 2, "z=1.0", 2);
        MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> slab =
                hex.extractSlab(0, 1, Dimension.I, null);
        // 4 + 4 faces on the two x planes plus 2 on each of the four other sides gives 16.
        assertEquals(16, slab.getTopology().getNumCells());
        assertEquals(expected, facePlanes(slab));
        // The vertex hexahedron extractor must give the same plane counts, even though its faces
        // may come in another order.
        assertEquals(expected, facePlanes(vertexHex.extractSlab(0, 1, Dimension.I, null)));

        // its 2 x 3 x 3 nodes carry the input values
        MeXScalardSetI values = hex.extractScalarSet((MiScalardSetI) grid.scalars("f", DataBinding.PER_NODE, NODE_FIELD));
        // Nodes with x in {0, 0.5} and y, z in {0, 0.5, 1} make 2 x 3 x 3 = 18.
        assertEquals(18, values.getSize());
        for (long n = 0; n < 18; n++) {
            double[] p = slab.getGeometry().getCoord(n);
            assertEquals(NODE_FIELD.at(p[0], p[1], p[2]), values.get(n), 1e-9);
        }

        // per cell: every face comes from one of the cells 0, 2, 4, 6 (i = 0), and takes its value
        MeXScalardSetI cellValues = vertexHex.extractScalarSet((MiScalardSetIjk) grid.scalars("c", DataBinding.PER_CELL, (x, y, z) -> 4 * x));
        assertEquals(16, cellValues.getSize());
        for (long c = 0; c < 16; c++) {
            // A cell's id is i + 2 * (j + 2 * k), so cells with i = 0 have even ids.
            assertEquals(0, vertexHex.getExtract().getTopology().getInputCellIdI(c) % 2);
            assertEquals(1.0, cellValues.get(c), 1e-9);
        }
    }

    @Test
    void slabOfThicknessZeroIsTheSheetOfFacesAtTheIndex() {
        // Index 1 along K with thickness 0 gives the 2 x 2 faces on z = 0.5 and no others.
        assertEquals(Map.of("z=0.5", 4), facePlanes(hex.extractSlab(1, 0, Dimension.K, null)));
        assertEquals(Map.of("z=0.5", 4), facePlanes(vertexHex.extractSlab(1, 0, Dimension.K, null)));
    }
}
