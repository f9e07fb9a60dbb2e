/*
 * Drives the cell-extraction factories (vertex-hexahedron IJK, unstructured, hexahedron IJK and IJ
 * surface) on test grids. Each factory turns the chosen cells into surface meshes of their faces,
 * shrunk about the cell centre by a factor, then maps scalar sets onto those faces. The faces
 * helper turns every face into a sorted set of corner strings and asserts that the face's normal
 * points away from a given centre, so results can be compared as unordered sets against sets built
 * by corners. Further checks cover input cell ids, per-cell and per-node values, and the refusal
 * of per-node sets on vertex hexahedra. A reused extractor must give the same result as a fresh
 * one.
 */
package jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractIj;
import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractIjk;
import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import testmesh.TestMeshes;

/**
 * Cell extraction through the four factories: the faces of the chosen cells, shrunk about the
 * cell centre by the factor, and the data sets mapped onto them.
 */
class CellExtractJobTest {

    /**
     * This one linear field feeds both per-node and per-cell sets. Per-cell values are the field
     * at the cell centre, e.g. 0.75 + 10 * 0.25 + 100 * 0.75 = 78.25.
     */
    private static final TestMeshes.Field FIELD = (x, y, z) -> x + 10 * y + 100 * z;

    /** The faces as sets of corners "[x, y, z]", each face checked to turn its normal away from center. */
    private static Set<Set<String>> faces(MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> mesh,
            double[] center) {
        // A set of sets ignores face order and corner order, so only which corners make up each
        // face is compared.
        Set<Set<String>> faces = new HashSet<>();
        for (long c = 0; c < mesh.getTopology().getNumCells(); c++) {
            MeXSurfaceCell cell = mesh.getTopology().getCell(c);
            int n = cell.getNumNodes();
            double[][] p = new double[n][];
            // Sorting the corner strings makes the same face compare equal whatever node it starts
            // from and whichever way it winds.
            Set<String> corners = new TreeSet<>();
            for (int k = 0; k < n; k++) {
                p[k] = mesh.getGeometry().getCoord(cell.getNodeIndex(k));
                corners.add(Arrays.toString(p[k]));
            }
            double[] u = {p[1][0] - p[0][0], p[1][1] - p[0][1], p[1][2] - p[0][2]};
            double[] v = {p[2][0] - p[0][0], p[2][1] - p[0][1], p[2][2] - p[0][2]};
            // The normal is the cross product of the edges from node 0 to nodes 1 and 2, so its
            // direction follows the face's winding.
            double[] normal = {u[1] * v[2] - u[2] * v[1], u[2] * v[0] - u[0] * v[2], u[0] * v[1] - u[1] * v[0]};
            double out = 0;
            for (int d = 0; d < 3; d++) {
                // The face points outward when its normal has a positive dot product with (p0 -
                // centre). For example, a bottom face at z = 0.625 about a centre at z = 0.75
                // gives -0.125 in z, so its normal must point towards -z.
                out += normal[d] * (p[0][d] - center[d]);
            }
            assertTrue(out > 0, "face " + corners + " turns inward");
            // A face extracted twice collapses into one entry, so comparing the set or its size
            // also catches duplicates.
            faces.add(corners);
        }
        return faces;
    }

    /**
     * Keys are built exactly as in faces. Arrays.toString matches only because the expected
     * coordinates (0.125, 0.375, 0.625, 0.875) are exact in binary.
     */
    private static Set<String> corners(double[]... points) {
        Set<String> corners = new TreeSet<>();
        for (double[] p : points) {
            corners.add(Arrays.toString(p));
        }
        return corners;
    }

