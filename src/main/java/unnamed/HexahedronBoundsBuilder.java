/*
 * Gives IjkCellCache a visitor that computes the axis-aligned bounding box of each hexahedron from
 * its eight node coordinates. The storage layout it reports is the one from the mesh's topology.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

public class HexahedronBoundsBuilder<T extends MiHexahedronTopologyExplicitIjk,
                                     G extends MiGeometryI> 
       extends IjkCellCache<T> {

  private MiVolumeMeshHexahedronIjk<T, G> mesh;

  @Override
  public StorageLayoutIJK getStorageLayout() {
    return mesh.getTopology().getStorageLayout();
  }

  public HexahedronBoundsBuilder(MiVolumeMeshHexahedronIjk<T, G> mesh, boolean subsample2d) {
    super(mesh, subsample2d);
    this.mesh = mesh;
    // The visitor keeps one eight-element node-index array for all calls, so each visit overwrites
    // the indices of the cell before it.
    fillCallback = new CellVisitor() {
      @Override
      public void visit(int i, int j, int k, BoundingBox bounds) {
        MiGeometryI geometry = mesh.getGeometry();
        mesh.getTopology().getCellNodeIndices(i, j, k, nodeIndices);
        long nodeIndex = nodeIndices[0];
        double[] coord = geometry.getCoord(nodeIndex);
        // Min and max start at node 0, and the loop over nodes 1 to 7 widens them; for example, x
        // values 2, 5 and -1 give minX -1 and maxX 5.
        double minX = coord[0], minY = coord[1], minZ = coord[2], 
            maxX = coord[0], maxY = coord[1], maxZ = coord[2];
        for (int node = 1; node < 8; ++ node) {
          nodeIndex = nodeIndices[node];
          coord = geometry.getCoord(nodeIndex);
          if (minX > coord[0]) minX = coord[0];
          if (minY > coord[1]) minY = coord[1];
          if (minZ > coord[2]) minZ = coord[2];
          if (maxX < coord[0]) maxX = coord[0];
          if (maxY < coord[1]) maxY = coord[1];
          if (maxZ < coord[2]) maxZ = coord[2];
        }
        bounds.setBounds(minX, minY, minZ, maxX, maxY, maxZ);
      }
      private long[] nodeIndices = new long[8];
    };
  }
}
