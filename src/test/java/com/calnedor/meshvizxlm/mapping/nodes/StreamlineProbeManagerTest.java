/*
 * Exercises the streamline and point-probe managers the way a node drives them: mesh, data sets,
 * binding and cell filter are pushed onto a state, the mesh info is read back from it, and a
 * manager built for that mesh and type has its cell ranges updated before it extracts or probes.
 * The streamline test checks that a line in a uniform +x field stops where the first rejected cell
 * begins. It also checks that the scalar set extracted afterwards lines up point by point with the
 * line. The probe test records each callback through Probed, then checks the reported cell index,
 * the interpolated values, and that a rejected cell gives no callback.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnedor.inventor.SbVec3f;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping.CellFilterType;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping.MeshType;
import com.calnedor.meshvizxlm.mapping.elements.MoDataBindingElement;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementI;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementI;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import testmesh.TestMeshes;

/**
 * Streamline and point probe managers, run with the vector and scalar sets, binding and filter of
 * the state, as the streamline node and MoMeshPointProbe run them.
 */
class StreamlineProbeManagerTest {

    @Test
    void streamlineRunsAlongTheFieldUpToTheFilteredCell() throws Exception {
        // uniform field (1, 0, 0) in 4 x 4 x 4 cells; from (.1, .4, .4) the line runs in the cells
        // (i, 1, 1); the filter drops (2, 1, 1), which begins at x = .5, so the line ends there
        TestMeshes grid = new TestMeshes(4, 4, 4).reject(2, 1, 1);
        // Each hexahedron mesh kind gets its own state, so the sets and binding are pushed again
        // on every pass.
        for (PushedState pushed : PushedState.hexahedronMeshes(grid)) {
            MoVec3SetElementI.add(pushed.state, null, grid.vectors("v", DataBinding.PER_NODE, (x, y, z) -> new double[] {1, 0, 0}));
            MoScalarSetElementI.add(pushed.state, null, grid.scalars("x", DataBinding.PER_NODE, (x, y, z) -> x));
            MoDataBindingElement.set(pushed.state, null, MoDataBinding.DataBinding.PER_NODE);
            // The mesh info is read only after the sets and binding are on the state.
            MxAttributesManager.Mesh info = pushed.meshInfo();

            MxStreamlineExtractorManager manager = new MxStreamlineExtractorManager(info.mesh, info.meshType);
            manager.setExtractorCallback(null);
            manager.updateCellRanges(info);
            // Integration runs forward only, so the line starts at the seed (x = 0.1) and grows
            // towards +x.
            manager.setExtractionParameters(10, 10, 0, 0.3, 1000, MoMeshStreamline.IntegrationDirection.FORWARD);
            // One seed gives exactly one line.
            List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> lines =
                    manager.extractStreamlines(pushed.state, 0, new SbVec3f[] {new SbVec3f(0.1f, 0.4f, 0.4f)});
            // This call comes after extractStreamlines on the same state, so value i of the set
            // belongs to point i of the line just built.
            List<MeXScalardSetI> xs = manager.extractScalarSets(pushed.state, 0);
            assertEquals(1, lines.size());
            MeXGeometryI points = lines.get(0).getGeometry();
            long n = points.getSize();
            // A line holds at least the seed and the point where it stops.
            assertTrue(n >= 2);
            for (long i = 0; i < n; i++) {
                double[] p = points.getCoord(i);
                // The field has no y or z component, so every point keeps the seed's y and z.
                assertEquals(0.4, p[1], 1e-5);
                assertEquals(0.4, p[2], 1e-5);
                // The scalar set is x itself, so each mapped value must equal its point's x
                // coordinate.
                assertEquals(p[0], xs.get(0).get(i), 1e-5);
            }
            assertEquals(0.1, points.getCoord(0)[0], 1e-5);
            // Cells are 0.25 wide, so rejected cell (2, 1, 1) spans x from 0.5 to 0.75 and the
            // line ends on its face at x = 0.5.
            assertEquals(0.5, points.getCoord(n - 1)[0], 1e-5);
        }
    }

