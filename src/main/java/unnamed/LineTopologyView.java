package unnamed;

import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

public class LineTopologyView implements MeXLineTopologyExplicitI<MeXLineCell> {
    /**
     * Single reused wrapper: each getCell overwrites it, so a returned cell is valid only until
     * the next getCell call.
     */
    private LineCellWrapper cell;
    private LineTopologyAdapter base;

    @Override
    public long getInputCellIdI(long cellIndex) {
        return cellIndex;
    }

    @Override
    public boolean isDead(long cellIndex) {
        return this.base.isDead(cellIndex);
    }

    @Override
    public long getEndNodeId() {
        return this.base.getEndNodeId();
    }


    /**
     * Recomputes the adapter's end node id, which getEndNodeId then returns.
     */
    public void refresh() {
        this.base.updateEndNodeId();
    }

    @Override
    public long getTimeStamp() {
        return this.base.getTimeStamp();
    }

    @Override
    public long getInputCellIdK(long i) {
        return -1;
    }

    @Override
    public boolean hasInputCellMapping() {
        return true;
    }

    @Override
    public long getNumCells() {
        return this.base.getNumCells();
    }

    @Override
    public MeXLineCell getCell(long cellIndex) {
        this.cell.setCell(this.base.getCell(cellIndex));
        return this.cell;
    }

    @Override
    public boolean hasDeadCells() {
        return this.base.hasDeadCells();
    }

    @Override
    public long getInputCellIdJ(long i) {
        return -1;
    }

    public LineTopologyView(MeXTopologyI topology) {
        this.base = new LineTopologyAdapter(topology);
        this.cell = new LineCellWrapper();
    }

    @Override
    public long getBeginNodeId() {
        return this.base.getBeginNodeId();
    }
}
