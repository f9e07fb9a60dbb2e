/*
 * Cuts a grid of the unit cube with planes, a grid plane, a cylinder and a sphere, using every
 * factory kind. areaOn and assertNodeData go through TestMeshes.checkSurface to visit every slice
 * node: they check the node against the cutting surface and the cube, check the mapped data, and
 * return the polygon area. assertFilterRemovesCell extracts through a supplier, rejects a cell,
 * then extracts again, so the second run reads the new filter from the grid. Grid state is shared,
 * so a reject stays in effect for later extractions in the same test.
 */
package jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.slice.MiCylinderSliceExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiCylinderSliceExtractIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiCylinderSliceExtractUnstructured;
import com.calnedor.meshvizxlm.extractors.slice.MiGridPlaneSliceExtractUnstructured;
import com.calnedor.meshvizxlm.extractors.slice.MiPlaneSliceExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiPlaneSliceExtractIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiPlaneSliceExtractUnstructured;
import com.calnedor.meshvizxlm.extractors.slice.MiSphereSliceExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiSphereSliceExtractIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiSphereSliceExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetIj;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryIj;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyIj;

import java.util.List;
import java.util.function.Supplier;
import java.util.function.ToDoubleFunction;

import org.junit.jupiter.api.Test;

import testmesh.TestMeshes;

/**
 * Plane, grid-plane, cylinder and sphere slices of the unit cube split into cells, through the factories:
 * the slice lies on the cutting surface, the plane slice has area 1 and carries the caller's data sets,
 * and a cell the filter rejects takes its part of the slice away.
 */
class SliceJobTest {

    /**
     * Tolerance for node positions, areas and interpolated values.
     */
    static final double EPS = 1e-6;

    /** 2 x 2 x 3 cells: the plane z = 0.5 crosses the middle layer of cells, through no node. */
    final TestMeshes grid = new TestMeshes(2, 2, 3);
    /**
     * Linear, so interpolating node values onto the slice gives exactly x + y + 0.5 on the plane z
     * = 0.5.
     */
    final TestMeshes.Scalars f = grid.scalars("f", DataBinding.PER_NODE, (x, y, z) -> x + y + z);
    final TestMeshes.Vectors v = grid.vectors("v", DataBinding.PER_NODE, (x, y, z) -> new double[] {x, 2 * y, z});

    @Test
    void planeSliceIsTheSquareZHalfWithDataMappedOntoIt() {
        // With this normal and the value 0.5, the tests expect every slice node to have z = 0.5.
        SbVec3d normal = new SbVec3d(0, 0, 1);

        MiPlaneSliceExtractUnstructured unstructured = MiPlaneSliceExtractUnstructured.getNewInstance(grid.hexUnstructured());
        var slice = unstructured.extractSlice(normal, 0.5, null);
        // The square z = 0.5 across the unit cube has area 1.
        assertEquals(1.0, areaOn(slice, p -> p[2] - 0.5), EPS);
        assertNodeData(slice, unstructured.extractScalarSet(f), unstructured.extractVec3Set(v));

        // six tetrahedra per cube: the cut polygons are triangles and quadrangles
        MiPlaneSliceExtractUnstructured tets = MiPlaneSliceExtractUnstructured.getNewInstance(grid.tetUnstructured());
        assertEquals(1.0, areaOn(tets.extractSlice(normal, 0.5, null), p -> p[2] - 0.5), EPS);

        MiPlaneSliceExtractHexahedronIjk hexIjk = MiPlaneSliceExtractHexahedronIjk.getNewInstance(grid.hexIjk());
        // No cell has been rejected yet, so this filter keeps the whole square.
        slice = hexIjk.extractSlice(normal, 0.5, grid.filter());
        assertEquals(1.0, areaOn(slice, p -> p[2] - 0.5), EPS);
        assertNodeData(slice, hexIjk.extractScalarSet((MiScalardSetI) f), hexIjk.extractVec3Set((MiVec3dSetI) v));

        // vertex-hexahedron IJK: the data come per cell, one value per slice cell
        MiPlaneSliceExtractIjk vertexHex = MiPlaneSliceExtractIjk.getNewInstance(grid.vertexHexIjk());
        slice = vertexHex.extractSlice(normal, 0.5, null);
        assertEquals(1.0, areaOn(slice, p -> p[2] - 0.5), EPS);
        // The same function per cell, taken at each cell's centre, so each slice cell can be
        // checked against its input cell's value.
        TestMeshes.Scalars fCells = grid.scalars("f", DataBinding.PER_CELL, (x, y, z) -> x + y + z);
        MeXScalardSetI mapped = vertexHex.extractScalarSet(fCells);
        for (long c = 0; c < slice.getTopology().getNumCells(); c++) {
            long cell = slice.getTopology().getInputCellIdI(c);
            // Splits the id i + ni * (j + nj * k); for example, with ni = nj = 2 the id 7 gives i
            // = 1, j = 1, k = 1.
            int i = (int) (cell % grid.ni), j = (int) (cell / grid.ni % grid.nj), k = (int) (cell / grid.ni / grid.nj);
            // With three layers, k = 1 spans z from 1/3 to 2/3, the only layer that holds 0.5.
            assertEquals(1, k, "only the middle layer of cells is crossed");
            assertEquals(fCells.get(i, j, k), mapped.get(c), EPS);
        }

        // a cell of the middle layer that the filter rejects takes its quarter of the square away
        grid.reject(1, 1, 1);
        assertEquals(0.75, areaOn(hexIjk.extractSlice(normal, 0.5, grid.filter()), p -> p[2] - 0.5), EPS);
        // The unstructured extractor must honour the same filter.
        assertEquals(0.75, areaOn(unstructured.extractSlice(normal, 0.5, grid.filter()), p -> p[2] - 0.5), EPS);
    }

