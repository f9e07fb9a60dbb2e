/*
 * Line topology whose cell n reads three node indices from offset 3n of the shared index array;
 * with no indices yet, every cell is null.
 */
package unnamed;

import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;

public class IndexedLineTopology extends AbstractLineTopology<MeXLineCell> {
	public IndexedLineTopology() {
	}

	public IndexedLineTopology(IndexedLineTopology topology) {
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
