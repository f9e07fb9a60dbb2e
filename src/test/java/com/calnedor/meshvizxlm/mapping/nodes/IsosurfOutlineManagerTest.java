package com.calnedor.meshvizxlm.mapping.nodes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping.CellFilterType;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping.MeshType;
import com.calnedor.meshvizxlm.mapping.elements.MoDataBindingElement;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementI;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementIj;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import testmesh.TestMeshes;
import unnamed.MeshDetail;
import unnamed.MeshExtractor;
import unnamed.UnstructuredSurfaceMeshExtractor;

/**
 * Isosurface, outline and surface managers, made and run as MoMeshIsosurface, MoMeshOutline and
 * MoMeshSurface run them, with the state's filter and data sets.
 */
class IsosurfOutlineManagerTest {

    @Test
    void isosurfaceOfTheStateSetLosesThePartOfTheFilteredCell() throws Exception {
        // 3 x 2 x 2 cells: x = .5 crosses the middle column of cells; the filter drops cell (1,0,0),
        // a quarter of the unit square; the second set y + z is mapped onto the surface
        TestMeshes grid = new TestMeshes(3, 2, 2).reject(1, 0, 0);
        for (PushedState pushed : PushedState.hexahedronMeshes(grid)) {
            MoScalarSetElementI.add(pushed.state, null, grid.scalars("x", DataBinding.PER_NODE, (x, y, z) -> x));
            MoScalarSetElementI.add(pushed.state, null, grid.scalars("y+z", DataBinding.PER_NODE, (x, y, z) -> y + z));
            MoDataBindingElement.set(pushed.state, null, MoDataBinding.DataBinding.PER_NODE);
            MxAttributesManager.Mesh info = pushed.meshInfo();

            MxIsosurfExtractorManager manager = new MxIsosurfExtractorManager(info.mesh, info.meshType);
            manager.updateCellRanges(info);
            var surface = manager.extractSurface(0.5, pushed.state, 0);
            MeXScalardSetI mapped = manager.extractScalarSetFromElements(pushed.state, 1);
            assertEquals(0.75, SliceManagersTest.check(surface, p -> p[0] - 0.5, 1e-9, null), 1e-9);
            TestMeshes.checkSurface(surface, (p, node) -> assertEquals(p[1] + p[2], mapped.get(node), 1e-9), null);
        }
    }

    @Test
    void outlineOfTheCellsTheStateFilterKeepsCarriesTheirValues() throws Exception {
        // 2 x 2 cells on [0,1]^2 without cell (1,1): the border of the L of cells (0,0), (1,0), (0,1),
        // each edge with the value x + 10y at the centre of its cell
        TestMeshes square = new TestMeshes(2, 2, 0).reject(1, 1, 0);
        Map<String, Double> expected = new HashMap<>();
        expected.put("0.0,0.0-0.5,0.0", 2.75);
        expected.put("0.5,0.0-1.0,0.0", 3.25);
        expected.put("1.0,0.0-1.0,0.5", 3.25);
        expected.put("0.5,0.5-1.0,0.5", 3.25);
        expected.put("0.5,0.5-0.5,1.0", 7.75);
        expected.put("0.0,1.0-0.5,1.0", 7.75);
        expected.put("0.0,0.5-0.0,1.0", 7.75);
        expected.put("0.0,0.0-0.0,0.5", 2.75);

        PushedState pushed = new PushedState(MeshType.SURFACE_MESH_CURVILINEAR, square.surfaceIj())
                .filter(CellFilterType.CELL_FILTER_IJ, square.filter());
        MoScalarSetElementIj.add(pushed.state, null, square.scalarsIj("c", DataBinding.PER_CELL, (x, y, z) -> x + 10 * y));
        MxAttributesManager.Mesh info = pushed.meshInfo();
        MxOutlineExtractorManager manager = new MxOutlineExtractorManager(info.mesh, info.meshType);
        manager.updateCellRanges(info);
        var outline = manager.getOutline(manager.getCellFilter(pushed.state));
        // each line as "x,y-x,y" (smaller end first, z = 0), with the value at the line
        assertEquals(expected, TestMeshes.lines(outline, manager.getScalarSetFromElement(pushed.state, 0), p -> p[0] + "," + p[1]));

        // the same L as unstructured quadrangles, with the per cell set by cell id
        pushed = new PushedState(MeshType.SURFACE_MESH_UNSTRUCTURED, square.quadUnstructured())
                .filter(CellFilterType.CELL_FILTER_I, square.filter());
        MoScalarSetElementI.add(pushed.state, null, square.scalars("c", DataBinding.PER_CELL, (x, y, z) -> x + 10 * y));
        info = pushed.meshInfo();
        manager = new MxOutlineExtractorManager(info.mesh, info.meshType);
        manager.updateCellRanges(info);
        outline = manager.getOutline(manager.getCellFilter(pushed.state));
        assertEquals(expected, TestMeshes.lines(outline, manager.getScalarSetFromElement(pushed.state, 0), p -> p[0] + "," + p[1]));
    }

