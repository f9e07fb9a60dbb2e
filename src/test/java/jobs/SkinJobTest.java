/*
 * Extracts the skin of the same 2 x 2 x 2 grid with three kinds of extractor and compares the
 * results as sets of strings, each giving a face's input cell id and its sorted corner
 * coordinates, so different node numberings compare equal. The extractor fields all share one
 * grid; skins() asks it for a fresh filter on each call, so a later reject on the grid shows up in
 * the next extraction. The tests check face counts, node and cell data mapped onto the skin, the
 * faces that change when a cell is rejected, skins of cell ranges, an extractor reused after
 * clearCellRanges, and the edge count of the line skin.
 */
package jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnedor.meshvizxlm.extractors.skin.MiSkinExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.skin.MiSkinExtractIjk;
import com.calnedor.meshvizxlm.extractors.skin.MiSkinExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import testmesh.TestMeshes;

/**
 * Skin extraction through the three factories, on a grid of 2 x 2 x 2 cells over [0,1]^3.
 */
class SkinJobTest {

    /**
     * The weights 1, 10 and 100 keep the contribution of each axis apart, and because the field is
     * linear the exact value at a node can be compared directly.
     */
    private static final TestMeshes.Field NODE_FIELD = (x, y, z) -> 1 + x + 10 * y + 100 * z;

    /**
     * Grid state such as rejected cells is shared by all three extractors through the filter that
     * skins() requests.
     */
    final TestMeshes grid = new TestMeshes(2, 2, 2);
    final MiSkinExtractIjk vertexHex = MiSkinExtractIjk.getNewInstance(grid.vertexHexIjk());
    final MiSkinExtractHexahedronIjk hex = MiSkinExtractHexahedronIjk.getNewInstance(grid.hexIjk());
    final MiSkinExtractUnstructured unstructured = MiSkinExtractUnstructured.getNewInstance(grid.hexUnstructured());

    /** Faces as "input cell id: sorted corners", the same whichever node numbering the mesh has. */
    private static Set<String> faces(MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> skin) {
        // Duplicate faces collapse in the set, so comparing its size with the cell count exposes
        // repeated faces.
        Set<String> faces = new HashSet<>();
        for (long c = 0; c < skin.getTopology().getNumCells(); c++) {
            faces.add(skin.getTopology().getInputCellIdI(c) + ": " + corners(skin, c));
        }
        return faces;
    }

    private static String corners(MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> skin, long c) {
        MeXSurfaceCell cell = skin.getTopology().getCell(c);
        // Skins of hexahedral meshes are made of quadrangles, so exactly four corners are read.
        assertEquals(4, cell.getNumNodes());
        // The TreeSet sorts corner strings lexicographically, so the result does not depend on
        // where a face's nodes start or which way they run; for example "[0.0, 0.0, 0.0]" comes
        // before "[0.0, 0.0, 0.5]".
        Set<String> corners = new TreeSet<>();
        for (int n = 0; n < 4; n++) {
            corners.add(Arrays.toString(skin.getGeometry().getCoord(cell.getNodeIndex(n))));
        }
        return corners.toString();
    }

    private List<MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>> skins() {
        // The order vertexHex, hex, unstructured is relied on by the kind index in the filter
        // test; each call reads grid.filter() when it runs.
        return List.of(vertexHex.extractSkin(grid.filter()), hex.extractSkin(grid.filter()), unstructured.extractSkin(grid.filter()));
    }

