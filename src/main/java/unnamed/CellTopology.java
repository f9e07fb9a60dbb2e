/*
 * Output topology that only counts cells added one at a time and carries a timestamp taken when
 * built and again on every reset. It reports no dead cells and no link back to input cells, so
 * each input-id query returns -1.
 */
package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

public class CellTopology implements MeXTopologyI {

    public int cellCount = 0;
    /**
     * Refreshed by reset so anything comparing stamps sees a cleared topology as changed.
     */
    public long timeStamp = MxTimeStamp.getTimeStamp();

    public CellTopology() {

    }

    @Override
    public long getNumCells() {
        return cellCount;
    }

    public void addCell() {
        cellCount++;
    }

    @Override
    public boolean hasInputCellMapping() {
        return false;
    }

    /**
     * -1 is returned because hasInputCellMapping is false and no input index is kept.
     */
    @Override
    public long getInputCellIdK(long outId_) {
        return -1L;
    }

    @Override
    public long getInputCellIdJ(long outId_) {
        return -1L;
    }

    /**
     * Zeroing the count and taking a new stamp together is what makes the cleared state visible to
     * consumers.
     */
    public void reset() {
        cellCount = 0;
        timeStamp = MxTimeStamp.getTimeStamp();
    }

    @Override
    public boolean hasDeadCells() {
        return false;
    }

    @Override
    public boolean isDead(long id) {
        return false;
    }

    @Override
    public long getInputCellIdI(long outId_) {
        return -1L;
    }

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }
}
