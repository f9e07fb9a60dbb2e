/*
 * Remembers which slab (two indices and an axis) was last extracted, on top of the time stamp
 * tracking inherited from MeshTimeStampTracker. Callers compare a requested slab with differsFrom,
 * and invalidate clears both indices so that the next comparison reports a change.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.Dimension;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.topology.MiTopology;

public class SlabState extends MeshTimeStampTracker {
    private int firstIndex;
    private Dimension dimension;
    private int secondIndex;

    public void setSlab(int firstIndexIn, int secondIndexIn, Dimension dimensionIn, MiCellFilterIjk filter) {
        // The filter's stamps are recorded before the slab indices, so one call refreshes both
        // parts of the state.
        recordStamps(filter);
        this.firstIndex = firstIndexIn;
        this.secondIndex = secondIndexIn;
        this.dimension = dimensionIn;
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // Using -1 makes differsFrom true for any non-negative index pair; the dimension is left
        // as it was.
        this.firstIndex = -1;
        this.secondIndex = -1;
    }

    public SlabState(MiTopology topologyIn, MiGeometry geometryIn, int firstIndexIn, int secondIndexIn, Dimension dimensionIn) {
        super(topologyIn, geometryIn);
        this.firstIndex = firstIndexIn;
        this.secondIndex = secondIndexIn;
        this.dimension = dimensionIn;
    }

    public boolean differsFrom(int firstIndex2, int secondIndex2, Dimension dimension2) {
        // True if any one of the three values differs; the dimension is compared with !=, so by
        // identity.
        return firstIndex != firstIndex2
                || secondIndex != secondIndex2
                || dimension != dimension2;
    }
}
