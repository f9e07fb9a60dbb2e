/*
 * Reports, as the coordinate of each vertex id, the centroid of the cell that id addresses. The id
 * becomes IJK indices through the inherited planeIndex, that cell's corners are loaded into a
 * reused HexahedronCell, and its centroid is returned. Both buffers are shared across calls, so
 * one instance serves one caller at a time.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

/**
 * Geometry giving one point per cell of a vertex-hexahedron IJK mesh.
 */
public class HexVertexCoordinates<T extends MiTopologyIjk, G extends MiGeometryHexahedronIjk>
    extends IjkGeometry<T> {
  private final HexahedronCell coordBuffer2;
  private final MiVolumeMeshVertexHexahedronIjk<T, G> volume;
  @Override
  public long getTimeStamp() {
    return volume.getGeometry().getTimeStamp() + volume.getTopology().getTimeStamp();
  }

  @Override
  public double[] getCoord(long vertexId) {
    planeIndex.indexToCoords(vertexId, coordBuffer);
    coordBuffer2.loadCellCoords(volume.getGeometry(), coordBuffer);
    return coordBuffer2.getCentroid();
  }

  public HexVertexCoordinates(MiVolumeMeshVertexHexahedronIjk<T, G> v) {
    super(v);
    this.volume = v;
    this.coordBuffer2 = new HexahedronCell();
  }
}
