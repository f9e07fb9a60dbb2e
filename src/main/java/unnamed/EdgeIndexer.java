/*
 * Gives each distinct edge a dense integer index in first-seen order, keyed in a hash map, and
 * leaves cell adding, data extraction and finishing to subclasses. init or allocate must run
 * before indexEdge, because the map starts as null.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;

import java.util.HashMap;

public abstract class EdgeIndexer <Edge extends ScalarAccessor> extends PointGeometry {

    public HashMap<Edge, Integer>  edgeIndex = null;

    public void init(int numEdges) {
        allocate(numEdges);
    }

    public void allocate(int numEdges) {
        edgeIndex = new HashMap<Edge, Integer>(numEdges);
    }

    public abstract void finish();

    public void releaseEdgeKey() {

    }

    /**
     * The index is the map size before insertion: the first new edge gets 0 and the next 1, while
     * an edge equal to one already stored gets that earlier index, and false is returned.
     */
    public boolean indexEdge(Edge e){
        int val = edgeIndex.size();
        Integer prev = edgeIndex.get(e);
        boolean doAdd = prev == null;
        if (doAdd){
            e.setTimeStamp(val);
            edgeIndex.put(e, val);
        } else {
            e.setTimeStamp(prev);
        }
        return doAdd;
    }

    public abstract long addCell( ByteTables tab,
            int cellNode, int i_offset, double[] v8, double szI);

    public abstract <DataT, DataSet extends MiDataSetI> void extractData(DerivedDataSet<DataT,DataSet> target_,
            AbstractCellData<DataT> aScal);

}
