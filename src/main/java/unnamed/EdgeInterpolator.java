package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

import java.util.Iterator;
import java.util.Map;

/**
 * Indexes the cut edges of cells and interpolates node coordinates and data along them
 * using a weight stored per edge.
 */
public class EdgeInterpolator
        extends EdgeIndexer<DoubleValue> {

    //input geometry used to compute the cut coordinates
    private MiGeometryI geometry;

    //edge key reused until it is added to the index
    private DoubleValue currentCut;

    public EdgeInterpolator(MiGeometryI inputGeometry) {
        super();
        geometry = inputGeometry;
        currentCut = null;
    }

    @Override
    public void init(int nbFields) {
        super.init(nbFields);
        currentCut = new DoubleValue();
    }

    /**
     * This function records edges of the cell that are cuts of the iso surface.
     *
     * Rather than use the values that crossed the iso surface, a weight is used.
     * This will delay computing node coordinates until iso values and weights are complete.
     */
    @Override
    public long addCell(ByteTables byteTables, int edge, int isoVal, double[] nodeValues, double isovalue) {
        HexCell dualCell = (HexCell) byteTables;
        long p0 = dualCell.getNodeIndex(edge);
        long p1 = dualCell.getNodeIndex(isoVal);

        //check if the edge values lie on the iso surface
        double v0 = nodeValues[edge];
        double v1 = nodeValues[isoVal];
        boolean edgeInterpolate = false;
        if (v0 == isovalue) {
            p1 = p0;
            edgeInterpolate = true;
        } else if (v1 == isovalue) {
            p0 = p1;
            edgeInterpolate = true;
        }

        currentCut.setNodePair(p0, p1);
        boolean added = indexEdge(currentCut);
        long newIndex = currentCut.getTimeStamp();
        if (added) {
            if (!edgeInterpolate) {
                //compute weight
                //the values are swapped when the first node index is the larger one
                double xv0 = v0;
                double xv1 = v1;
                if (p0 > p1) {
                    xv0 = nodeValues[isoVal];
                    xv1 = nodeValues[edge];
                }

                //record an interpolation weight between two points
                double w = (xv0 - isovalue) / (xv0 - xv1);
                currentCut.setValue(w);
            }
            currentCut = new DoubleValue();
        }

        return newIndex;
    }

    /**
     * Override to do interpolation
     */
    @Override
    public void finish() {

        if (edgeIndex.isEmpty()) {
            super.reset();
            return;
        }

        //size the coordinates
        resize(edgeIndex.size());

        //for each node in the surface calculate a coordinate
        Iterator<Map.Entry<DoubleValue, Integer>> mappingIt = edgeIndex.entrySet().iterator();
        while (mappingIt.hasNext()) {
            Map.Entry<DoubleValue, Integer> mapping = mappingIt.next();
            DoubleValue nodes = mapping.getKey();
            long p0 = nodes.getNode(0);
            long p1 = nodes.getNode(1);

            double[] c0 = geometry.getCoord(p0);

            if (p0 == p1) {
                setPoint(mapping.getValue().intValue(), c0[0], c0[1], c0[2]);
            } else {
                double[] c1 = geometry.getCoord(p1);

                double dx = c0[0] - c1[0];
                double dy = c0[1] - c1[1];
                double dz = c0[2] - c1[2];

                //use interpolation weight
                double w = nodes.getValue();
                dx *= w;
                dy *= w;
                dz *= w;

                setPoint(mapping.getValue().intValue(), c0[0] - dx, c0[1] - dy, c0[2] - dz);
            }
        }

        //let superclass do its job
        updateTimeStamp();
    }

    /**
     * Interpolates per-node data at each cut edge using the stored weights
     */
    @Override
    public <DataT, DataSet extends MiDataSetI> void extractData(
            DerivedDataSet<DataT, DataSet> refDataSet,
            AbstractCellData<DataT> ret) {

        if (!edgeIndex.isEmpty()) {
            assert (refDataSet.getBinding() == DataBinding.PER_NODE);

            ret.setSize(edgeIndex.size());
            ret.fill(0.0);
            Iterator<DoubleValue> keysIt = edgeIndex.keySet().iterator();
            while (keysIt.hasNext()) {
                DoubleValue nodes = keysIt.next();
                long p0 = nodes.getNode(0);
                long p1 = nodes.getNode(1);
                long idx = nodes.getTimeStamp();

                if (p0 == p1) {
                    ret.setValue(idx, refDataSet.computeValue(p0));
                } else {
                    double w = nodes.getValue();
                    Object a = refDataSet.computeValue(p0);
                    ret.setValue(idx, (DataT) a, 1.0 - w);
                    Object b = refDataSet.computeValue(p1);
                    ret.setValue(idx, (DataT) b, w);
                }
            }
        }
    }


    /**
     * A hook to repeatedly change the cut without have to redo the topology
     */
    public void setWeights(double isovalue, MiScalardSetI data) {
        //for each edge
        Iterator<DoubleValue> keysIt = edgeIndex.keySet().iterator();
        while (keysIt.hasNext()) {
            DoubleValue nodes = keysIt.next();

            double xv0 = data.get(nodes.getNode(0));
            double xv1 = data.get(nodes.getNode(1));

            //compute a weight for the cut position
            double w = (xv0 - isovalue) / (xv0 - xv1);
            nodes.setValue(w);
        }
    }

    @Override
    public void releaseEdgeKey() {
        super.releaseEdgeKey();
        currentCut = null;
    }
}
