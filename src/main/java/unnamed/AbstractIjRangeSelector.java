package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;

import java.util.ArrayList;

/**
 * Provides the cell ranges of the extractors of an IJ mesh.
 */
public abstract class AbstractIjRangeSelector<InputTopology extends MiTopologyIj> extends ExtractorCallbackHolder
{
	/** Index box ranges of the extractor. */
	public ArrayList<IndexBox> ranges;
	/** The mesh to extract a subset of. */
	public MiMeshIj<InputTopology> mesh;

	public AbstractIjRangeSelector(MiMeshIj<InputTopology> mesh)
	{
		this.mesh = mesh;
		this.ranges = new ArrayList<IndexBox>();
	}

	public void clearRanges() {
		if (!ranges.isEmpty()) {
			ranges.clear();
			refresh();
		}
	}

	// -1 leaves a bound open; other bounds are clamped to the mesh size
	public void addRange(long imin, long jmin, long imax, long jmax) {
		IndexBox r;
		long[] rmin = new long[2];
		long[] rmax = new long[2];

		MiTopologyIj topology = mesh.getTopology();

		if (imin == -1) rmin[0] = 0; else rmin[0] = Math.min(topology.getNumCellsI(), Math.max(0, imin));
		if (jmin == -1) rmin[1] = 0; else rmin[1] = Math.min(topology.getNumCellsJ(), Math.max(0, jmin));
		if (imax == -1) rmax[0] = topology.getNumCellsI(); else rmax[0] = Math.min(topology.getNumCellsI(), Math.max(0, imax));
		if (jmax == -1) rmax[1] = topology.getNumCellsJ(); else rmax[1] = Math.min(topology.getNumCellsJ(), Math.max(0, jmax));

		if (rmin[0] <= rmax[0] && rmin[1] <= rmax[1])
			r = new IndexBox(rmin, rmax);
		else
			r = new IndexBox();

		ranges.add(r);
		refresh();
	}

	public abstract void refresh();
}
