/*
 * Abstract base for explicit unstructured surface topologies over MiSurfaceCell types; it only
 * adds a toString that puts a header line before the superclass text.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.cell.MxPolyhedronCellExtract;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;

/**
 * class used for creation of unstructured surface topology
 */
public abstract class SurfaceTopologyBase<Cell extends MiSurfaceCell>
        extends AbstractTopology<Cell>
        implements MiSurfaceTopologyExplicitI<Cell> {

    @Override
    public String toString() {
        StringBuffer str = new StringBuffer();
        str.append(MxPolyhedronCellExtract.l(""));
        str.append('\n');
        str.append(super.toString());
        return str.toString();
    }
}
