/*
 * Gives access to the cells of an explicit hexahedron IJK topology by linear id. getCell turns the
 * id into three coordinates with the inherited indexer, then reads the IjkVolumeCells grid built
 * from the same topology.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

public class ExplicitHexTopology extends TopologyHolder {
    private IjkVolumeCells cellGrid;

    @Override
    public MiVolumeCell getCell(long id) {
        int[] coords = this.indexer.indexToCoords(id, (int[]) null);
        return this.cellGrid.getCell(coords[0], coords[1], coords[2]);
    }

    public ExplicitHexTopology(MiHexahedronTopologyExplicitIjk topology) {
        super(topology);
        this.cellGrid = new IjkVolumeCells(topology);
    }

    @Override
    public long getEndNodeId() {
        return this.cellGrid.getEndNodeId();
    }
}
