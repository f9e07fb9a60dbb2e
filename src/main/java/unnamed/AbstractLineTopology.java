/*
 * Gives ExplicitTopology a line-cell type and a copy constructor that hands the source to the
 * parent, and puts a heading line in front of the parent's text form.
 */
package unnamed;

import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

public abstract class AbstractLineTopology<Cell extends MeXLineCell> 
             extends ExplicitTopology<Cell> 
             implements MeXLineTopologyExplicitI<Cell> {

  public AbstractLineTopology() {
    
  }

  public AbstractLineTopology(AbstractLineTopology<Cell> source) {
    super(source);
  }

  @Override
  public String toString() {
    // The text is the result of LongPair.decodeText, then a newline, then the parent's own
    // toString output.
    StringBuffer result = new StringBuffer();
    result.append(LongPair.decodeText(""));
    result.append('\n');
    result.append(super.toString());
    return result.toString();
  }
}
