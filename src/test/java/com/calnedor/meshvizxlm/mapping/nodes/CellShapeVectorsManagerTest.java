/*
 * Drives the cell-shape and vector extractor managers directly on a pushed traversal state, in the
 * order their nodes use: build from the mesh info, set the cell ranges, then extract. boxCentre
 * reduces an extracted six-face box to the mean of its corners, which locates the shown cell. The
 * cell-shape test then checks the node values and display names of that cell. The vector test
 * checks where the vectors sit and which source entry each maps back to.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoMFInt64;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping.CellFilterType;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping.MeshType;
import com.calnedor.meshvizxlm.mapping.elements.MoDataBindingElement;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementI;
import com.calnedor.meshvizxlm.mapping.elements.MoStringSetElement;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementI;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.List;

import unnamed.GeometryStamp;

import org.junit.jupiter.api.Test;

import testmesh.TestMeshes;

/**
 * Cell shape and vector managers, made and run as MoMeshCellShape and MoMeshVector run them, with
 * the node's cell list and the state's filter, binding and data sets.
 */
class CellShapeVectorsManagerTest {

    /** Checks the faces are the 6 of one box and returns the mean of their corners. */
    static double[] boxCentre(MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> mesh) {
        // A lone hexahedron's skin has 6 faces of 4 corners, so 24 corner reads in all; the assert
        // stops a wrong cell count before the mean is taken.
        assertEquals(6, mesh.getTopology().getNumCells());
        double[] sum = new double[3];
        for (long c = 0; c < 6; c++) {
            MeXSurfaceCell face = mesh.getTopology().getCell(c);
            for (int n = 0; n < 4; n++) {
                double[] p = mesh.getGeometry().getCoord(face.getNodeIndex(n));
                for (int d = 0; d < 3; d++) {
                    // Dividing each coordinate by 24 while summing gives the mean directly. Shared
                    // corners count once per face, which keeps a box's mean at its centre: each
                    // corner of [0,.5]^3 appears 3 times, giving .25.
                    sum[d] += p[d] / 24;
                }
            }
        }
        return sum;
    }

    @Test
    void cellShapeShowsTheListedCellWithItsValuesAndName() throws Exception {
        // hexahedron IJK, 2 x 2 x 2 cells: the list (0,0,0) is the cube [0,.5]^3 of centre .25
        TestMeshes grid = new TestMeshes(2, 2, 2);
        // The mesh and the IJK filter are pushed first, as the parent nodes would push them, so
        // meshInfo below reads both back.
        PushedState pushed = new PushedState(MeshType.VOLUME_MESH_HEXAHEDRON_IJK, grid.hexIjk())
                .filter(CellFilterType.CELL_FILTER_IJK, grid.filter());
        MoScalarSetElementI.add(pushed.state, null, grid.scalars("f", DataBinding.PER_NODE, SkinSlabManagerTest.F));
        // The PER_NODE binding makes the scalar set read per node, which assertNodeValues then
        // checks against F at each node.
        MoDataBindingElement.set(pushed.state, null, MoDataBinding.DataBinding.PER_NODE);
        MxAttributesManager.Mesh info = pushed.meshInfo();
        SoMFInt64 cellIndices = new SoMFInt64(null, "", SoField.FieldTypes.EXPOSED_FIELD);
        // Three entries make one IJK index; the expected centre .25 shows the manager reads them
        // as cell (0,0,0).
        cellIndices.setNum(3);

        // Built, given its callback and cell ranges, then run, in the same order the node runs it;
        // extractMesh() with no arguments afterwards hands back the mesh of that last run.
        MxCellExtractorManager manager = MxCellExtractorManager.create(info.mesh, info.meshType);
        manager.setExtractorCallback(null);
        manager.updateCellRanges(info);
        manager.extractMesh(pushed.state, cellIndices, true, 1.0, true);
        MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> mesh = manager.extractMesh();
        assertArrayEquals(new double[] {0.25, 0.25, 0.25}, boxCentre(mesh), 1e-9);
        SkinSlabManagerTest.assertNodeValues(mesh, manager.extractScalarSet(pushed.state, 0));
        // No string set is on the state here, and the name comes out as the IJK index, placed at
        // the cell centre.
        List<MxCellExtractorManager.DisplayName> names = manager.getDisplayNames(manager.getPerCellStringSet(pushed.state));
        assertEquals(1, names.size());
        assertEquals("(0,0,0)", names.get(0).m_name);
        assertArrayEquals(new double[] {0.25, 0.25, 0.25}, names.get(0).m_pos, 1e-9);

        // unstructured, 2 x 1 x 1 cells: a list of cells to leave out, here cell 0, shows cell 1,
        // the box [.5,1] x [0,1] x [0,1], named by the string set of the state
        TestMeshes pair = new TestMeshes(2, 1, 1);
        pushed = new PushedState(MeshType.VOLUME_MESH_UNSTRUCTURED, pair.hexUnstructured());
        // Strings are bound per cell, so entry i names cell i; the name of the shown cell is
        // therefore "cell 1".
        MoStringSetElement.add(pushed.state, null, new MiStringSetI() {
            public String get(long i) {
                return "cell " + i;
            }

            public String getName() {
                return "names";
            }

            public long getTimeStamp() {
                return 1;
            }

            public DataBinding getBinding() {
                return DataBinding.PER_CELL;
            }
        });
        info = pushed.meshInfo();
        // One entry is now one cell id of the unstructured mesh.
        cellIndices.setNum(1);
        manager = MxCellExtractorManager.create(info.mesh, info.meshType);
        manager.setExtractorCallback(null);
        manager.updateCellRanges(info);
        // False turns the list into cells to leave out, so cell 0 drops and cell 1 is shown.
        manager.extractMesh(pushed.state, cellIndices, false, 1.0, true);
        assertArrayEquals(new double[] {0.75, 0.5, 0.5}, boxCentre(manager.extractMesh()), 1e-9);
        names = manager.getDisplayNames(manager.getPerCellStringSet(pushed.state));
        assertEquals(1, names.size());
        assertEquals("cell 1", names.get(0).m_name);
        assertArrayEquals(new double[] {0.75, 0.5, 0.5}, names.get(0).m_pos, 1e-9);
    }

