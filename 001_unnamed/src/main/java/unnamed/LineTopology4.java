package unnamed;

import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;

public class LineTopology4 extends AbstractLineTopology<MeXLineCell> {
	public LineTopology4() {
	}

	public LineTopology4(LineTopology4 topology) {
		super(topology);
	}

	@Override
	public int getNodesPerCell() {
		return 3;
	}

	@Override
	public MeXLineCell getCell(long cellIndex) {
		return this.nodeIndices == null ? null : new OffsetLineCell(this.nodeIndices, (int) cellIndex * 3);
	}
}
