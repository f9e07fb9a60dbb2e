/*
 * Keeps a list of index boxes over the cells of an IJK mesh, each built by clamping the requested
 * bounds to the mesh's cell counts. Adding a box, or clearing a list that is not empty, calls the
 * abstract onChanged hook so subclasses can react. The topology is read from the mesh on every
 * add.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

import java.util.ArrayList;

/**
 * Provides basic functions for use with mesh range selectors.
 */
public abstract class AbstractRangeSelector<InputTopology extends MiTopologyIjk> extends ExtractorCallbackHolder
{
	/** Index box ranges of the selector. */
	public ArrayList<IndexBoxIjk> ranges;
	/** The mesh to extract a subset of. */
	public MiMeshIjk<InputTopology> mesh;
	
	public AbstractRangeSelector(MiMeshIjk<InputTopology> mesh)
	{
		this.mesh = mesh;
		this.ranges = new ArrayList<IndexBoxIjk>();
	}

	/**
	 * Only calls onChanged when something was removed, so clearing an already empty list notifies
	 * nobody.
	 */
	public void clearRanges() {
		if (!ranges.isEmpty()) {
			ranges.clear();
			onChanged();
		}
	}

	public void addRange(int imin, int jmin, int kmin, int imax, int jmax, int kmax) {
		IndexBoxIjk r;
		int[] rmin = new int[3];
		int[] rmax = new int[3];

		MiTopologyIjk topology = mesh.getTopology();

		if (imin == -1) rmin[0] = 0; else rmin[0] = Math.min(topology.getNumCellsI(), Math.max(0, imin));
		if (jmin == -1) rmin[1] = 0; else rmin[1] = Math.min(topology.getNumCellsJ(), Math.max(0, jmin));
		if (kmin == -1) rmin[2] = 0; else rmin[2] = Math.min(topology.getNumCellsK(), Math.max(0, kmin));
		if (imax == -1) rmax[0] = topology.getNumCellsI(); else rmax[0] = Math.min(topology.getNumCellsI(), Math.max(0, imax));
		if (jmax == -1) rmax[1] = topology.getNumCellsJ(); else rmax[1] = Math.min(topology.getNumCellsJ(), Math.max(0, jmax));
		if (kmax == -1) rmax[2] = topology.getNumCellsK(); else rmax[2] = Math.min(topology.getNumCellsK(), Math.max(0, kmax));

		// If any minimum ends up above its maximum, a default-constructed box is stored instead,
		// so the list still grows by one on every call.
		if (rmin[0] <= rmax[0] && rmin[1] <= rmax[1] && rmin[2] <= rmax[2])
			r = new IndexBoxIjk(rmin, rmax);
		else
			r = new IndexBoxIjk();

		ranges.add(r);
		onChanged();
	}
	
	public abstract void onChanged();
}
