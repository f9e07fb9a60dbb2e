/*
 * Base for line cells that keeps a public cell identifier, set by the constructor and returned by
 * getCellId.
 */
package unnamed;

import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;

public abstract class AbstractLineCell extends AbstractCell implements MeXLineCell {

    public long getCellId() {
        return cellId;
    }

    public AbstractLineCell(long id_) {
        cellId = id_;
    }

    public long cellId;

}
