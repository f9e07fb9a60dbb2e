/*
 * Accepts a cell by index only when the topology does not mark it dead, and takes its time stamp
 * from that topology.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyI;

public class AllLiveCellFilter implements MiCellFilterI {
	private MiTopologyI topology;

	@Override
	public boolean acceptCell(long cellIndex) {
		return !topology.isDead(cellIndex);
	}

	public AllLiveCellFilter(MiTopologyI topology) {
		this.topology = topology;
	}

	@Override
	public long getTimeStamp() {
		return topology.getTimeStamp();
	}

}
