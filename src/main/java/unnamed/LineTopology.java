package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

import java.util.ArrayList;
import java.util.List;

public abstract class LineTopology extends LineTopologyBase<AbstractLineCell> implements MeXLineTopologyExplicitI<AbstractLineCell> {

    public List<AbstractLineCell> cells;

    public long endNodeId;

    public long timeStamp;

    public LineTopology() {
        this.cells = new ArrayList<AbstractLineCell>();
        // The stamp is taken once at construction, and nothing in this class updates it.
        this.timeStamp = MxTimeStamp.getTimeStamp();
        this.endNodeId = 0;
    }

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public boolean hasInputCellMapping() {
        return true;
    }

    @Override
    public AbstractLineCell getCell(long index) {
        // The index is cast to int, so it must lie within the list, or List.get throws.
        return cells.get((int) index);
    }

    @Override
    public long getNumCells() {
        return cells.size();
    }

    @Override
    public long getEndNodeId() {
        return endNodeId;
    }

    @Override
    public long getInputCellIdK(long id) {
        return -1;
    }

    @Override
    public long getInputCellIdI(long id) {
        return getCell(id).getCellId();
    }

    @Override
    public long getInputCellIdJ(long id) {
        return -1;
    }

}
