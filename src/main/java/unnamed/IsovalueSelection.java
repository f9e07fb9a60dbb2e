/*
 * Records the last isovalue, the filter and mesh stamps and an optional set of indices, so callers
 * can test whether a new request differs. setIsovalue drops the indices to null. setIndices keeps
 * a sorted copy in a TreeSet, reused across calls.
 */
package unnamed;

import com.calnedor.meshvizxlm.internal.MathUtils;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.topology.MiTopology;

import java.util.Set;
import java.util.TreeSet;

public class IsovalueSelection<IndexType> extends MeshTimeStampTracker
{
	public Set<IndexType> 
		indices = null;
	/**
	 * Negative infinity marks that nothing was recorded yet, so the first isovalueChanged call
	 * returns true.
	 */
	private double 
		isovalue = Double.NEGATIVE_INFINITY;

	public boolean
		indicesChanged(Set<IndexType> inputIndices)
	{
		// Two nulls count as unchanged, and a null on exactly one side counts as changed;
		// otherwise the sets are compared by content.
		return 
			indices == null ? inputIndices != null :
			(
				inputIndices == null ? true : !indices.equals(inputIndices)
			);
	}

	public void 
		setIsovalue(double isovalue_, MiCellFilter input)
	{
		recordStamps(input);
		isovalue = isovalue_;
		indices = null;
	}

	public boolean
		hasIndices()
	{
		return indices != null;
	}

	public IsovalueSelection(
		MiTopology topology_, 
		MiGeometry geometry_
	)
	{
		super(topology_, geometry_);
	}

	public void 
		setIndices
		(
			Set<IndexType> indices_, 
			double isovalue_,
			MiCellFilter input
		)
	{
		recordStamps(input);
		isovalue = isovalue_;
		// The indices are copied, so later edits to the caller's set do not alter the stored
		// selection.
		if(indices == null) indices = new TreeSet<IndexType>(indices_);
		else
		{
			indices.clear();
			indices.addAll(indices_);
		}
	}

	public boolean isTrivial(double isovalue_)
	{
		// True if the old or the new value is 0 or 1; for example, a new 0.5 against a stored 1.0
		// gives true.
		return isovalue_ == 0.0 || isovalue == 0.0 
			|| isovalue_ == 1.0 || isovalue == 1.0;
	}

	public boolean isovalueChanged(double inputValue)
	{
		return Double.isInfinite(isovalue) ? true : 
			(!MathUtils.isApproximatelyEquals(inputValue, isovalue));
	}

}
