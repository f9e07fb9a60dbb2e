/*
 * Builds an output line mesh from a LineTopology, using a NodeIndexRemapper to map input nodes
 * into nodeMap and to write line cells into topology3. Each new output node gets the owning input
 * cell id, and each new line cell is tagged with an input cell id.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

/**
 * Unstructured line mesh built from extracted line cells.
 * @param <CellT> the input cell type
 */
public class LineMeshBuilder<CellT extends MiCell> extends AbstractExtractedMesh<CellT, MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>>
implements MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI>
{
    public ExplicitLineTopology topology3=new ExplicitLineTopology();

    @Override
    public MeXLineTopologyExplicitI<MeXLineCell> getTopology()
    {
        return topology3;
    }

    public void appendCells(NodeIndexRemapper remapper, LineTopology cells)
    {
        long numCells = cells.getNumCells();
        // Clears first, so each call replaces the previous contents rather than adding to them.
        clear();
        remapper.beginLines(topology3, nodeMap);
        for (long i = 0; i < numCells; i++)
        {
            AbstractLineCell cell = cells.getCell(i);
            long cellId = cell.getCellId();
            long before = nodeMap.getSize();
            long added = remapper.addLineCell(cell, topology.getCell(cellId));
            // The nodes the remapper added for this cell, measured by how much nodeMap grew.
            long newNodes = nodeMap.getSize() - before;

            /*
             * Each node added for this cell records the cell's ID
             */
            for (long k = 0; k < newNodes; k++) {
                nodeIds.add(cellId);
            }

            // Walks back over the cells just written at the end of topology3; with 5 cells and
            // added = 2, it sets indices 4 and 3.
            for (long k = 0, index = topology3.getNumCells() - 1; k < added; k++, index--) {
                topology3.setInputCellId(index, cells.getInputCellIdI(index));
            }
        }

        remapper.finishLines();
    }

    /**
     * Clear old data
     */
    @Override
    public void clear() {
        super.clear();
        topology3.reset();
    }

    public LineMeshBuilder(MiTopologyExplicitI<CellT> mesh) {
        super(mesh);
    }
}
