package example;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.isosurf.MiIsosurfExtractIjk;
import com.calnedor.meshvizxlm.extractors.pointprobe.MiPointProbeIjk;
import com.calnedor.meshvizxlm.extractors.skin.MiSkinExtractIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiPlaneSliceExtractIjk;
import com.calnedor.meshvizxlm.extractors.streamline.MiStreamlineExtractIjk;
import com.calnedor.meshvizxlm.mesh.CellStorageLayout;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.Arrays;
import java.util.List;

/**
 * What a caller of the extraction library does: it implements a small mesh through the mesh interfaces,
 * creates extractors through their factories and reads what they return.
 * <p>
 * The mesh is a vertex-hexahedron IJK mesh of 3 x 2 x 2 unit cubes over the box [0,3] x [0,2] x [0,2].
 * Its data sets are given per cell: the scalar set "x" holds the x of each cell centre (0.5, 1.5, 2.5)
 * and the vector set "velocity" holds (1, 0, 0) in every cell.
 */
public final class ExtractionExample {

    static final int NI = 3, NJ = 2, NK = 2;
    /** Corner offsets in i, j, k: 0..3 counterclockwise at k, 4..7 above them at k+1. */
    static final int[][] CORNERS = {{0, 0, 0}, {1, 0, 0}, {1, 1, 0}, {0, 1, 0}, {0, 0, 1}, {1, 0, 1}, {1, 1, 1}, {0, 1, 1}};

    static final MiTopologyIjk TOPOLOGY = new MiTopologyIjk() {
        public int getNumCellsI() { return NI; }
        public int getNumCellsJ() { return NJ; }
        public int getNumCellsK() { return NK; }
        public boolean hasDeadCells() { return false; }
        public boolean isDead(int i, int j, int k) { return false; }
        public long getTimeStamp() { return 1; }
    };

    static final MiGeometryHexahedronIjk GEOMETRY = new MiGeometryHexahedronIjk() {
        public void getCellCoords(int i, int j, int k, double[] coords) {
            for (int n = 0; n < 8; n++) {
                coords[3 * n] = i + CORNERS[n][0];
                coords[3 * n + 1] = j + CORNERS[n][1];
                coords[3 * n + 2] = k + CORNERS[n][2];
            }
        }
        public CellStorageLayout getCellStorageLayout() { return CellStorageLayout.K_MIN_FIRST; }
        public StorageLayoutIJK getStorageLayout() { return StorageLayoutIJK.KJI; }
        public long getTimeStamp() { return 1; }
    };

    static final MiVolumeMeshVertexHexahedronIjk<MiTopologyIjk, MiGeometryHexahedronIjk> MESH =
            new MiVolumeMeshVertexHexahedronIjk<MiTopologyIjk, MiGeometryHexahedronIjk>() {
                public MiTopologyIjk getTopology() { return TOPOLOGY; }
                public MiGeometryHexahedronIjk getGeometry() { return GEOMETRY; }
            };

    /** The x of the centre of cell (i, j, k). */
    static final MiScalardSetIjk X = new MiScalardSetIjk() {
        public double get(int i, int j, int k) { return i + 0.5; }
        public StorageLayoutIJK getStorageLayout() { return StorageLayoutIJK.KJI; }
        public String getName() { return "x"; }
        public long getTimeStamp() { return 1; }
        public DataBinding getBinding() { return DataBinding.PER_CELL; }
    };

    /** A uniform flow along x. */
    static final MiVec3dSetIjk VELOCITY = new MiVec3dSetIjk() {
        public double[] get(int i, int j, int k) { return new double[] {1, 0, 0}; }
        public StorageLayoutIJK getStorageLayout() { return StorageLayoutIJK.KJI; }
        public String getName() { return "velocity"; }
        public long getTimeStamp() { return 1; }
        public DataBinding getBinding() { return DataBinding.PER_CELL; }
    };