    @Test
    void vectorsStandAtTheNodesOrCentresOfTheCellsTheStateFilterKeeps() throws Exception {
        // 2 x 1 x 1 cells, the filter drops cell 1; the vectors are v(p) = p
        TestMeshes grid = new TestMeshes(2, 1, 1).reject(1, 0, 0);
        // The identity field makes every expected vector equal to the point it stands at.
        TestMeshes.VectorField identity = (x, y, z) -> new double[] {x, y, z};

        // unstructured, per node: the 8 nodes of cell 0, each with the vector of its node
        PushedState pushed = new PushedState(MeshType.VOLUME_MESH_UNSTRUCTURED, grid.hexUnstructured())
                .filter(CellFilterType.CELL_FILTER_I, grid.filter());
        MoVec3SetElementI.add(pushed.state, null, grid.vectors("v", DataBinding.PER_NODE, identity));
        MoScalarSetElementI.add(pushed.state, null, grid.scalars("f", DataBinding.PER_NODE, SkinSlabManagerTest.F));
        MxAttributesManager.Mesh info = pushed.meshInfo();
        MxVectorExtractorManager manager = new MxVectorExtractorManager(info.mesh, info.meshType);
        manager.updateCellRanges(info);
        // Only the node and vector data are read here; toSource maps each kept entry back to its
        // node id in the source mesh.
        GeometryStamp vectors = manager.getVectorData(pushed.state, 0, 0);
        MiVec3dSetI values = manager.getVectorAttribute(pushed.state, 0);
        MiScalardSetI colors = manager.getScalarData(pushed.state, 0);
        // The 8 corner nodes of cell 0 are the whole set; a node belonging only to the dropped
        // cell 1 would have x = 1 and fail the x <= .5 check.
        assertEquals(8, vectors.getOwner().size());
        for (long k = 0; k < 8; k++) {
            long node = vectors.getOwner().toSource(k);
            double[] p = vectors.getGeometry().getCoord(node);
            assertTrue(p[0] <= 0.5);
            assertArrayEquals(p, values.get(node), 1e-9);
            // The colour set follows the same node: F = x + 10y + 100z at its coordinates.
            assertEquals(SkinSlabManagerTest.F.at(p[0], p[1], p[2]), colors.get(node), 1e-9);
        }

        // hexahedron IJK, per cell under the PER_CELL binding: one vector at the centre of cell 0
        pushed = new PushedState(MeshType.VOLUME_MESH_HEXAHEDRON_IJK, grid.hexIjk())
                .filter(CellFilterType.CELL_FILTER_IJK, grid.filter());
        MoVec3SetElementIjk.add(pushed.state, null, grid.vectors("v", DataBinding.PER_CELL, identity));
        // Setting PER_CELL moves the vector from the nodes to the cell centre.
        MoDataBindingElement.set(pushed.state, null, MoDataBinding.DataBinding.PER_CELL);
        info = pushed.meshInfo();
        manager = new MxVectorExtractorManager(info.mesh, info.meshType);
        manager.updateCellRanges(info);
        vectors = manager.getVectorData(pushed.state, 0, 0);
        values = manager.getVectorAttribute(pushed.state, 0);
        assertEquals(1, vectors.getOwner().size());
        long cell = vectors.getOwner().toSource(0);
        assertEquals(0, cell);
        // The centre of cell 0 is (.25,.5,.5), and the identity field gives that same vector
        // there.
        assertArrayEquals(new double[] {0.25, 0.5, 0.5}, vectors.getGeometry().getCoord(cell), 1e-9);
        assertArrayEquals(new double[] {0.25, 0.5, 0.5}, values.get(cell), 1e-9);
    }
}
