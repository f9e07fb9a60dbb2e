/*
 * Accepts a cell only when the wrapped filter does and the topology marks it alive; isDead is not
 * asked about cells the filter rejects.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

public class LiveCellFilterIjk implements MiCellFilterIjk {
	private MiCellFilterIjk filter;
	private MiTopologyIjk topology;

	@Override
	public boolean acceptCell(int i, int j, int k) {
		return filter.acceptCell(i, j, k) && !topology.isDead(i, j, k);
	}

	@Override
	public long getTimeStamp() {
		// Summing both stamps changes the result when either one changes.
		return filter.getTimeStamp() + topology.getTimeStamp();
	}

	public LiveCellFilterIjk(MiCellFilterIjk filter, MiTopologyIjk topology) {
		this.filter = filter;
		this.topology = topology;
	}

}