    @Test
    void oneVertexHexahedronAndOneTetrahedronComeBackShrunkWithTheirValues() {
        // Vertex hexahedron grid of 2 x 2 x 2 cells on [0,1]^3: cell (1,0,1) is [0.5,1] x [0,0.5] x [0.5,1],
        // id 1 + 2 * (0 + 2 * 1) = 5, centre (0.75, 0.25, 0.75). Shrunk by 0.5: x in {0.625, 0.875},
        // y in {0.125, 0.375}, z in {0.625, 0.875}.
        TestMeshes grid = new TestMeshes(2, 2, 2);
        MiCellExtractIjk ijk = MiCellExtractIjk.getNewInstance(grid.vertexHexIjk());
        MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> hex =
                ijk.extractCell(new int[] {1, 0, 1}, 0.5, grid.filter());
        // Each corner moves halfway to the centre: corner + 0.5 * (centre - corner). For example,
        // x = 0.5 becomes 0.75 + 0.5 * (0.5 - 0.75) = 0.625.
        double[][] x = {{0.625, 0.125, 0.625}, {0.875, 0.125, 0.625}, {0.875, 0.375, 0.625}, {0.625, 0.375, 0.625},
                        {0.625, 0.125, 0.875}, {0.875, 0.125, 0.875}, {0.875, 0.375, 0.875}, {0.625, 0.375, 0.875}};
        Set<Set<String>> expected = Set.of(corners(x[0], x[1], x[2], x[3]), corners(x[4], x[5], x[6], x[7]),
                corners(x[0], x[3], x[7], x[4]), corners(x[1], x[2], x[6], x[5]),
                corners(x[0], x[1], x[5], x[4]), corners(x[3], x[2], x[6], x[7]));
        // One hexahedron yields six quadrangle faces.
        assertEquals(6, hex.getTopology().getNumCells());
        assertEquals(expected, faces(hex, new double[] {0.75, 0.25, 0.75}));
        // the per-cell value is the field at the cell centre: 0.75 + 2.5 + 75
        MeXScalardSetI cellValues = ijk.extractScalarSet((MiScalardSetIjk) grid.scalars("c", DataBinding.PER_CELL, FIELD));
        for (long c = 0; c < 6; c++) {
            // Each face reports the id of the cell it came from, here 5.
            assertEquals(5, hex.getTopology().getInputCellIdI(c));
            assertEquals(78.25, cellValues.get(c), 1e-12);
        }
        // six equal values have no spread, even where their squares sum with rounding
        MeXScalardSetI constant = ijk.extractScalarSet((MiScalardSetIjk) grid.scalars("k", DataBinding.PER_CELL, (px, py, pz) -> 0.7));
        // The set is a constant 0.7 per cell.
        assertEquals(0.0, constant.getStandardDeviation(), 1e-12);
        // an IJK mesh of vertex hexahedra has no node ids: per-node sets are refused
        assertThrows(UnsupportedOperationException.class,
                () -> ijk.extractScalarSet((MiScalardSetIjk) grid.scalars("n", DataBinding.PER_NODE, FIELD)));

        // Tetrahedron 0 of the unit cube: (0,0,0), (1,0,0), (1,1,0), (1,1,1), centre (0.75, 0.5, 0.25),
        // node values 0, 1, 11, 111. Shrunk by 0.5 about the centre.
        TestMeshes cube = new TestMeshes(1, 1, 1);
        MiCellExtractUnstructured unstructured = MiCellExtractUnstructured.getNewInstance(cube.tetUnstructured());
        MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> tet =
                unstructured.extractCell(new TreeSet<>(List.of(0L)), 0.5, null);
        // Tetrahedron 0 shrunk by 0.5 about (0.75, 0.5, 0.25): for example, (0,0,0) becomes
        // (0.375, 0.25, 0.125).
        double[][] t = {{0.375, 0.25, 0.125}, {0.875, 0.25, 0.125}, {0.875, 0.75, 0.125}, {0.875, 0.75, 0.625}};
        // The list position of each shrunk corner leads back to its original node value in values.
        List<String> tetCorners = List.of(Arrays.toString(t[0]), Arrays.toString(t[1]), Arrays.toString(t[2]), Arrays.toString(t[3]));
        // The field at the original corners: (0,0,0) gives 0, (1,0,0) gives 1, (1,1,0) gives 11
        // and (1,1,1) gives 111.
        double[] values = {0, 1, 11, 111};
        assertEquals(Set.of(corners(t[0], t[1], t[2]), corners(t[0], t[1], t[3]), corners(t[1], t[2], t[3]), corners(t[0], t[2], t[3])),
                faces(tet, new double[] {0.75, 0.5, 0.25}));
        MeXScalardSetI nodeValues = unstructured.extractScalarSet((MiScalardSetI) cube.scalars("n", DataBinding.PER_NODE, FIELD));
        for (long c = 0; c < 4; c++) {
            MeXSurfaceCell face = tet.getTopology().getCell(c);
            assertEquals(0, tet.getTopology().getInputCellIdI(c));
            for (int k = 0; k < 3; k++) {
                // Shrinking moves the geometry but the node keeps its original value. At shrunk
                // corner (0.375, 0.25, 0.125) the field would be 15.375, yet the expected value is
                // 0.
                int corner = tetCorners.indexOf(Arrays.toString(tet.getGeometry().getCoord(face.getNodeIndex(k))));
                assertEquals(values[corner], nodeValues.get(face.getNodeIndex(k)), 1e-12);
            }
        }
    }

