package jobs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.streamline.IntegrationDirection;
import com.calnedor.meshvizxlm.extractors.streamline.MiStreamlineExtractBase;
import com.calnedor.meshvizxlm.extractors.streamline.MiStreamlineExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.streamline.MiStreamlineExtractIjk;
import com.calnedor.meshvizxlm.extractors.streamline.MiStreamlineExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.List;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;
import testmesh.TestMeshes;

/**
 * Streamlines through the factories, in the uniform field (1, 0, 0) on grids of 4 x 4 x 4 cells over
 * [0,1]^3 (and 4 x 4 quadrangles over [0,1]^2 for the surface): a line seeded at x = 0.1 runs along x
 * to the border x = 1, backward to x = 0, and stops after the maximum length.
 */
class StreamlineJobTest {

    private static final TestMeshes.VectorField UNIFORM = (x, y, z) -> new double[] {1, 0, 0};
    private static final TestMeshes.Field X = (x, y, z) -> x;
    // the cells take points up to 1e-5 of their size outside them as inside
    private static final double EPS = 1e-5;

    /** Extracts the line of one seed, through one kind of extractor. */
    private interface Run {
        List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> extract(double[] seed);
    }

    @Test
    void lineFollowsTheFieldToTheBorderOrTheMaximumLength() {
        TestMeshes grid = new TestMeshes(4, 4, 4);
        TestMeshes plane = new TestMeshes(4, 4, 0);
        double[] seed = {0.1, 0.5, 0.5};
        double[] planeSeed = {0.1, 0.5, 0.0};

        // vertex hexahedron IJK: vectors per cell
        MiStreamlineExtractIjk vertexHex = MiStreamlineExtractIjk.getNewInstance(grid.vertexHexIjk());
        MiVec3dSetIjk cellVectors = grid.vectors("v", DataBinding.PER_CELL, UNIFORM);
        checkDirectionsAndLength(vertexHex, s -> vertexHex.extractStreamlines(cellVectors, null, s), seed, () -> {
            for (MeXVec3dSetI values : vertexHex.extractVec3Set(cellVectors)) {
                for (long i = 0; i < values.getSize(); i++) {
                    assertArrayEquals(new double[] {1, 0, 0}, values.get(i), EPS);
                }
            }
        });

        // hexahedron IJK: vectors per node; a scalar set per node is interpolated onto the points
        MiStreamlineExtractHexahedronIjk hex = MiStreamlineExtractHexahedronIjk.getNewInstance(grid.hexIjk());
        MiVec3dSetI nodeVectors = grid.vectors("v", DataBinding.PER_NODE, UNIFORM);
        checkDirectionsAndLength(hex, s -> hex.extractStreamlines(nodeVectors, null, s), seed,
            () -> checkValues(hex.getExtract(), () -> hex.extractScalarSet((MiScalardSetI) grid.scalars("x", DataBinding.PER_NODE, X))));

        // unstructured volumes of hexahedra and of tetrahedra, unstructured surface of quadrangles
        MiStreamlineExtractUnstructured hexCells = MiStreamlineExtractUnstructured.getNewInstance(grid.hexUnstructured());
        checkDirectionsAndLength(hexCells, s -> hexCells.extractStreamlines(nodeVectors, null, s), seed,
            () -> checkValues(hexCells.getExtract(), () -> hexCells.extractScalarSet((MiScalardSetI) grid.scalars("x", DataBinding.PER_NODE, X))));

        MiStreamlineExtractUnstructured tetCells = MiStreamlineExtractUnstructured.getNewInstance(grid.tetUnstructured());
        checkDirectionsAndLength(tetCells, s -> tetCells.extractStreamlines(nodeVectors, null, s), seed,
            () -> checkValues(tetCells.getExtract(), () -> tetCells.extractScalarSet((MiScalardSetI) grid.scalars("x", DataBinding.PER_NODE, X))));

        MiStreamlineExtractUnstructured quads = MiStreamlineExtractUnstructured.getNewInstance(plane.quadUnstructured());
        MiVec3dSetI planeVectors = plane.vectors("v", DataBinding.PER_NODE, UNIFORM);
        checkDirectionsAndLength(quads, s -> quads.extractStreamlines(planeVectors, null, s), planeSeed,
            () -> checkValues(quads.getExtract(), () -> quads.extractScalarSet((MiScalardSetI) plane.scalars("x", DataBinding.PER_NODE, X))));
    }