    public static void main(String[] args) {
        System.out.println("mesh: " + NI + " x " + NJ + " x " + NK + " unit cubes over [0,3] x [0,2] x [0,2]");

        // skin: the outer faces, 2 * (3*2 + 3*2 + 2*2) = 32 quadrangles
        MiSkinExtractIjk skin = MiSkinExtractIjk.getNewInstance(MESH);
        printSurface("skin", skin.extractSkin(null), skin.extractScalarSet(X));

        // plane slice z = 0.5: crosses the 3 x 2 cells of the layer k = 0
        MiPlaneSliceExtractIjk slice = MiPlaneSliceExtractIjk.getNewInstance(MESH);
        printSurface("plane slice z = 0.5", slice.extractSlice(new SbVec3d(0, 0, 1), 0.5, null), slice.extractScalarSet(X));

        // isosurface x = 1.5: the node values are the means of the cells around each node (x = 1 -> 1, x = 2 -> 2),
        // so the surface is the square x = 1.5 through the 2 x 2 cells of the column i = 1
        MiIsosurfExtractIjk isosurface = MiIsosurfExtractIjk.getNewInstance(MESH);
        printSurface("isosurface x = 1.5", isosurface.extractIsovalue(1.5, X, null), isosurface.extractScalarSet(X));

        // point probe: (1.2, 0.5, 1.7) lies in cell (1, 0, 1), whose value is the x of its centre, 1.5
        MiPointProbeIjk probe = MiPointProbeIjk.getNewInstance(MESH);
        double[] point = {1.2, 0.5, 1.7};
        boolean found = probe.setLocation(point, null);
        System.out.println("probe at " + Arrays.toString(point) + ": found " + found + ", cell " + Arrays.toString(probe.getCellId())
                + ", x = " + probe.getValue(X) + ", velocity = " + Arrays.toString(probe.getValue(VELOCITY)));
        System.out.println("probe at [4.0, 1.0, 1.0]: found " + probe.setLocation(new double[] {4, 1, 1}, null));

        // streamline: from (0.5, 1, 1) along the flow to the border x = 3
        MiStreamlineExtractIjk streamlines = MiStreamlineExtractIjk.getNewInstance(MESH);
        List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> lines =
                streamlines.extractStreamlines(VELOCITY, null, new double[] {0.5, 1, 1});
        List<MeXScalardSetI> lineValues = streamlines.extractScalarSet(X);
        for (int l = 0; l < lines.size(); l++) {
            MeXGeometryI points = lines.get(l).getGeometry();
            long n = points.getSize();
            System.out.println("streamline " + l + ": " + n + " points, " + lines.get(l).getTopology().getNumCells() + " segments, from "
                    + format(points.getCoord(0)) + " to " + format(points.getCoord(n - 1))
                    + ", x values " + fmt(lineValues.get(l).get(0)) + " .. " + fmt(lineValues.get(l).get(n - 1)));
        }
    }

    /** Prints the cell and node counts, the area, the first cell's nodes and the value mapped onto each of the first cells. */
    static void printSurface(String name,
            MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> surface,
            MeXScalardSetI values) {
        MeXSurfaceTopologyExplicitI<MeXSurfaceCell> topology = surface.getTopology();
        MeXGeometryI geometry = surface.getGeometry();
        double area = 0;
        for (long c = 0; c < topology.getNumCells(); c++) {
            area += topology.getCell(c).getArea(geometry);
        }
        System.out.println(name + ": " + topology.getNumCells() + " cells, " + geometry.getSize() + " nodes, area " + fmt(area)
                + ", " + values.getSize() + " values of \"x\" (" + values.getBinding() + ")");
        MeXSurfaceCell first = topology.getCell(0);
        StringBuilder nodes = new StringBuilder();
        for (int n = 0; n < first.getNumNodes(); n++) {
            nodes.append(' ').append(format(geometry.getCoord(first.getNodeIndex(n))));
        }
        System.out.println("  cell 0 (from input cell " + topology.getInputCellIdI(0) + "):" + nodes);
        StringBuilder mapped = new StringBuilder();
        for (long c = 0; c < Math.min(6, topology.getNumCells()); c++) {
            mapped.append(" cell ").append(topology.getInputCellIdI(c)).append(" -> ").append(fmt(values.get(c))).append(';');
        }
        System.out.println("  x per cell:" + mapped);
    }

    static String format(double[] p) {
        return "(" + fmt(p[0]) + ", " + fmt(p[1]) + ", " + fmt(p[2]) + ")";
    }

    static String fmt(double v) {
        return String.format(java.util.Locale.ROOT, "%.3f", v);
    }
}
