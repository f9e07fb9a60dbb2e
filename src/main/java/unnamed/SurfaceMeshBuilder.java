/*
 * Builds a compact four-node surface mesh out of cells that reference nodes of a larger source
 * mesh. Cell node ids are renumbered, in first-seen order, to local indices 0..n-1 through
 * nodeIndexMap. clearTopology then inverts that map into nodeIds2, so that entry k holds the
 * source node id of local node k. Data values and coordinates are then pulled from the source
 * through nodeIds2. The required order is addCell(int) or addNodeCell, then the cell additions,
 * then clearTopology, and only then updateData or writeCoordinates.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SurfaceMeshBuilder
extends AbstractSurfaceMesh {

    /**
     * This maps a local node index to a source node id. It stays null until clearTopology runs.
     */
    private long[] nodeIds2 = null;
	private HashMap<Long, Integer> nodeIndexMap = null;
	
	public SurfaceMeshBuilder() {
		super();
	}

	@Override
	public void addCell(int numMax) {
		super.addCell(numMax);
		// Starting a new map restarts local numbering at 0 for the next batch of cells.
		nodeIndexMap = new HashMap<Long, Integer>();
	}
	
    @Override
    public void addNodeCell(int size)
    {
        super.addNodeCell(size);
        nodeIndexMap = new HashMap<Long,Integer>();
    }

	@Override
	public void clear() {

		super.clear();
		nodeIndexMap = null;
		nodeIds2 = null;
		
	}
	
    @Override
    public void clearTopology()
    {
        // This inverts the map. It needs nodeIndexMap to be non-null, so one of the addCell(int)
        // or addNodeCell methods must have run first.
        nodeIds2 = new long[nodeIndexMap.size()];
        for(Map.Entry<Long, Integer> entry : nodeIndexMap.entrySet())
        {
            nodeIds2[entry.getValue()] = entry.getKey();
        }
        // Once the map is dropped, further mapNodes calls fail until a new map is created.
        nodeIndexMap = null;
        topology.setEndNodeId(this.nodeIds2.length);
        super.clearTopology();
    }
	
	/**
	 * The scratch array this.nodeIds receives the local indices. For example, cell [10,11,12,13]
	 * maps to 0,1,2,3, and a following cell [12,13,14,15] maps to 2,3,4,5, reusing the shared
	 * nodes.
	 */
	private void mapNodes(long[] nodeIds) {
		final int numNodes = 4;
		assert(nodeIds.length == numNodes);
		for (int counter = 0 ; counter < numNodes ; counter++) {
			long nodeId = nodeIds[counter];
			Integer mappedId = nodeIndexMap.get(nodeId);
			boolean found = (mappedId != null);
			if (!found) {
				// Map size equals the next unused local index, because entries are only ever
				// added, never removed.
				int newMapedId = nodeIndexMap.size();
				this.nodeIds[counter] = newMapedId;
				nodeIndexMap.put(nodeId, newMapedId);
			} else {
				this.nodeIds[counter] = mappedId;
			}
		}
	}
	
	public void addCell(long[] nodeIds, long cellId) {
		mapNodes(nodeIds);
		topology.addPendingCell(
			cellId,
			this.nodeIds[0],
			this.nodeIds[1],
			this.nodeIds[2],
			this.nodeIds[3]
		);
	}
	
	public void addCellWithId(long[] nodeIds, long id) {
		mapNodes(nodeIds);
		topology.appendCell(
			id,
			this.nodeIds[0],
			this.nodeIds[1],
			this.nodeIds[2],
			this.nodeIds[3]
		);
	}
	
	public SurfaceMeshBuilder(SurfaceMeshBuilder source) {
		super(source);
		// Only nodeIds2 is deep-copied; the copy's nodeIndexMap is left null.
		this.nodeIds2 = (source.nodeIds2 == null) ? null : Arrays.copyOf(source.nodeIds2, source.nodeIds2.length);
	}

    @Override
    public <DataT, DataSet extends MiDataSetI>
    void updateData(DerivedDataSet<DataT, DataSet> dataSet, DataSink<DataT> sink)
	{
        if (dataSet.getBinding() == DataBinding.PER_NODE)
        {
            // Before clearTopology, nodeIds2 is null, so per-node data gets an empty sink.
            long sourceNodeCount = (nodeIds2 == null) ? 0 : nodeIds2.length;
            sink.setSize(sourceNodeCount);
            for(int nodeCounter = 0 ; nodeCounter < sourceNodeCount ; ++nodeCounter)
            {
                long oid = nodeIds2[nodeCounter];
                sink.setValue(nodeCounter, dataSet.computeValue(oid));
            }
        }
        else
        {
            long qstop = topology.getNumCells();
            sink.setSize(qstop);
            for (long i = 0 ; i < qstop ; ++i)
            {
                // For cell data, each local cell asks the topology for its input cell id and
                // evaluates the source data there.
                sink.setValue(i, dataSet.computeValue(topology.getInputCellIdI(i)));
            }
        }
	}

	public void writeCoordinates(MiGeometryI geometry)
	{
	    // This iterates nodeIds2 in local order, so point k receives the coordinates of source
	    // node nodeIds2[k]; it needs clearTopology to have run.
	    this.geometry.resize(nodeIds2.length);
	    for(long oid : nodeIds2)
	    {
	        final double[] coord = geometry.getCoord(oid);
	        this.geometry.addPoint(coord[0], coord[1], coord[2]);
	    }
	}

}
