/*
 * Time-stamped base class for extracted explicit surface topologies. The J and K input ids are
 * always -1 and the mapping is always reported present. updateTimeStamp replaces the stamp taken
 * at construction with a fresh one.
 */
package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public abstract class ExtractedSurfaceTopologyBase<Cell extends MeXSurfaceCell>
        extends SurfaceTopologyBase<Cell>
        implements MeXSurfaceTopologyExplicitI<Cell> {
    public long timeStamp = MxTimeStamp.getTimeStamp();

    @Override
    public long getInputCellIdK(long cellIndex) {
        return -1;
    }

    @Override
    public long getTimeStamp() {
        return this.timeStamp;
    }

    public void updateTimeStamp() {
        this.timeStamp = MxTimeStamp.getTimeStamp();
    }

    @Override
    public long getInputCellIdJ(long cellIndex) {
        return -1;
    }

    @Override
    public boolean hasInputCellMapping() {
        return true;
    }
}
