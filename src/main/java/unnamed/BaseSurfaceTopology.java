/*
 * Abstract explicit surface topology over MeXSurfaceCell cells that only forwards its constructors
 * to ExplicitTopology and puts a looked-up header line in front of the inherited text form.
 */
package unnamed;

import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public abstract class BaseSurfaceTopology<Cell extends MeXSurfaceCell> extends ExplicitTopology<Cell> implements
		MeXSurfaceTopologyExplicitI<Cell> {
	public BaseSurfaceTopology() {
		super();
	}

	/**
	 * Copying goes entirely through the ExplicitTopology copy constructor, since this class has no
	 * fields of its own.
	 */
	public BaseSurfaceTopology(BaseSurfaceTopology<Cell> copy) {
		super(copy);
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append(CellIndexer.lookup(""));
		sb.append('\n');
		sb.append(super.toString());

		return sb.toString();
	}

}
