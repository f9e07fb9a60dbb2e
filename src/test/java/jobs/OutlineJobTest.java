/*
 * Checks outline extraction: one hexahedron gives its twelve edges, and a 2 x 2 IJ surface gives
 * its eight border edges. Per-node values stay at each outline node and per-cell values travel to
 * the border edges of each cell. When the filter rejects a cell, the border of the remaining cells
 * comes back instead. The lines helper keys each line cell by its formatted endpoints and asserts
 * that no key repeats. The last test calls HashKeyIndexer directly, indexing key points first and
 * then a point array.
 */
package jobs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractIj;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import testmesh.TestMeshes;
import unnamed.HashKeyIndexer;
import unnamed.Vector3d;

class OutlineJobTest {

    /** Each line cell as "x,y,z-x,y,z" (the smaller end first), with the value of the set at the cell. */
    private static Map<String, Double> lines(
            MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> mesh,
            MeXScalardSetI cellValues) {
        // One decimal is enough because every endpoint is 0, 0.5 or 1.
        Map<String, Double> lines = TestMeshes.lines(mesh, cellValues, p -> String.format("%.1f,%.1f,%.1f", p[0], p[1], p[2]));
        // If the map is as large as the cell count, no edge was emitted twice.
        assertEquals(mesh.getTopology().getNumCells(), lines.size(), "no line twice");
        return lines;
    }

    @Test
    void outlineOfOneHexahedronIsItsTwelveEdgesAndOfA2x2SurfaceItsEightBorderEdges() {
        TestMeshes cube = new TestMeshes(1, 1, 1);
        MiOutlineExtractHexahedronIjk hexExtractor = MiOutlineExtractHexahedronIjk.getNewInstance(cube.hexIjk());
        // A null filter keeps the single cell.
        var hexOutline = hexExtractor.extractOutline(null);
        assertEquals(Set.of(
                "0.0,0.0,0.0-1.0,0.0,0.0", "0.0,1.0,0.0-1.0,1.0,0.0", "0.0,0.0,1.0-1.0,0.0,1.0", "0.0,1.0,1.0-1.0,1.0,1.0",
                "0.0,0.0,0.0-0.0,1.0,0.0", "1.0,0.0,0.0-1.0,1.0,0.0", "0.0,0.0,1.0-0.0,1.0,1.0", "1.0,0.0,1.0-1.0,1.0,1.0",
                "0.0,0.0,0.0-0.0,0.0,1.0", "1.0,0.0,0.0-1.0,0.0,1.0", "0.0,1.0,0.0-0.0,1.0,1.0", "1.0,1.0,0.0-1.0,1.0,1.0"),
                lines(hexOutline, null).keySet());
        // a per-node set keeps its value at each corner: x + 2y + 4z
        MeXScalardSetI nodeValues = hexExtractor.extractScalarSet(
                (MiScalardSetI) cube.scalars("corner", DataBinding.PER_NODE, (x, y, z) -> x + 2 * y + 4 * z));
        for (long c = 0; c < hexOutline.getTopology().getNumCells(); c++) {
            for (int end = 0; end < 2; end++) {
                long node = hexOutline.getTopology().getCell(c).getNodeIndex(end);
                double[] p = hexOutline.getGeometry().getCoord(node);
                // For example, corner (1, 1, 0) carries 1 + 2 = 3.
                assertEquals(p[0] + 2 * p[1] + 4 * p[2], nodeValues.get(node), 1e-12);
            }
        }

        // 2x2 cells on [0,1]^2; each border edge carries the value x + 10y of its cell's centre
        TestMeshes square = new TestMeshes(2, 2, 0);
        MiOutlineExtractIj ijExtractor = MiOutlineExtractIj.getNewInstance(square.surfaceIj());
        var ijOutline = ijExtractor.extractOutline(null);
        MeXScalardSetI cellValues = ijExtractor.extractScalarSet(
                square.scalarsIj("cell", DataBinding.PER_CELL, (x, y, z) -> x + 10 * y));
        Map<String, Double> expected = new HashMap<>();
        // This edge belongs to cell (0,0), centre (0.25, 0.25): 0.25 + 10 * 0.25 = 2.75.
        expected.put("0.0,0.0,0.0-0.5,0.0,0.0", 2.75);
        expected.put("0.5,0.0,0.0-1.0,0.0,0.0", 3.25);
        // The lower right edge belongs to cell (1,0), centre (0.75, 0.25): 0.75 + 2.5 = 3.25.
        expected.put("1.0,0.0,0.0-1.0,0.5,0.0", 3.25);
        expected.put("1.0,0.5,0.0-1.0,1.0,0.0", 8.25);
        expected.put("0.5,1.0,0.0-1.0,1.0,0.0", 8.25);
        expected.put("0.0,1.0,0.0-0.5,1.0,0.0", 7.75);
        expected.put("0.0,0.5,0.0-0.0,1.0,0.0", 7.75);
        expected.put("0.0,0.0,0.0-0.0,0.5,0.0", 2.75);
        assertEquals(expected, lines(ijOutline, cellValues));
    }

    @Test
    void aCellTheFilterRejectsLeavesTheBorderOfTheOtherCells() {
        TestMeshes square = new TestMeshes(2, 2, 0);
        MiOutlineExtractIj extractor = MiOutlineExtractIj.getNewInstance(square.surfaceIj());
        assertEquals(8, extractor.extractOutline(null).getTopology().getNumCells());
        // Rejecting (1,1) removes four outer edges but exposes the two inner edges that cell
        // shared with its neighbours. With the two halves of the top and right sides gone, the
        // count is still eight.
        square.reject(1, 1, 0);
        // the L of cells (0,0), (1,0) and (0,1)
        assertEquals(Set.of(
                "0.0,0.0,0.0-0.5,0.0,0.0", "0.5,0.0,0.0-1.0,0.0,0.0", "1.0,0.0,0.0-1.0,0.5,0.0", "0.5,0.5,0.0-1.0,0.5,0.0",
                "0.5,0.5,0.0-0.5,1.0,0.0", "0.0,1.0,0.0-0.5,1.0,0.0", "0.0,0.5,0.0-0.0,1.0,0.0", "0.0,0.0,0.0-0.0,0.5,0.0"),
                lines(extractor.extractOutline(square.filter()), null).keySet());
    }

    @Test
    void pointsIndexedAfterTheOutlineKeysKeepTheKeysIntact() {
        HashKeyIndexer indexer = new HashKeyIndexer();
        indexer.resize(4);
        Vector3d a = new Vector3d();
        Vector3d b = new Vector3d();
        b.set(1, 0, 0);
        int[] indices = new int[2];
        // The keys are a at the origin and b at (1, 0, 0).
        indexer.indexKeys(indices, a, b);
        // The assertion shows (5, 5, 5) getting the new index 2, while (1, 0, 0) gets index 1, the
        // same as key b.
        indexer.indexPoints(new double[] {5, 5, 5, 1, 0, 0}, indices);
        assertArrayEquals(new int[] {2, 1}, indices);
        indexer.finishNodeIndex();
        // The size counts two keys plus one new point.
        assertEquals(3, indexer.getSize());
        // Index 1 still holds b's coordinates after the points were indexed.
        assertArrayEquals(new double[] {1, 0, 0}, indexer.getCoord(1));
    }
}
