/*
 * Represents a single facet of a volume cell as a cell of its own. The constructor copies the
 * facet's node indices out of the parent volume cell into the inherited list. The node accessors
 * read that list, and fall back to the parent cell's own nodes only while the list is empty.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;

public class CellFacet extends IndexedCell {

    private int facetIndex;

    @Override
    public long getNodeIndex(int idx) {
        // An empty list happens only if the facet query returned no nodes, and then the whole
        // parent cell stands in for the facet.
        if (nodeIndices.isEmpty()) {
            return cell.getNodeIndex(idx);
        }

        // The stored Long is unboxed to the primitive return type.
        return (nodeIndices.get(idx));
    }

    public int getFacetIndex() { return facetIndex; }

    @Override
    public int getNumNodes() {
        if (nodeIndices.isEmpty()) {
            return cell.getNumNodes();
        }

        return nodeIndices.size();
    }

    public CellFacet(MiVolumeCell cell, long parentIndex, int facetIndex) {
        super(cell, parentIndex);
        this.facetIndex = facetIndex;

        // No preallocated buffer is passed in, so the array that the cell returns is the one read
        // below.
        long[] nodes = null;
        long[] facetNodes = cell.getNodesIndexOfFacet(facetIndex, nodes);

        for (long node : facetNodes) {
            nodeIndices.add(node);
        }

    }

}
