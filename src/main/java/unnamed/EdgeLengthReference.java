/*
 * Gathers lengths of cell edges from a mesh's geometry and reduces them to one value. Each compute
 * builds an anonymous subclass that first passes over every cell to find the smallest and largest
 * positive edge length, sizes a 100-bin histogram on that span, then feeds it the edges of a
 * sample of cells taken one per sampleCount step; getValue reads the histogram's 0.2 percentile.
 * measureNode walks a cell's nodes through the sampler, which reads coordinates by node index.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiLineMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.cell.MiLineCell;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiLineTopologyExplicitI;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;

/**
 * Measures edge-length characteristics of mesh-cells.
 */
public abstract class EdgeLengthReference {

    public abstract float getValue();

    /**
     * Gives the stride between sampled cell ids: 2 up to 10000 cells, 100 from 1000000 on, linear
     * between; for 505000 cells the slope 98/990000 adds 495000 * slope = 49 to 2, giving 51.
     */
    public static int sampleCount(long numCells) {
        // Sampling step: 2 up to 10000 cells, 100 from 1000000 cells,
        // linear in between.
        final double sampleTable[][] = {
                {10000., 2.},
                {1000000.0, 100.0}
        };

        double slope =   (sampleTable[1][1] - sampleTable[0][1])
                / (sampleTable[1][0] - sampleTable[0][0]);
        double samples = sampleTable[0][1];
        if (numCells >= sampleTable[1][0]) {
            samples = sampleTable[1][1];
        } else if (numCells > sampleTable[0][0]) {
            samples +=  (numCells - sampleTable[0][0]) * slope;
        }
        // Truncation drops the fraction, so 10001 cells still give 2.
        return (int) samples;
    }

    public abstract void accept(double d);

    /**
     * Starting at node 0 makes the first step a zero-length edge, which measureNode skips; a
     * two-node cell thus reports only its one segment and no closing edge.
     */
    public void measureLineCell(MiLineCell lineCell, LengthListener listener) {
        measureNode(lineCell, 0, listener);
    }

    public <C extends MiLineCell, T extends MiLineTopologyExplicitI<C>, G extends
            MiGeometryI> void measureLines(MiLineMeshUnstructured<C, T, G> mesh) {
        MiLineTopologyExplicitI<C> lineTopology = mesh.getTopology();
        // In the compute subclasses this builds the histogram that accept writes into, so this
        // call must come before the sampling loop.
        measureTopology(lineTopology);
        LengthListener listener = new LengthListener() {
            @Override
            public void accept(double d) {
                EdgeLengthReference.this.accept(d);
            }
        };
        long numCells = lineTopology.getNumCells();
        // Only every sampleCount(numCells)-th cell is measured, starting at cell 0; with 5000
        // cells that is every second cell.
        for (long cellId = 0; cellId < numCells; cellId = cellId + sampleCount(numCells)) {
            C lineCell = lineTopology.getCell(cellId);
            measureLineCell(lineCell, listener);
        }
    }

    public static <C extends MiLineCell, T extends MiLineTopologyExplicitI<C>, G extends
            MiGeometryI> EdgeLengthReference compute(MiLineMeshUnstructured<C, T, G> mesh) {
        // measureTopology sizes the histogram, accept fills it with sampled lengths, getValue
        // reads it.
        EdgeLengthReference stats = new EdgeLengthReference(mesh.getGeometry()) {

            private static final int HISTOGRAM_BINS = 100;

            private Histogram histogram = null;

            @Override
            public void accept(double d) {
                this.histogram.add(d);
            }

            @Override
            public float getValue() {
                // Valid only after measureLines has built and filled the histogram.
                return (float) histogram.percentile(0.2f);
            }

            @Override
            public <C extends MiCell> void measureTopology(MiTopologyExplicitI<C> topology) {
                long numCells = topology.getNumCells();
                // Tracks only the span of lengths, not the lengths themselves.
                var listener = new LengthListener() {

                    // start values that any measured length replaces
                    public double min = Double.POSITIVE_INFINITY;
                    public double max = 0d;

                    @Override
                    public void accept(double d) {
                        if (d < min) {
                            min = d;
                        }
                        if (d > max) {
                            max = d;
                        }
                    }
                };
                for (long cellId = 0; cellId < numCells; cellId = cellId + 1) {
                    C cell = topology.getCell(cellId);
                    int numNodes = cell.getNumNodes();
                    // Passing the last node makes measureNode include the closing edge, so every
                    // side of every cell counts toward the span.
                    measureNode(cell, numNodes - 1, listener);
                }
                // With no cells or only zero-length edges, min is still positive infinity and max
                // 0 here.
                histogram = new Histogram(HISTOGRAM_BINS, listener.min, listener.max);
            }
        };
        stats.measureLines(mesh);
        return stats;
    }

