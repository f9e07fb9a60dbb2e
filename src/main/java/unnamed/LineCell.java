/*
 * A two-node line cell over a caller-owned int array of node indexes, with a cell id that stays -1
 * until setCellId is called.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;

public class LineCell
extends AbstractCell
implements MeXLineCell {

	/**
	 * The constructor stores the array reference directly, so later changes the caller makes to
	 * the array show through this cell.
	 */
	private int[] nodes;
	private long cellId;

	public long getCellId() {
		return cellId;
	}

	@Override
	public long getNodeIndex(int nodeId) {
		return nodes[nodeId];
	}

	@Override
	public int getNumNodes() {
		// This returns 2 whatever the array length, while toString iterates over the whole array.
		return 2;
	}

	@Override
	public double getLength(MiGeometryI geometry) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append(LongRange.decryptString(""));
		for (int i = 0 ; i < nodes.length ; i++) {
			buff.append(nodes[i]);
			if (i == nodes.length - 1) {
				buff.append(RunningStatistics.decodeString(""));
			} else {
				buff.append(LongRange.decryptString(""));
			}
		}
		return buff.toString();
	}

    public void setCellId(long cellId)
    {
        this.cellId = cellId;
    }

    public LineCell(int[] nodes) {
		this.nodes = nodes;
		cellId = -1;
	}
}