    /** Counts the begin and end hooks run by an extractor. */
    private static final class Counter implements MiExtractorCallback {
        int begins, ends;
        public void beginCallback(boolean cellsModified, boolean pointsModified, boolean calculationRequired) { begins++; }
        public void endCallback(boolean pointsModified, boolean colorRequired, boolean textureRequired) { ends++; }
    }

    @Test
    void dataOnLinesRunsOneBeginAndOneEndWhenOnlyAnEarlierLineIsStale() {
        TestMeshes grid = new TestMeshes(4, 4, 4);
        double[] a = {0.1, 0.3, 0.5}, a2 = {0.2, 0.3, 0.5}, b = {0.1, 0.7, 0.5};
        MiStreamlineExtractIjk vertexHex = MiStreamlineExtractIjk.getNewInstance(grid.vertexHexIjk());
        MiVec3dSetIjk cellVectors = grid.vectors("v", DataBinding.PER_CELL, UNIFORM);
        MiScalardSetIjk cellX = grid.scalars("x", DataBinding.PER_CELL, X);
        Counter counter = new Counter();
        vertexHex.setExtractorCallback(counter);
        vertexHex.extractStreamlines(cellVectors, null, a, b);
        vertexHex.extractScalarSet(cellX);
        vertexHex.extractStreamlines(cellVectors, null, a2, b); // only the first line is rebuilt
        counter.begins = counter.ends = 0;
        vertexHex.extractScalarSet(cellX);
        assertEquals(1, counter.begins);
        assertEquals(1, counter.ends);

        MiStreamlineExtractHexahedronIjk hex = MiStreamlineExtractHexahedronIjk.getNewInstance(grid.hexIjk());
        MiVec3dSetI nodeVectors = grid.vectors("v", DataBinding.PER_NODE, UNIFORM);
        MiScalardSetI nodeX = grid.scalars("x", DataBinding.PER_NODE, X);
        hex.setExtractorCallback(counter);
        hex.extractStreamlines(nodeVectors, null, a, b);
        hex.extractScalarSet(nodeX);
        hex.extractStreamlines(nodeVectors, null, a2, b);
        counter.begins = counter.ends = 0;
        hex.extractScalarSet(nodeX);
        assertEquals(1, counter.begins);
        assertEquals(1, counter.ends);
    }

    /**
     * Forward to x = 1, then on the same extractor backward to x = 0, then forward for a length of 0.4;
     * the data mapped onto each line is checked by values.
     */
    private static void checkDirectionsAndLength(MiStreamlineExtractBase extractor, Run run, double[] seed, Runnable values) {
        checkLine(run.extract(seed), seed, 1.0);
        values.run();
        extractor.setIntegrationDirection(IntegrationDirection.BACKWARD);
        checkLine(run.extract(seed), seed, 0.0);
        values.run();
        extractor.setIntegrationDirection(IntegrationDirection.FORWARD);
        extractor.setMaxLength(0.4);
        checkLine(run.extract(seed), seed, 0.5);
        values.run();
    }

    /** One line, from the seed straight along x (y and z unchanged) to the given end. */
    private static void checkLine(List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> lines, double[] seed, double endX) {
        assertEquals(1, lines.size());
        MeXGeometryI points = lines.get(0).getGeometry();
        long n = points.getSize();
        assertTrue(n >= 2, "points: " + n);
        assertEquals(n - 1, lines.get(0).getTopology().getNumCells());
        assertArrayEquals(seed, points.getCoord(0), EPS);
        double sign = Math.signum(endX - seed[0]);
        for (long i = 1; i < n; i++) {
            double[] p = points.getCoord(i);
            assertEquals(seed[1], p[1], EPS);
            assertEquals(seed[2], p[2], EPS);
            assertTrue(sign * (p[0] - points.getCoord(i - 1)[0]) > 0, "x runs toward " + endX);
        }
        assertEquals(endX, points.getCoord(n - 1)[0], EPS);
    }

    /** The scalar set x, mapped onto the points of the line, equals the x of each point. */
    private static void checkValues(List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> lines, Supplier<List<MeXScalardSetI>> extract) {
        List<MeXScalardSetI> values = extract.get();
        assertEquals(1, values.size());
        MeXGeometryI points = lines.get(0).getGeometry();
        assertEquals(points.getSize(), values.get(0).getSize());
        for (long i = 0; i < points.getSize(); i++) {
            assertEquals(points.getCoord(i)[0], values.get(0).get(i), EPS);
        }
    }
}
