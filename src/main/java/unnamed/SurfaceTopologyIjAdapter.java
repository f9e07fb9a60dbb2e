package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;

public class SurfaceTopologyIjAdapter extends ExtractedSurfaceTopology<MiSurfaceCell> {

    public SurfaceTopologyIjAdapter(MiTopologyIj topologyIjk) {
        super(new SurfaceTopology(topologyIjk));
    }

    @Override
    public long getInputCellIdJ(long cellId) {
        SurfaceTopology topology = (SurfaceTopology) surfaceTopology;
        ModCounter indexer = topology.getIndexer();
        return indexer.divide(cellId);
    }

    /**
     * Refreshes the wrapped SurfaceTopology after the input changes.
     */
    public void resetInput() {
        SurfaceTopology topology = (SurfaceTopology) surfaceTopology;
        topology.refresh();
    }

    @Override
    public long getInputCellIdI(long cellId) {
        SurfaceTopology topology = (SurfaceTopology) surfaceTopology;
        ModCounter indexer = topology.getIndexer();
        return indexer.mod(cellId);
    }

}
