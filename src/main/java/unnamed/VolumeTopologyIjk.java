/*
 * IJK topology that also gives volume cells by I,J,K and a begin and end node-id range.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

public interface VolumeTopologyIjk extends MiTopologyIjk {
    public long getBeginNodeId();
    public MiVolumeCell getCell(int i, int j, int k);
    public long getEndNodeId();
}
