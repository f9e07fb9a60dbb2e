package com.calnedor.meshvizxlm.meshextracted.topology;

import com.calnedor.meshvizxlm.mesh.topology.MiLineTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;

/**
 * A generic line topology with explicit connectivity.
 * 
 * @param <C>
 *            type of the line cell
 */
public interface MeXLineTopologyExplicitI<C extends MeXLineCell> extends
		MiLineTopologyExplicitI<C>, MeXTopologyI {
}
