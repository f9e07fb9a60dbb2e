package com.calnedor.meshvizxlm.meshextracted.topology;

import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;

/**
 * A generic surface topology with explicit connectivity.
 * 
 * @param <C>
 *            type of the surface cell
 */
public interface MeXSurfaceTopologyExplicitI<C extends MeXSurfaceCell> extends
        MiSurfaceTopologyExplicitI<C>, MeXTopologyI {
}