    @Test
    void gridPlaneSliceCoversTheSameSquare() {
        MiGridPlaneSliceExtractUnstructured extractor = MiGridPlaneSliceExtractUnstructured.getNewInstance(grid.hexUnstructured());
        MeXSurfaceMeshCurvilinear<MeXTopologyIj, MeXGeometryIj> slice = extractor.extractGrid(new SbVec3d(0, 0, 1), 0.5, 0.25, null);
        MeXScalardSetIj mapped = extractor.extractScalarSet(f);
        MeXTopologyIj topology = slice.getTopology();
        MeXGeometryIj geometry = slice.getGeometry();
        double area = 0;
        for (long i = 0; i < topology.getNumCellsI(); i++) {
            for (long j = 0; j < topology.getNumCellsJ(); j++) {
                // Dead cells are skipped, so they count neither toward the area nor in the data
                // check.
                if (topology.isDead(i, j)) {
                    continue;
                }
                double[] p0 = geometry.getCoord(i, j), p2 = geometry.getCoord(i + 1, j + 1);
                // Treats each cell as an axis-aligned rectangle and gets its area from two
                // opposite corners.
                area += Math.abs((p2[0] - p0[0]) * (p2[1] - p0[1]));
                for (long[] n : new long[][] {{i, j}, {i + 1, j}, {i + 1, j + 1}, {i, j + 1}}) {
                    double[] p = geometry.getCoord(n[0], n[1]);
                    assertEquals(0.5, p[2], EPS);
                    // On z = 0.5 the field x + y + z equals x + y + 0.5 at each grid node.
                    assertEquals(p[0] + p[1] + 0.5, mapped.get(n[0], n[1]), EPS);
                }
            }
        }
        // The cells must together cover the unit square exactly once.
        assertEquals(1.0, area, EPS);
    }

    @Test
    void cylinderSliceNodesLieAtTheRadiusAndTheFilterRemovesCells() {
        // Cells are 0.25 wide in x and y, so a cylinder of radius 0.3 about (0.5, 0.5) crosses
        // several of them.
        TestMeshes fine = new TestMeshes(4, 4, 2);
        SbVec3d point = new SbVec3d(0.5, 0.5, 0), axis = new SbVec3d(0, 0, 2);
        double r = 0.3;
        // Signed distance from the vertical axis through (0.5, 0.5) minus the radius, zero on the
        // cylinder.
        ToDoubleFunction<double[]> offAxis = p -> Math.hypot(p[0] - 0.5, p[1] - 0.5) - r;

        MiCylinderSliceExtractUnstructured unstructured = MiCylinderSliceExtractUnstructured.getNewInstance(fine.hexUnstructured());
        MiCylinderSliceExtractHexahedronIjk hexIjk = MiCylinderSliceExtractHexahedronIjk.getNewInstance(fine.hexIjk());
        MiCylinderSliceExtractIjk vertexHex = MiCylinderSliceExtractIjk.getNewInstance(fine.vertexHexIjk());
        // the polygons from cell (1,1,0) are counted on the hexahedron IJK slice
        assertFilterRemovesCell(fine, 1, 1, 0, 1, offAxis, () -> List.of(unstructured.extractSlice(point, r, axis, fine.filter()),
                hexIjk.extractSlice(point, r, axis, fine.filter()), vertexHex.extractSlice(point, r, axis, fine.filter())));
    }

