/*
 * Remembers the inputs of the last extraction (topology, geometry and filter through the inherited
 * store, plus the iso value and an optional set of cell indices) so callers can test whether
 * anything changed before redoing work.
 */
package unnamed;

import com.calnedor.meshvizxlm.internal.MathUtils;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.topology.MiTopology;

import java.util.Set;
import java.util.TreeSet;

public class CellCache<IndexType> extends TimeStampTracker {
    public Set<IndexType> indices = null;
    /**
     * Starts at negative infinity, so valueChanged reports a change until reset or update stores a
     * finite value.
     */
    private double value = Double.NEGATIVE_INFINITY;

    public CellCache() {
    }

    public void reset(MiTopology topology, MiGeometry geometry, double isoValue, MiCellFilter cellFilter) {
        super.store(topology, geometry, cellFilter);
        this.value = isoValue;
        this.indices = null;
    }

    /**
     * Two null sets count as unchanged, exactly one null set as changed, otherwise set equality
     * decides.
     */
    public boolean indicesChanged(Set<IndexType> indices1) {
        if (null == this.indices) {
            return null != indices1;
        } else if (null == indices1) {
            return true;
        } else {
            return !this.indices.equals(indices1);
        }
    }

    /**
     * indices1 must not be null; its elements are copied into a TreeSet, so they must be mutually
     * comparable.
     */
    public void update(MiTopology topology, MiGeometry geometry, Set<IndexType> indices1, double isoValue, MiCellFilter cellFilter) {
        super.store(topology, geometry, cellFilter);
        this.value = isoValue;
        if (null == this.indices) {
            this.indices = new TreeSet<>(indices1);
        } else {
            this.indices.clear();
            this.indices.addAll(indices1);
        }
    }

    public boolean valueChanged(double isoValue) {
        return Double.isInfinite(this.value) ? true : !MathUtils.isApproximatelyEquals(isoValue, this.value);
    }

    /**
     * Exact comparison: true if either the new or the stored value is exactly 0 or 1.
     */
    public boolean isTrivialValue(double isoValue) {
        return isoValue == 0.0D || this.value == 0.0D || isoValue == 1.0D || this.value == 1.0D;
    }

    public boolean hasIndices() {
        return null != this.indices;
    }
}