    @Test
    void skinOfTwoCubedCellsIsTwentyFourQuadranglesForEveryKindWithTheNodeValues() {
        Set<String> expected = null;
        for (MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> skin : skins()) {
            // Six sides of the box times 2 x 2 faces per side gives 24.
            assertEquals(24, skin.getTopology().getNumCells());
            Set<String> faces = faces(skin);
            assertEquals(24, faces.size());
            // The first kind's faces become the reference, and every other kind must match them.
            if (expected == null) {
                expected = faces;
            }
            assertEquals(expected, faces);
        }

        // per node data: the value on each skin node is the input value at that node
        TestMeshes.Scalars nodeValues = grid.scalars("f", DataBinding.PER_NODE, NODE_FIELD);
        List<MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>> nodeSkins =
                List.of(hex.getExtract(), unstructured.getExtract());
        List<MeXScalardSetI> mapped = List.of(hex.extractScalarSet((MiScalardSetI) nodeValues), unstructured.extractScalarSet(nodeValues));
        for (int m = 0; m < 2; m++) {
            // The 27 nodes of the grid minus the centre node (0.5, 0.5, 0.5), which lies on no
            // outer face.
            assertEquals(26, mapped.get(m).getSize());
            for (long n = 0; n < 26; n++) {
                double[] p = nodeSkins.get(m).getGeometry().getCoord(n);
                // Relies on skin node n being both the geometry index and the data index.
                assertEquals(NODE_FIELD.at(p[0], p[1], p[2]), mapped.get(m).get(n), 1e-9);
            }
        }

        // per cell data, the only binding of a vertex hexahedron mesh: each face takes its cell's value
        TestMeshes.Scalars cellValues = grid.scalars("c", DataBinding.PER_CELL, (x, y, z) -> Math.floor(2 * x) + 2 * Math.floor(2 * y) + 4 * Math.floor(2 * z));
        MeXScalardSetI perCell = vertexHex.extractScalarSet((MiScalardSetIjk) cellValues);
        // One value per skin face, not per node.
        assertEquals(24, perCell.getSize());
        for (long c = 0; c < 24; c++) {
            // Because each cell's value is its id, every face must carry its input cell id.
            assertEquals(vertexHex.getExtract().getTopology().getInputCellIdI(c), perCell.get(c), 1e-9);
        }
    }

    @Test
    void filterRemovingACornerCellSwapsItsThreeOuterFacesForTheThreeFacesOfItsNeighbours() {
        // The faces before the reject are stored in skins() order so that each kind is compared
        // with its own earlier result.
        List<Set<String>> before = new ArrayList<>();
        for (MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> skin : skins()) {
            before.add(faces(skin));
        }

        // Changes the grid's filter, so the next skins() call extracts without cell 0.
        grid.reject(0, 0, 0);
        // cell 0 = [0,.5]^3 loses its faces on x = 0, y = 0, z = 0; cells 1, 2 and 4 show the faces they share with it
        String x0 = "0: [[0.0, 0.0, 0.0], [0.0, 0.0, 0.5], [0.0, 0.5, 0.0], [0.0, 0.5, 0.5]]";
        String y0 = "0: [[0.0, 0.0, 0.0], [0.0, 0.0, 0.5], [0.5, 0.0, 0.0], [0.5, 0.0, 0.5]]";
        String z0 = "0: [[0.0, 0.0, 0.0], [0.0, 0.5, 0.0], [0.5, 0.0, 0.0], [0.5, 0.5, 0.0]]";
        String x1 = "1: [[0.5, 0.0, 0.0], [0.5, 0.0, 0.5], [0.5, 0.5, 0.0], [0.5, 0.5, 0.5]]";
        String y1 = "2: [[0.0, 0.5, 0.0], [0.0, 0.5, 0.5], [0.5, 0.5, 0.0], [0.5, 0.5, 0.5]]";
        String z1 = "4: [[0.0, 0.0, 0.5], [0.0, 0.5, 0.5], [0.5, 0.0, 0.5], [0.5, 0.5, 0.5]]";
        int kind = 0;
        for (MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> skin : skins()) {
            Set<String> expected = new HashSet<>(before.get(kind++));
            // removeAll returns true only if the set changed, which confirms the three outer faces
            // of cell 0 were present before.
            assertTrue(expected.removeAll(List.of(x0, y0, z0)));
            // The face x = 0.5 between cells 0 and 1 was inside the mesh, so it could not be part
            // of the skin before.
            assertFalse(expected.contains(x1));
            expected.addAll(List.of(x1, y1, z1));
            // Three faces go and three come, so the count stays at 24.
            assertEquals(24, skin.getTopology().getNumCells());
            assertEquals(expected, faces(skin));
        }
    }