    @Test
    void sphereSliceNodesLieAtTheRadiusAndTheFilterRemovesCells() {
        TestMeshes fine = new TestMeshes(4, 4, 4);
        SbVec3d center = new SbVec3d(0.5, 0.5, 0.5);
        double r = 0.35;
        // Distance from the centre minus the radius, zero on the sphere.
        ToDoubleFunction<double[]> offSphere = p -> Math.sqrt(
                (p[0] - 0.5) * (p[0] - 0.5) + (p[1] - 0.5) * (p[1] - 0.5) + (p[2] - 0.5) * (p[2] - 0.5)) - r;

        MiSphereSliceExtractUnstructured unstructured = MiSphereSliceExtractUnstructured.getNewInstance(fine.hexUnstructured());
        MiSphereSliceExtractHexahedronIjk hexIjk = MiSphereSliceExtractHexahedronIjk.getNewInstance(fine.hexIjk());
        MiSphereSliceExtractIjk vertexHex = MiSphereSliceExtractIjk.getNewInstance(fine.vertexHexIjk());
        // the polygons from cell (1,1,1) are counted on the unstructured slice
        assertFilterRemovesCell(fine, 1, 1, 1, 0, offSphere, () -> List.of(unstructured.extractSlice(center, r, fine.filter()),
                hexIjk.extractSlice(center, r, fine.filter()), vertexHex.extractSlice(center, r, fine.filter())));
    }

    /**
     * The three slices have polygons, their nodes within 0.03 of the surface; once the filter rejects cell (i,j,k), no
     * polygon of any slice comes from it and each has as many as the slice numbered counted had from the other cells.
     */
    static void assertFilterRemovesCell(TestMeshes fine, int i, int j, int k, int counted, ToDoubleFunction<double[]> offSurface,
            Supplier<List<MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>>> slices) {
        // The supplier runs here and again after the reject, so the second extraction picks up the
        // new filter.
        var first = slices.get();
        for (var slice : first) {
            // Looser tolerance 0.03, because flat polygons only approximate the curved surface
            // between their nodes.
            assertTrue(areaOn(slice, offSurface, 0.03) > 0);
        }

        long before = first.get(counted).getTopology().getNumCells();
        long fromCell = countFrom(first.get(counted), fine.cellId(i, j, k));
        // Ensures the chosen cell really crosses the surface, so the later check has something to
        // remove.
        assertTrue(fromCell > 0);
        // Changes what fine.filter() returns for the extractions made by the supplier's next call.
        fine.reject(i, j, k);
        for (var slice : slices.get()) {
            assertEquals(0, countFrom(slice, fine.cellId(i, j, k)));
            // Every kind must end with the counted slice's total minus that cell's polygons.
            assertEquals(before - fromCell, slice.getTopology().getNumCells());
        }
    }

    static double areaOn(MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> slice,
            ToDoubleFunction<double[]> offSurface) {
        // Flat cuts use the tight default tolerance EPS.
        return areaOn(slice, offSurface, EPS);
    }

    /** Checks that every node is within tolerance of the surface and inside the cube; returns the area of the polygons. */
    static double areaOn(MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> slice,
            ToDoubleFunction<double[]> offSurface, double tolerance) {
        // The callback receives each node's coordinates and index; the returned polygon area is
        // what areaOn passes back to its caller.
        return TestMeshes.checkSurface(slice, (p, node) -> {
            assertEquals(0, offSurface.applyAsDouble(p), tolerance);
            for (double x : p) {
                // The EPS margin keeps nodes lying on the cube's faces at 0 or 1 within range.
                assertTrue(x > -EPS && x < 1 + EPS);
            }
        }, null);
    }

    /** f = x + y + z is x + y + 0.5 at each slice node; v = (x, 2y, z) is interpolated exactly. */
    static void assertNodeData(MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> slice,
            MeXScalardSetI f, MeXVec3dSetI v) {
        TestMeshes.checkSurface(slice, (p, node) -> {
            // The slice node index also indexes the mapped data sets.
            assertEquals(p[0] + p[1] + 0.5, f.get(node), EPS);
            double[] value = v.get(node);
            assertEquals(p[0], value[0], EPS);
            assertEquals(2 * p[1], value[1], EPS);
            assertEquals(0.5, value[2], EPS);
        }, null);
    }

    static long countFrom(MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> slice,
            long inputCell) {
        // Counts slice polygons whose input cell id matches, so the count is zero when no polygon
        // comes from that cell.
        long count = 0;
        for (long c = 0; c < slice.getTopology().getNumCells(); c++) {
            if (slice.getTopology().getInputCellIdI(c) == inputCell) {
                count++;
            }
        }
        return count;
    }
}
