/*
 * Toggles edge keys in cells2. A new node pair is stored, and a repeat is removed only when the
 * stored entry's id and stamp both equal this call's.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

public class SkinEdgeBuilder<Cell extends MiVolumeCell> extends CellSetBuilder<Cell> {

	public SkinEdgeBuilder(MiVolumeTopologyExplicitI<Cell> in) {
		super(in);
	}

	@Override
	public void addCellFace(long a, long b, long c, int id) {
		scratch.setNodePair(a, b);
		scratch.setTimeStamp(c);
		scratch.index = id;

		// Comparing sizes before and after addIfAbsent shows whether scratch itself was inserted.
		int ct = cells2.getSize();
		IndexedEdge test = cells2.addIfAbsent(scratch);
		int ct_ = cells2.getSize();

		// a new entry keeps the scratch key, so a fresh one is needed
		if (ct_ > ct)
			scratch = new IndexedEdge();
		else if (test.index == id && test.getTimeStamp() == c)
			cells2.remove(test);

	}

}
