package com.calnedor.meshvizxlm.mapping.nodes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping.CellFilterType;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping.MeshType;
import com.calnedor.meshvizxlm.mapping.elements.MoDataBindingElement;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementI;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementIjk;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementI;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.function.ToDoubleFunction;

import org.junit.jupiter.api.Test;

import testmesh.TestMeshes;

/**
 * Plane, cylinder and sphere slice managers, made and run as MoMeshPlaneSlice, MoMeshCylinderSlice
 * and MoMeshSphereSlice run them, each on another mesh kind, with the state's filter and data sets.
 */
class SliceManagersTest {

    /** Checks each node lies on the surface within tolerance and f = z there; returns the area. */
    static double check(MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> slice,
            ToDoubleFunction<double[]> offSurface, double tolerance, MeXScalardSetI zValues) {
        return TestMeshes.checkSurface(slice, (p, node) -> {
            assertEquals(0, offSurface.applyAsDouble(p), tolerance);
            if (zValues != null) {
                assertEquals(p[2], zValues.get(node), 1e-9);
            }
        }, null);
    }

    @Test
    void planeSliceOfUnstructuredHexahedraLosesTheQuarterOfTheFilteredCell() throws Exception {
        // 2 x 2 x 3 cells: the plane z = .5 crosses the middle layer; the filter drops cell (1,1,1)
        TestMeshes grid = new TestMeshes(2, 2, 3).reject(1, 1, 1);
        PushedState pushed = new PushedState(MeshType.VOLUME_MESH_UNSTRUCTURED, grid.hexUnstructured())
                .filter(CellFilterType.CELL_FILTER_I, grid.filter());
        MoScalarSetElementI.add(pushed.state, null, grid.scalars("z", DataBinding.PER_NODE, (x, y, z) -> z));
        MoVec3SetElementI.add(pushed.state, null, grid.vectors("v", DataBinding.PER_NODE, (x, y, z) -> new double[] {x, 2 * y, z}));
        MxAttributesManager.Mesh info = pushed.meshInfo();

        MxPlaneSliceExtractorManager manager = new MxPlaneSliceExtractorManager(info.mesh, info.meshType);
        manager.updateCellRanges(info);
        var slice = manager.sliceSurface(pushed.state, new SbVec3d(0, 0, 1), 0.5);
        assertEquals(0.75, check(slice, p -> p[2] - 0.5, 1e-9, manager.getScalarSet(pushed.state, 0)), 1e-9);
        MeXVec3dSetI vectors = manager.getVec3Set(pushed.state, 0);
        for (long n = 0; n < vectors.getSize(); n++) {
            double[] p = slice.getGeometry().getCoord(n);
            assertEquals(2 * p[1], vectors.get(n)[1], 1e-9);
        }
    }

    @Test
    void cylinderAndSphereSlicesOfIjkMeshesKeepOffTheFilteredCell() throws Exception {
        // cylinder of radius .3 about the vertical line through (.5, .5) in 4 x 4 x 2 hexahedra, node data
        TestMeshes fine = new TestMeshes(4, 4, 2).reject(1, 1, 0);
        PushedState pushed = new PushedState(MeshType.VOLUME_MESH_HEXAHEDRON_IJK, fine.hexIjk())
                .filter(CellFilterType.CELL_FILTER_IJK, fine.filter());
        MoScalarSetElementI.add(pushed.state, null, fine.scalars("z", DataBinding.PER_NODE, (x, y, z) -> z));
        MoDataBindingElement.set(pushed.state, null, MoDataBinding.DataBinding.PER_NODE);
        MxAttributesManager.Mesh info = pushed.meshInfo();
        MxCylinderSliceExtractorManager cylinder = new MxCylinderSliceExtractorManager(info.mesh, info.meshType);
        cylinder.updateCellRanges(info);
        var slice = cylinder.extractSlice(pushed.state, new SbVec3d(0.5, 0.5, 0), 0.3, new SbVec3d(0, 0, 2));
        // the polygons cut the circle as chords, so their nodes stay within a few hundredths of it
        check(slice, p -> Math.hypot(p[0] - 0.5, p[1] - 0.5) - 0.3, 0.03, cylinder.extractScalarSet(pushed.state, 0));
        for (long c = 0; c < slice.getTopology().getNumCells(); c++) {
            assertNotEquals(fine.cellId(1, 1, 0), slice.getTopology().getInputCellIdI(c));
        }

        // sphere of radius .35 about the centre of 4 x 4 x 4 vertex hexahedra, cell data: each slice
        // cell takes the value of its cell, here the cell id
        TestMeshes cube = new TestMeshes(4, 4, 4).reject(1, 1, 1);
        pushed = new PushedState(MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK, cube.vertexHexIjk())
                .filter(CellFilterType.CELL_FILTER_IJK, cube.filter());
        MoScalarSetElementIjk.add(pushed.state, null,
                cube.scalars("id", DataBinding.PER_CELL, (x, y, z) -> Math.floor(4 * x) + 4 * Math.floor(4 * y) + 16 * Math.floor(4 * z)));
        info = pushed.meshInfo();
        MxSphereSliceExtractorManager sphere = new MxSphereSliceExtractorManager(info.mesh, info.meshType);
        sphere.updateCellRanges(info);
        slice = sphere.extractSlice(pushed.state, new SbVec3d(0.5, 0.5, 0.5), 0.35);
        check(slice, p -> Math.sqrt((p[0] - 0.5) * (p[0] - 0.5) + (p[1] - 0.5) * (p[1] - 0.5) + (p[2] - 0.5) * (p[2] - 0.5)) - 0.35, 0.03, null);
        MeXScalardSetI ids = sphere.extractScalarSet(pushed.state, 0);
        for (long c = 0; c < slice.getTopology().getNumCells(); c++) {
            long cell = slice.getTopology().getInputCellIdI(c);
            assertNotEquals(cube.cellId(1, 1, 1), cell);
            assertEquals(cell, ids.get(c), 1e-9);
        }
    }
}