    @Test
    void cellRangeOfOneCellGivesTheSixFacesOfThatCell() {
        // cell (1,1,1) = [.5,1]^3, id 7; three of its faces are inside the mesh
        vertexHex.addCellRange(1, 1, 1, 2, 2, 2);
        hex.addCellRange(1, 1, 1, 2, 2, 2);
        unstructured.addCellRange(7, 8);

        for (MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> skin : skins()) {
            Set<String> faces = faces(skin);
            // Cells outside the range count as missing, so the three faces that cell 7 shares with
            // them become skin faces as well.
            assertEquals(6, faces.size());
            // The inner face x = 0.5 of cell 7, whose neighbour (0,1,1) is outside the range.
            assertTrue(faces.contains("7: [[0.5, 0.5, 0.5], [0.5, 0.5, 1.0], [0.5, 1.0, 0.5], [0.5, 1.0, 1.0]]"));
            // The inner face z = 0.5 of cell 7.
            assertTrue(faces.contains("7: [[0.5, 0.5, 0.5], [0.5, 1.0, 0.5], [1.0, 0.5, 0.5], [1.0, 1.0, 0.5]]"));
        }
    }

    @Test
    void skinOfARangeNextToADeadCellIsTheSameAfterAnEarlierRangeEndedBeforeTheLastLayer() {
        // 4 x 4 x 4 cells, cell (3,0,0) dead; the first range ends at i = 3, just before the last layer,
        // and the second range, which holds that layer, must show the face of (2,0,0) toward the dead cell
        TestMeshes dead = new TestMeshes(4, 4, 4).kill(3, 0, 0);
        MiSkinExtractIjk reused = MiSkinExtractIjk.getNewInstance(dead.vertexHexIjk());
        // The first range covers i = 0 to 2, stopping before the layer i = 3 that holds the dead
        // cell.
        reused.addCellRange(0, 0, 0, 3, 2, 2);
        reused.extractSkin(null);
        // Clearing the ranges before adding the second one means only the second range should
        // shape the next skin.
        reused.clearCellRanges();
        reused.addCellRange(2, 0, 0, 4, 2, 2);
        // A new extractor given only the second range supplies the expected result.
        MiSkinExtractIjk fresh = MiSkinExtractIjk.getNewInstance(dead.vertexHexIjk());
        fresh.addCellRange(2, 0, 0, 4, 2, 2);

        Set<String> expected = faces(fresh.extractSkin(null));
        // Cell (2,0,0) has id 2 + 4 * (0 + 4 * 0) = 2, and its face at x = 0.75 faces the dead
        // cell.
        assertTrue(expected.contains("2: [[0.75, 0.0, 0.0], [0.75, 0.0, 0.25], [0.75, 0.25, 0.0], [0.75, 0.25, 0.25]]"));
        // The reused extractor must give the same faces as the new one, so nothing from the first
        // run may carry over.
        assertEquals(expected, faces(reused.extractSkin(null)));
    }

    @Test
    void lineSkinHoldsEachEdgeOfTheSkinOnce() {
        MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> lines = unstructured.extractLineSkin(null);

        // the skin has 26 nodes and 24 faces, so 26 - E + 24 = 2 gives E = 48 edges, each of length 1/2
        assertEquals(48, lines.getTopology().getNumCells());
        // Each edge is keyed by its sorted pair of endpoints, so an edge stored in either
        // direction maps to the same key.
        Set<String> edges = new HashSet<>();
        for (long c = 0; c < 48; c++) {
            MeXLineCell line = lines.getTopology().getCell(c);
            assertEquals(2, line.getNumNodes());
            double[] a = lines.getGeometry().getCoord(line.getNodeIndex(0));
            double[] b = lines.getGeometry().getCoord(line.getNodeIndex(1));
            // 0.5 is the cell size, so each line cell spans exactly one cell edge.
            assertEquals(0.5, Math.sqrt(Math.pow(a[0] - b[0], 2) + Math.pow(a[1] - b[1], 2) + Math.pow(a[2] - b[2], 2)), 1e-9);
            edges.add(new TreeSet<>(List.of(Arrays.toString(a), Arrays.toString(b))).toString());
        }
        // 48 distinct keys for 48 line cells means no edge appears twice.
        assertEquals(48, edges.size());
    }
}