    @Test
    void cellExtractedWholeAndThenShrunkComesBackShrunk() {
        // tetrahedron 1 of the unit cube: (0,0,0), (1,1,0), (0,1,0), (1,1,1), centre (0.5, 0.75, 0.25)
        TestMeshes cube = new TestMeshes(1, 1, 1);
        // The centre is the mean of the four corners: ((0+1+0+1)/4, (0+1+1+1)/4, (0+0+0+1)/4).
        double[] center = {0.5, 0.75, 0.25};
        MiCellExtractUnstructured reused = MiCellExtractUnstructured.getNewInstance(cube.tetUnstructured());
        // The reused extractor first extracts cell 0 shrunk and then cell 1 whole. Its next shrunk
        // extraction of cell 1 must match that of a fresh extractor.
        reused.extractCell(new TreeSet<>(List.of(0L)), 0.5, null);
        reused.extractCell(new TreeSet<>(List.of(1L)), 1.0, null);
        MiCellExtractUnstructured fresh = MiCellExtractUnstructured.getNewInstance(cube.tetUnstructured());
        assertEquals(faces(fresh.extractCell(new TreeSet<>(List.of(1L)), 0.5, null), center),
                faces(reused.extractCell(new TreeSet<>(List.of(1L)), 0.5, null), center));
    }

    /** Each node of a whole (unshrunk) extracted cell carries the field at its coordinates. */
    private static void assertNodeValues(MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> mesh,
            MeXScalardSetI nodeValues) {
        // checkSurface hands this check each node's coordinates. With no normal check (null), it
        // applies only to whole cells, whose nodes sit where the field was sampled.
        TestMeshes.checkSurface(mesh, (p, node) -> assertEquals(FIELD.at(p[0], p[1], p[2]), nodeValues.get(node), 1e-12), null);
    }

    @Test
    void hexahedronIjkCurvilinearAndUnstructuredSurfaceCellsKeepTheirNodeValues() {
        // Hexahedron IJK: cell (0,0,0) of the 2 x 2 x 2 grid, whole: the cube [0,0.5]^3, centre 0.25.
        TestMeshes grid = new TestMeshes(2, 2, 2);
        MiCellExtractHexahedronIjk hexIjk = MiCellExtractHexahedronIjk.getNewInstance(grid.hexIjk());
        MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> hex =
                hexIjk.extractCell(new int[] {0, 0, 0}, 1.0, null);
        // Six distinct faces, each facing away from the centre (0.25, 0.25, 0.25).
        assertEquals(6, faces(hex, new double[] {0.25, 0.25, 0.25}).size());
        assertNodeValues(hex, hexIjk.extractScalarSet((MiScalardSetI) grid.scalars("n", DataBinding.PER_NODE, FIELD)));

        // Curvilinear 2 x 2 surface without cell (0,0): cells 1, 2, 3 (id i + 2j), centre values
        // 0.75 + 2.5, 0.25 + 7.5 and 0.75 + 7.5.
        TestMeshes plane = new TestMeshes(2, 2, 0).reject(0, 0, 0);
        // Cell (0,0) of the 2 x 2 plane is rejected, so the filter leaves three cells.
        MiCellExtractIj ij = MiCellExtractIj.getNewInstance(plane.surfaceIj());
        MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> quads =
                ij.extractCell(1.0, plane.filter());
        assertEquals(3, quads.getTopology().getNumCells());
        assertNodeValues(quads, ij.extractScalarSet(plane.scalarsIj("n", DataBinding.PER_NODE, FIELD)));
        MeXScalardSetI cellValues = ij.extractScalarSet(plane.scalarsIj("c", DataBinding.PER_CELL, FIELD));
        // Indexed by input cell id i + 2j. Entry 0 is never read because cell 0 is rejected; cell
        // 1 (centre 0.75, 0.25) gives 0.75 + 2.5 = 3.25.
        double[] expected = {0, 3.25, 7.75, 8.25};
        for (long c = 0; c < 3; c++) {
            assertEquals(expected[(int) quads.getTopology().getInputCellIdI(c)], cellValues.get(c), 1e-12);
        }

        // Unstructured quadrangles: cells 1 and 3 of the same surface.
        MiCellExtractUnstructured surface = MiCellExtractUnstructured.getNewInstance(plane.quadUnstructured());
        // Here cells are picked by id and no filter is given, so rejected cell 0 plays no part.
        MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> two =
                surface.extractCell(new TreeSet<>(List.of(1L, 3L)), 1.0, null);
        // Cells 1 and 3 yield two quadrangles.
        assertEquals(2, two.getTopology().getNumCells());
        assertNodeValues(two, surface.extractScalarSet((MiScalardSetI) plane.scalars("n", DataBinding.PER_NODE, FIELD)));
    }
}
