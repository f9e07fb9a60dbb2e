package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calnedor.meshvizxlm.mesh.CellStorageLayout;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;

import org.junit.jupiter.api.Test;

/**
 * Checks the HexahedronCell tables against the unit cube [0,1]^3 given in every CellStorageLayout.
 */
class HexahedronTablesTest {

    /** Corners of a face, walked over the two other axes: (0,0), (1,0), (1,1), (0,1). */
    private static final int[][] RING = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};
    /** Where the 8 hexahedron vertices are: 0..3 counterclockwise at k = 0, 4..7 above them at k = 1. */
    private static final double[][] VERTICES = {{0, 0, 0}, {1, 0, 0}, {1, 1, 0}, {0, 1, 0}, {0, 0, 1}, {1, 0, 1}, {1, 1, 1}, {0, 1, 1}};
    /** The plane of each face, as axis=value: faces k-min, k-max, i-min, i-max, j-min, j-max (the neighbour directions). */
    private static final String[] FACE_PLANES = {"2=0.0", "2=1.0", "0=0.0", "0=1.0", "1=0.0", "1=1.0"};

    /**
     * The unit cube as one cell: the 4 corners of the face named by the layout come first, then the opposite face.
     * Within a face the corners follow RING over the axes that come after the face's axis, in the cyclic order
     * I, J, K (so K_MIN_FIRST is the usual order 0..3 at k = 0, then 4..7 at k = 1).
     */
    private static MiGeometryHexahedronIjk unitCube(CellStorageLayout layout) {
        int axis = layout.name().charAt(0) - 'I';
        boolean maxFirst = layout.name().contains("MAX");
        return new MiGeometryHexahedronIjk() {
            public void getCellCoords(int i, int j, int k, double[] coords) {
                for (int c = 0; c < 8; c++) {
                    int side = (c < 4) == maxFirst ? 1 : 0;
                    coords[3 * c + axis] = side;
                    coords[3 * c + (axis + 1) % 3] = RING[c % 4][0];
                    coords[3 * c + (axis + 2) % 3] = RING[c % 4][1];
                }
            }

            public CellStorageLayout getCellStorageLayout() {
                return layout;
            }

            public StorageLayoutIJK getStorageLayout() {
                return StorageLayoutIJK.UNKNOWN;
            }

            public long getTimeStamp() {
                return 1;
            }
        };
    }

    @Test
    void tablesMatchTheCubeInEveryLayout() {
        for (CellStorageLayout layout : CellStorageLayout.values()) {
            MiGeometryHexahedronIjk geometry = unitCube(layout);
            HexahedronCell.setVertexTable(geometry.getCellStorageLayout());
            HexahedronCell.setFaceTable(geometry.getCellStorageLayout());
            HexahedronCell cell = new HexahedronCell();
            cell.loadCellCoords(geometry, new int[] {0, 0, 0});

            Vector3d a = new Vector3d();
            Vector3d b = new Vector3d();
            for (int v = 0; v < 8; v++) {
                cell.getVertex(v, a);
                assertArrayEquals(VERTICES[v], new double[] {a.getX(), a.getY(), a.getZ()}, layout + " vertex " + v);
            }
            for (int edge = 0; edge < 12; edge++) {
                cell.getEdge(edge, a, b);
                double dx = a.getX() - b.getX(), dy = a.getY() - b.getY(), dz = a.getZ() - b.getZ();
                assertEquals(1.0, Math.sqrt(dx * dx + dy * dy + dz * dz), 1e-12, layout + " edge " + edge);
            }
            assertEquals(1.0, cell.getMaxEdgeLength(), 1e-12, layout.name());

            double[] coords = new double[12];
            for (byte face = 0; face < 6; face++) {
                cell.getFaceCoords(face, coords);
                String plane = null;
                for (int axis = 0; axis < 3; axis++) {
                    double v = coords[axis];
                    boolean flat = (v == 0 || v == 1);
                    for (int n = 1; n < 4; n++) {
                        flat &= coords[3 * n + axis] == v;
                    }
                    if (flat) {
                        plane = axis + "=" + v;
                    }
                }
                assertEquals(FACE_PLANES[face], plane, layout + " face " + face);
            }
        }
    }
}
