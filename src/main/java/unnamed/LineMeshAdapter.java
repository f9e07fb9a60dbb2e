/*
 * Exposes a curvilinear line mesh through LineMeshBase. The base class receives the input
 * topology, while the input geometry is stored here and returned as is.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiLineMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyI;

/**
 * LineMeshAdapter adapts a curvilinear line mesh.
 */
public class LineMeshAdapter<TopologyT extends MiTopologyI, GeometryT extends MiGeometryI> extends LineMeshBase{
	private MiGeometryI geometry;

	@Override
	public MiGeometryI getGeometry() {
		return geometry;
	}

	public LineMeshAdapter(MiLineMeshCurvilinear<TopologyT, GeometryT> input) {
		super(input.getTopology());
		this.geometry = input.getGeometry();
	}
}
