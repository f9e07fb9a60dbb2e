/*
 * Binds a cell id to an explicit volume topology: getCell looks the cell up in that topology on
 * every call, and getLength always throws UnsupportedOperationException.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

public abstract class VolumeCellAccessor<Cell extends MiVolumeCell> extends AbstractLineCell {

    public MiVolumeTopologyExplicitI<Cell> topology;

    @Override
    public double getLength(MiGeometryI geom) {
        throw new UnsupportedOperationException();
    }

    public Cell getCell() {
        return topology.<Cell>getCell(cellId);
    }

    public VolumeCellAccessor(MiVolumeTopologyExplicitI<Cell> topology, long cellId) {
        super(cellId);
        this.topology = topology;
    }
}
