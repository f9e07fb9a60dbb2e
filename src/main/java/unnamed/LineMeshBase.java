/*
 * Abstract line mesh whose topology wraps an arbitrary MiTopologyI in a LineTopologyAdapter;
 * refresh makes the adapter recompute its end node id.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiLineMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiLineCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiLineTopologyExplicitI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyI;

public abstract class LineMeshBase implements MiLineMeshUnstructured<MiLineCell, MiLineTopologyExplicitI<MiLineCell>, MiGeometryI> {
	/**
	 * Public and reassignable; getTopology returns whatever is stored here.
	 */
	public LineTopologyAdapter topology;

	public void refresh() {
		this.topology.updateEndNodeId();
	}

	@Override
	public MiLineTopologyExplicitI<MiLineCell> getTopology() {
		return this.topology;
	}

	public LineMeshBase(MiTopologyI topology) {
		this.topology = new LineTopologyAdapter(topology);
	}
}
