package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

public class CellLocator2<Cell extends MiVolumeCell> extends CellSetBuilder<Cell> {

	public CellLocator2(MiVolumeTopologyExplicitI<Cell> in) {
		super(in);
	}

	@Override
	public void addCellFace(long a, long b, long c, int id) {
		scratch.setVertices(a, b);
		scratch.setThirdVertex(c);
		scratch.index = id;

		int ct = cells2.size();
		FaceKey test = cells2.putIfAbsent(scratch);
		int ct_ = cells2.size();

		// a new entry keeps the scratch key, so a fresh one is needed
		if (ct_ > ct)
			scratch = new FaceKey();
		else if (test.index == id && test.getThirdVertex() == c)
			cells2.remove(test);

	}

}
