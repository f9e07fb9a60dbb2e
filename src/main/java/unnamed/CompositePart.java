package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiLineCell;
import com.calnedor.meshvizxlm.mesh.topology.MiLineTopologyExplicitI;

// One part of a CompositeLineTopology with its last seen time stamp
// and its cumulative node offset.
public class CompositePart<ICell extends MiLineCell> {
    public MiLineTopologyExplicitI<ICell> topology;
    public long timeStamp;
    public long nodeOffset;

    public CompositePart(CompositeLineTopology topologyArg, MiLineTopologyExplicitI coords, long timeStampArg, long numNodes) {
        this.topology = coords;
        this.timeStamp = timeStampArg;
        int numParts = topologyArg.parts.size();
        this.nodeOffset = numParts == 0 ? numNodes : ((CompositePart) topologyArg.parts.get(numParts - 1)).nodeOffset + numNodes;
    }
}
