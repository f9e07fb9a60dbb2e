/*
 * Adapts an unstructured volume mesh to StreamlineExtractor by setting the inherited delegate to a
 * VolumeGridExtractor built on that mesh; it adds nothing else.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

public class VolumeTreeIndex<C extends MiVolumeCell, T extends MiVolumeTopologyExplicitI<C>, G extends MiGeometryI> extends StreamlineExtractor<C, T, G>
{
  public VolumeTreeIndex(MiVolumeMeshUnstructured<C, T, G> mesh) {
    this.delegate = new VolumeGridExtractor<>(mesh);
  }

}
