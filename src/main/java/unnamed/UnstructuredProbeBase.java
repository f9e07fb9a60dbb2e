/*
 * Extractor delegate for unstructured volume meshes whose constructor does one job: it sets the
 * inherited delegate to a TopologyCellData built from the given mesh.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

public class UnstructuredProbeBase<Cell extends MiVolumeCell, Topology extends MiVolumeTopologyExplicitI<Cell>, Geometry extends MiGeometryI>
		extends ExtractorDelegate<Cell, Topology, Geometry> {
	public UnstructuredProbeBase(MiVolumeMeshUnstructured<Cell, Topology, Geometry> mesh) {
		super();

		delegate = new TopologyCellData<Cell, Topology, Geometry>(mesh);
	}

}