    /** Keeps what each probe call reports: the cell index and the values. */
    static final class Probed implements MoMeshPointProbe.MoProbeCallback {
        /**
         * Each entry is {index array, scalars, vectors}; the index array's length (3, 2 or 1)
         * shows which overload was called.
         */
        final List<Object[]> calls = new ArrayList<>();

        public void motionCallback(long i, long j, long k, MeXScalardSetI scalars, MeXVec3dSetI vectors) {
            calls.add(new Object[] {new long[] {i, j, k}, scalars, vectors});
        }

        public void motionCallback(long i, long j, MeXScalardSetI scalars, MeXVec3dSetI vectors) {
            calls.add(new Object[] {new long[] {i, j}, scalars, vectors});
        }

        public void motionCallback(long i, MeXScalardSetI scalars, MeXVec3dSetI vectors) {
            calls.add(new Object[] {new long[] {i}, scalars, vectors});
        }
    }

    @Test
    void probeGivesTheCellAndTheStateSetsAtThePointOfAnAcceptedCell() throws Exception {
        // 2 x 2 x 2 cells; (.3, .6, .2) is in cell (0, 1, 0), id 2; linear sets are exact there
        TestMeshes grid = new TestMeshes(2, 2, 2);
        // Example value: at (0.3, 0.6, 0.2) this gives 0.3 + 6 + 20 = 26.3.
        TestMeshes.Field f = (x, y, z) -> x + 10 * y + 100 * z;
        SbVec3f point = new SbVec3f(0.3f, 0.6f, 0.2f);
        // Expected values use the float components of the point, so they carry the same rounding
        // as the point the probe receives.
        double[] p = {point.getX(), point.getY(), point.getZ()};
        PushedState[] kinds = PushedState.hexahedronMeshes(grid);
        // Expected index per kind: the first reports the single id 2 = 0 + 2 * (1 + 2 * 0), the
        // second reports (0, 1, 0). The loop uses only the first two kinds.
        long[][] cells = {{2}, {0, 1, 0}};
        for (int m = 0; m < 2; m++) {
            PushedState pushed = kinds[m];
            MoScalarSetElementI.add(pushed.state, null, grid.scalars("f", DataBinding.PER_NODE, f));
            MoVec3SetElementI.add(pushed.state, null, grid.vectors("v", DataBinding.PER_NODE, (x, y, z) -> new double[] {x, y, z}));
            MoDataBindingElement.set(pushed.state, null, MoDataBinding.DataBinding.PER_NODE);
            MxAttributesManager.Mesh info = pushed.meshInfo();

            MxPointProbeManager manager = new MxPointProbeManager(info.mesh, info.meshType);
            manager.updateCellRanges(info);
            Probed probed = new Probed();
            manager.probeAt(pushed.state, point, new int[] {0}, new int[] {0}, probed);
            // A point inside an accepted cell yields exactly one callback.
            assertEquals(1, probed.calls.size());
            assertArrayEquals(cells[m], (long[]) probed.calls.get(0)[0]);
            assertEquals(f.at(p[0], p[1], p[2]), ((MeXScalardSetI) probed.calls.get(0)[1]).get(0), 1e-5);
            // The vector set is the position itself, so the probed vector equals the point.
            assertArrayEquals(p, ((MeXVec3dSetI) probed.calls.get(0)[2]).get(0), 1e-5);
        }

        // once the filter drops that cell, the probe finds no cell and calls nothing back
        grid.reject(0, 1, 0);
        // Only the hexahedron IJK kind is rebuilt, with an IJK filter taken from the grid after
        // the rejection.
        PushedState pushed = new PushedState(MeshType.VOLUME_MESH_HEXAHEDRON_IJK, grid.hexIjk())
                .filter(CellFilterType.CELL_FILTER_IJK, grid.filter());
        MoDataBindingElement.set(pushed.state, null, MoDataBinding.DataBinding.PER_NODE);
        MxAttributesManager.Mesh info = pushed.meshInfo();
        MxPointProbeManager manager = new MxPointProbeManager(info.mesh, info.meshType);
        manager.updateCellRanges(info);
        Probed probed = new Probed();
        // No sets are pushed on this state, so the index arrays are empty.
        manager.probeAt(pushed.state, point, new int[0], new int[0], probed);
        assertEquals(0, probed.calls.size());
    }
}
