/*
 * Gathers every value passed to accept into running statistics; measureTopology does nothing, so
 * values arrive only through accept.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;

public class SpreadLengthStats extends EdgeLengthReference {

    private RunningStatistics stats = new RunningStatistics();

    @Override
    public void accept(double d) {
        stats.addSample(d);
    }

    public double getLow() {
        return stats.getStdDev(true);
    }
    public double getHigh() {
        return stats.getMean();
    }

    public SpreadLengthStats(MiGeometryI geom) {
        super(geom);
    }

    @Override
    public float getValue() {
        double mean = stats.getMean();
        double stdDev = stats.getStdDev(true);
        // Mean minus the standard deviation, floored at zero: mean 5 and deviation 2 give 3, while
        // mean 1 and deviation 2 give 0.
        return (float) Math.max(0, mean - stdDev);
    }

    @Override
    public <C extends MiCell> void measureTopology(MiTopologyExplicitI<C> topology) {
    }

}
