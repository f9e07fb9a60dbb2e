package com.calnedor.meshvizxlm.mapping.nodes;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoMFInt64;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping.CellFilterType;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping.MeshType;
import com.calnedor.meshvizxlm.mapping.elements.MoDataBindingElement;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementI;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementIjk;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementI;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementIjk;
import com.calnedor.meshvizxlm.mesh.Dimension;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import org.junit.jupiter.api.Test;

import testmesh.TestMeshes;

/**
 * Skin and slab managers, made and run as MoMeshSkin and MoMeshSlab run them, on the mesh, filter,
 * data binding and data sets pushed on the state. The colour set is taken from the state as
 * MoMeshRepresentation.getScalarSetI/Ijk take it when no scalar set node is given; those static
 * helpers belong to a node class, which the licence check keeps from loading.
 */
class SkinSlabManagerTest {

    static final TestMeshes.Field F = (x, y, z) -> x + 10 * y + 100 * z;

    /** Each node of the extracted mesh carries f at its coordinates. */
    static void assertNodeValues(MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> mesh,
            MeXScalardSetI values) {
        TestMeshes.checkSurface(mesh, (p, node) -> assertEquals(F.at(p[0], p[1], p[2]), values.get(node), 1e-9), null);
    }

    @Test
    void skinOfTheCellsTheStateFilterKeepsCarriesTheStateDataSets() throws Exception {
        // two cells [0,.5] x [0,1] x [0,1] and [.5,1] x [0,1] x [0,1]; the filter drops cell 1, so the
        // skin is the 6 faces of cell 0, whose centre is (.25, .5, .5)
        TestMeshes grid = new TestMeshes(2, 1, 1).reject(1, 0, 0);
        TestMeshes.VectorField identity = (x, y, z) -> new double[] {x, y, z};

        // unstructured: per node sets, read from the state
        PushedState pushed = new PushedState(MeshType.VOLUME_MESH_UNSTRUCTURED, grid.hexUnstructured())
                .filter(CellFilterType.CELL_FILTER_I, grid.filter());
        MoScalarSetElementI.add(pushed.state, null, grid.scalars("f", DataBinding.PER_NODE, F));
        MoVec3SetElementI.add(pushed.state, null, grid.vectors("v", DataBinding.PER_NODE, identity));
        MxAttributesManager.Mesh info = pushed.meshInfo();
        MxSkinExtractorManager skin = new MxSkinExtractorManager(info.mesh, info.meshType);
        // the node's own cell range fields, left empty: the ranges of the state apply
        SoMFInt64 noRange = new SoMFInt64(null, "", SoField.FieldTypes.EXPOSED_FIELD);
        skin.setCellRanges(noRange, noRange);
        skin.resetEmptyRange(info, noRange, noRange);
        var mesh = skin.extractSkinMesh(pushed.state);
        assertEquals(6, mesh.getTopology().getNumCells());
        assertNodeValues(mesh, skin.extractScalarSet(MxAttributesManager.getScalardSetI(pushed.state, 0)));
        MeXVec3dSetI vectors = skin.extractVec3Skin(pushed.state, 0);
        for (long n = 0; n < vectors.getSize(); n++) {
            assertArrayEquals(mesh.getGeometry().getCoord(n), vectors.get(n), 1e-9);
        }

        // hexahedron IJK: per cell sets under the PER_CELL binding of the state
        pushed = new PushedState(MeshType.VOLUME_MESH_HEXAHEDRON_IJK, grid.hexIjk())
                .filter(CellFilterType.CELL_FILTER_IJK, grid.filter());
        MoScalarSetElementIjk.add(pushed.state, null, grid.scalars("c", DataBinding.PER_CELL, F));
        MoVec3SetElementIjk.add(pushed.state, null, grid.vectors("w", DataBinding.PER_CELL, identity));
        MoDataBindingElement.set(pushed.state, null, MoDataBinding.DataBinding.PER_CELL);
        info = pushed.meshInfo();
        skin = new MxSkinExtractorManager(info.mesh, info.meshType);
        skin.setCellRanges(noRange, noRange);
        skin.resetEmptyRange(info, noRange, noRange);
        mesh = skin.extractSkinMesh(pushed.state);
        assertEquals(6, mesh.getTopology().getNumCells());
        MeXScalardSetI cellValues = skin.extractScalarSet(MxAttributesManager.getScalardSetIjk(pushed.state, 0));
        vectors = skin.extractVec3Skin(pushed.state, 0);
        for (long c = 0; c < 6; c++) {
            assertEquals(0, mesh.getTopology().getInputCellIdI(c));
            assertEquals(0.25 + 5 + 50, cellValues.get(c), 1e-9);
            assertArrayEquals(new double[] {0.25, 0.5, 0.5}, vectors.get(c), 1e-9);
        }
    }

    @Test
    void slabAtTheIndexAndThicknessCarriesThePerCellSetOfTheState() throws Exception {
        // 2 x 2 x 2 cells; slab index 1, thickness 1 along K: the box [0,1] x [0,1] x [.5,1] of the
        // four upper cells, 4 faces on each of z = .5 and z = 1 and 2 on each side
        TestMeshes grid = new TestMeshes(2, 2, 2);
        PushedState pushed = new PushedState(MeshType.VOLUME_MESH_HEXAHEDRON_IJK, grid.hexIjk())
                .filter(CellFilterType.CELL_FILTER_IJK, grid.filter());
        MoScalarSetElementIjk.add(pushed.state, null, grid.scalars("c", DataBinding.PER_CELL, F));
        MoDataBindingElement.set(pushed.state, null, MoDataBinding.DataBinding.PER_CELL);
        MxAttributesManager.Mesh info = pushed.meshInfo();

        MxSlabExtractorManager slab = new MxSlabExtractorManager(info.mesh, info.meshType);
        slab.updateCellRanges(info);
        var mesh = slab.extractSlabMesh(1, 1, Dimension.K, pushed.state);
        MeXScalardSetI values = slab.extractScalarSet(MxAttributesManager.getScalardSetIjk(pushed.state, 0));
        assertEquals(16, mesh.getTopology().getNumCells());
        double zSum = 0;
        for (long c = 0; c < 16; c++) {
            long cell = mesh.getTopology().getInputCellIdI(c);
            assertEquals(1, cell / 4, "only the cells of layer k = 1");
            // the value of the cell centre (.25 or .75, .25 or .75, .75)
            assertEquals(F.at(0.25 + 0.5 * (cell % 2), 0.25 + 0.5 * (cell / 2 % 2), 0.75), values.get(c), 1e-9);
            MeXSurfaceCell face = mesh.getTopology().getCell(c);
            for (int n = 0; n < 4; n++) {
                zSum += mesh.getGeometry().getCoord(face.getNodeIndex(n))[2];
            }
        }
        // 4 faces at z = .5 and 4 at z = 1 (4 nodes each), 8 side faces with two nodes at each height
        assertEquals(4 * 4 * 0.5 + 4 * 4 * 1.0 + 8 * (2 * 0.5 + 2 * 1.0), zSum, 1e-9);
    }
}
