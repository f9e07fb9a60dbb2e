/*
 * Collects polygon cells for an extracted surface, either one CellFacet per facet of a volume cell
 * or one SurfaceCellRef per explicit surface cell. While cells are added it keeps endNodeId at one
 * past the largest node index seen. updateTimeStamp empties the list and resets endNodeId, so a
 * rebuild starts with updateTimeStamp and then the add calls.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;

import java.util.ArrayList;
import java.util.List;

public class CellList
        extends ExtractedSurfaceTopologyBase<PolygonCell>
{
    @Override
    public long getNumCells()
    {
        return this.cells.size();
    }

    @Override
    public long getInputCellIdI(long outputCellId)
    {
        return this.getCell(outputCellId).getIndex();
    }

    @Override
    public long getEndNodeId()
    {
        return this.endNodeId;
    }

    public void addVolumeCellFacets(MiVolumeCell cell, long cellId)
    {
        int numFacets = cell.getNumFacets();

        for (int i = 0; i < numFacets; i++)
        {
            // Every facet of the cell is stored with the same input cellId, so getInputCellIdI
            // maps each facet back to its volume cell.
            this.cells.add(new CellFacet(cell, cellId, i));
        }
        // The node scan runs once for the whole cell rather than once per facet.
        this.growEndNodeId(cell);
    }

    public <Cell extends MiSurfaceCell> void addSurfaceCell(MiSurfaceTopologyExplicitI<Cell> sourceTopology,
                                                            long cellId)
    {
        this.cells.add(new SurfaceCellRef(sourceTopology, cellId));
        this.growEndNodeId(sourceTopology.getCell(cellId));
    }

    private void growEndNodeId(MiCell cell)
    {
        int numNodes = cell.getNumNodes();
        for (int i = 0; i < numNodes; i++)
        {
            // For example, a cell with node indices 4, 9 and 2 raises endNodeId to at least 10.
            this.endNodeId = Math.max(this.endNodeId, cell.getNodeIndex(i) + 1);
        }
    }

    @Override
    public void updateTimeStamp()
    {
        super.updateTimeStamp();
        this.cells.clear();
        this.endNodeId = 0L;
    }

    @Override
    public PolygonCell getCell(long index)
    {
        // The output index is narrowed to int, so only indices within ArrayList range are
        // reachable.
        return this.cells.get((int)index);
    }

    private List<PolygonCell> cells = new ArrayList<>();
    private long endNodeId = 0L;
}
