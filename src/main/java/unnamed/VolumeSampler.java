/*
 * Abstract extractor over a hexahedron IJK volume mesh: create returns an IjkExtractorAdapter for
 * the given volume, and sample takes a vec3 set and an IJK cell filter and returns a
 * GeometryStamp.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

/**
 * Base class for extraction over a hexahedron IJK volume mesh.
 */
public abstract class VolumeSampler extends IjkExtractor {
  public static <T extends MiHexahedronTopologyExplicitIjk, G extends MiGeometryI>
  VolumeSampler create(MiVolumeMeshHexahedronIjk<T, G> volume) {
    return new IjkExtractorAdapter<>(volume);
  }

  public abstract GeometryStamp sample(MiVec3dSetI attributes, MiCellFilterIjk newCells);
}
