/*
 * Abstract line topology that adds the MiLineTopologyExplicitI contract to AbstractTopology and
 * puts a header line in front of the parent's text form.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiLineCell;
import com.calnedor.meshvizxlm.mesh.topology.MiLineTopologyExplicitI;

public abstract class LineTopologyBase<Cell extends MiLineCell>
    extends AbstractTopology<Cell>
    implements MiLineTopologyExplicitI<Cell>
{
    @Override
    public String toString()
    {
        // The TextLookup header comes first, then a newline, then AbstractTopology's own text.
        StringBuffer sb=new StringBuffer();
        sb.append(TextLookup.format(""));
        sb.append('\n');
        sb.append(super.toString());
        return sb.toString();
    }
}
