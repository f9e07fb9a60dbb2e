package unnamed;

import com.calnedor.meshvizxlm.mesh.Dimension;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

import java.util.ArrayList;

/**
 * Cell ranges of a slab of an IJK topology.
 */
public final class IjkRangeUtils {

    private static int getNumCells(MiTopologyIjk topology, Dimension dimension) {
        switch (dimension) {
            case I:
                return topology.getNumCellsI();
            case J:
                return topology.getNumCellsJ();
            default:
                return topology.getNumCellsK();
        }
    }

    /**
     * Writes into range the first cell index and the end cell index (exclusive) of the slab that
     * starts at index and is thickness cells thick along the dimension, both clamped to the cells
     * of the topology. A thickness of 0 gives an empty range: the sheet of faces at index.
     */
    public static void clampRange(MiTopologyIjk topology, int index, int thickness, Dimension dimension, int[] range) {
        int numCells = getNumCells(topology, dimension);
        int first = Math.min(index, index + thickness);
        int last = Math.max(index, index + thickness);
        range[0] = Math.min(numCells, Math.max(0, first));
        range[1] = Math.min(numCells, Math.max(0, last));
    }

    /**
     * @return the box of all cells of the topology whose index along the dimension is in range,
     *         limited to the first of the given cell ranges, if any
     */
    public static IndexBoxIjk createSubRange(int[] range, MiTopologyIjk topology, Dimension dimension, ArrayList<IndexBoxIjk> ranges) {
        IndexBoxIjk box = new IndexBoxIjk(topology.getNumCellsI(), topology.getNumCellsJ(), topology.getNumCellsK());
        int axis = dimension.ordinal();
        box.getMin()[axis] = range[0];
        box.getMax()[axis] = range[1];
        if (!ranges.isEmpty()) {
            IndexBoxIjk limits = ranges.get(0);
            box.clip(limits.getMin(), limits.getMax());
        }
        return box;
    }
}