    @Test
    void surfaceKeepsTheCellsTheStateFilterKeeps() {
        // the L of cells (0,0), (1,0), (0,1) of 2 x 2 cells, as curvilinear and as unstructured surface
        TestMeshes square = new TestMeshes(2, 2, 0).reject(1, 1, 0);
        MiMesh[] meshes = {square.surfaceIj(), square.quadUnstructured()};
        MeshType[] types = {MeshType.SURFACE_MESH_CURVILINEAR, MeshType.SURFACE_MESH_UNSTRUCTURED};
        CellFilterType[] filters = {CellFilterType.CELL_FILTER_IJ, CellFilterType.CELL_FILTER_I};
        for (int m = 0; m < 2; m++) {
            PushedState pushed = new PushedState(types[m], meshes[m]).filter(filters[m], square.filter());
            MxAttributesManager.Mesh info = pushed.meshInfo();
            MxSurfaceExtractorManager manager = new MxSurfaceExtractorManager(info.mesh, info.meshType);
            manager.setExtractorCallback(null);
            manager.updateCellRanges(info);
            var surface = manager.extractSurfaceMesh(pushed.state);
            // the curvilinear one keeps the grid of cells and marks the filtered one dead
            double[] centreSum = new double[2];
            int live = 0;
            for (long c = 0; c < surface.getTopology().getNumCells(); c++) {
                if (surface.getTopology().isDead(c)) {
                    continue;
                }
                live++;
                MeXSurfaceCell cell = surface.getTopology().getCell(c);
                assertEquals(4, cell.getNumNodes());
                for (int n = 0; n < 4; n++) {
                    double[] p = surface.getGeometry().getCoord(cell.getNodeIndex(n));
                    centreSum[0] += p[0] / 4;
                    centreSum[1] += p[1] / 4;
                }
            }
            assertEquals(3, live);
            // centres (.25, .25), (.75, .25), (.25, .75)
            assertEquals(1.25, centreSum[0], 1e-9);
            assertEquals(1.25, centreSum[1], 1e-9);
        }
    }

    @Test
    void surfaceScalarRangeFollowsTheCellRange() throws Exception {
        // 2 x 2 quadrangles, c = x + 10 y per cell; cells [0, 2) then cells [2, 4) of the same set
        TestMeshes square = new TestMeshes(2, 2, 0);
        PushedState pushed = new PushedState(MeshType.SURFACE_MESH_UNSTRUCTURED, square.quadUnstructured());
        var values = square.scalars("c", DataBinding.PER_CELL, (x, y, z) -> x + 10 * y);
        MxAttributesManager.Mesh info = pushed.meshInfo();
        MxSurfaceExtractorManager manager = new MxSurfaceExtractorManager(info.mesh, info.meshType);
        for (long first : new long[] {0, 2}) {
            manager.applyCellRange(new long[] {first}, new long[] {first + 2});
            manager.extractSurfaceMesh(pushed.state);
            // what extractScalarSet hands on once it has the state's set
            MeXScalardSetI mapped = ((UnstructuredSurfaceMeshExtractor) manager.unstructuredExtractor).extractScalarSet(values);
            assertEquals(2, mapped.getSize());
            assertEquals(Math.min(mapped.get(0), mapped.get(1)), mapped.getMin(), 1e-9);
            assertEquals(Math.max(mapped.get(0), mapped.get(1)), mapped.getMax(), 1e-9);
        }
    }

    @Test
    void curvilinearSurfaceScalarRangeFollowsTheCellRange() {
        TestMeshes square = new TestMeshes(2, 2, 0);
        PushedState pushed = new PushedState(MeshType.SURFACE_MESH_CURVILINEAR, square.surfaceIj());
        var values = square.scalarsIj("c", DataBinding.PER_CELL, (x, y, z) -> x + 10 * y);
        MxAttributesManager.Mesh info = pushed.meshInfo();
        MxSurfaceExtractorManager manager = new MxSurfaceExtractorManager(info.mesh, info.meshType);
        for (long j : new long[] {0, 1}) {
            manager.applyCellRange(new long[] {0, j}, new long[] {2, j + 1});
            manager.extractSurfaceMesh(pushed.state);
            MeXScalardSetI mapped = ((MeshExtractor) manager.ijExtractor).extractScalars(values);
            assertEquals(2, mapped.getSize());
            assertEquals(Math.min(mapped.get(0), mapped.get(1)), mapped.getMin(), 1e-9);
        }
    }

    @Test
    void meshDetailOfACurvilinearSurfaceMapsACellIdToIj() {
        // cell 3 of 2 x 2 cells is (1, 1); IjFaceDetail reads both from mapCellIds(id, null)
        TestMeshes square = new TestMeshes(2, 2, 0);
        MeshDetail detail = MeshDetail.create(square.surfaceIj(), MeshType.SURFACE_MESH_CURVILINEAR);
        long[] ij = detail.mapCellIds(3, null);
        assertEquals(1, ij[0]);
        assertEquals(1, ij[1]);
    }
}
