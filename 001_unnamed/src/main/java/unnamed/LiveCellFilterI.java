package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyI;

public class LiveCellFilterI implements MiCellFilterI {
	private MiTopologyI topology;

	@Override
	public boolean acceptCell(long cellIndex) {
		return !topology.isDead(cellIndex);
	}

	public LiveCellFilterI(MiTopologyI topology) {
		this.topology = topology;
	}

	@Override
	public long getTimeStamp() {
		return topology.getTimeStamp();
	}

}