    public <C extends MiSurfaceCell, T extends MiSurfaceTopologyExplicitI<C>, G extends
            MiGeometryI> void measureSurfaceMesh(MiSurfaceMeshUnstructured<C, T, G> mesh) {
        MiSurfaceTopologyExplicitI<C> topology = mesh.getTopology();
        measureTopology(topology);
        LengthListener listener = new LengthListener() {
            @Override
            public void accept(double d) {
                EdgeLengthReference.this.accept(d);
            }
        };
        long numCells = topology.getNumCells();
        for (long cellId = 0; cellId < numCells; cellId = cellId + sampleCount(numCells)) {
            C cell = topology.getCell(cellId);
            measureSurfaceCell(cell, listener);
        }
    }

    public static <C extends MiSurfaceCell, T extends MiSurfaceTopologyExplicitI<C>, G extends
            MiGeometryI> EdgeLengthReference compute(MiSurfaceMeshUnstructured<C, T, G> mesh) {
        // Same as the line-mesh compute, but the sampling runs through measureSurfaceMesh over
        // surface cells.
        EdgeLengthReference stats = new EdgeLengthReference(mesh.getGeometry()) {

            private static final int HISTOGRAM_BINS = 100;

            private Histogram histogram = null;

            @Override
            public void accept(double d) {
                this.histogram.add(d);
            }

            @Override
            public float getValue() {
                return (float) histogram.percentile(0.2f);
            }

            @Override
            public <C extends MiCell> void measureTopology(MiTopologyExplicitI<C> topology) {
                long numCells = topology.getNumCells();
                var listener = new LengthListener() {

                    // start values that any measured length replaces
                    public double min = Double.POSITIVE_INFINITY;
                    public double max = 0d;

                    @Override
                    public void accept(double d) {
                        if (d < min) {
                            min = d;
                        }
                        if (d > max) {
                            max = d;
                        }
                    }
                };
                for (long cellId = 0; cellId < numCells; cellId = cellId + 1) {
                    C cell = topology.getCell(cellId);
                    int numNodes = cell.getNumNodes();
                    measureNode(cell, numNodes - 1, listener);
                }
                histogram = new Histogram(HISTOGRAM_BINS, listener.min, listener.max);
            }
        };
        stats.measureSurfaceMesh(mesh);
        return stats;
    }

    public void measureSurfaceCell(MiSurfaceCell cell, LengthListener listener) {
        // Starting at the last node, a quad with nodes 0 to 3 reports edges 3-0, 0-1, 1-2, 2-3.
        measureNode(cell, cell.getNumNodes() - 1, listener);
    }

    /**
     * Maps a cell's local node number to coordinates through the geometry given to the
     * constructor.
     */
    public NodeCoordSampler sampler;

    public EdgeLengthReference(MiGeometryI suppliedGeom) {
        sampler = new NodeCoordSampler() {

            private MiGeometryI geom = suppliedGeom;

            @Override
            public double[] nodeCoord(MiCell cell, int n) {
                // The cell turns its local number into the node index the geometry is addressed
                // by.
                long nodeIndex = cell.getNodeIndex(n);
                return geom.getCoord(nodeIndex);
            }
        };
    }

    // Reports the length of every edge of the cell, starting with the
    // edge from node n to node 0.
    public void measureNode(MiCell cell, int n, LengthListener listener) {
        int numNodes = cell.getNumNodes();
        if (numNodes > 0) {
            // Cloned because the loop subtracts in place; otherwise the array the sampler returned
            // would be overwritten.
            double[] lastVec = sampler.nodeCoord(cell, n).clone();
            for (int nodeIndex = 0; nodeIndex < numNodes; nodeIndex++) {
                double[] vec = sampler.nodeCoord(cell, nodeIndex);
                lastVec[0] = lastVec[0] - vec[0];
                lastVec[1] = lastVec[1] - vec[1];
                lastVec[2] = lastVec[2] - vec[2];
                double length = Math.sqrt(lastVec[0] * lastVec[0] + lastVec[1] * lastVec[1] + lastVec[2] * lastVec[2]);
                // Edges between coincident nodes are skipped, so repeated nodes add nothing.
                if (length > 0) {
                    listener.accept(length);
                }
                // The current node becomes the start of the next edge, copied into the private
                // array rather than aliased.
                System.arraycopy(vec, 0, lastVec, 0, vec.length);
            }
        }
    }

    /**
     * Called once over the whole topology before any cell is sampled.
     */
    public abstract <C extends MiCell> void measureTopology(MiTopologyExplicitI<C> topology);
}
