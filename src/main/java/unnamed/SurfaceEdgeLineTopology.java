package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

import java.util.ArrayList;
import java.util.List;

/**
 * The line topology is built from the edges of the cells
 * of a surface topology.
 * <p>An edge met a second time with the same stamp
 * is dropped from the line topology.
 */
public class SurfaceEdgeLineTopology extends CellTopology implements MeXLineTopologyExplicitI<MeXLineCell>
{
	private long beginNodeId;
	private long endNodeId;
	/**
	 * Reusable edge used to probe the edge index,
	 * replaced once it has been stored.
	 */
	public Edge currentEdge;
	/**
	 * A temporary indexing structure for elements,
	 * deallocated when we are done with the extraction
	 */
	public PrimeHashSet<Edge> edgeIndex;
	public List<LineSegment> cells;

	/**
	 * An edge seen again with the same stamp is removed, so edges shared by two cells of one stamp
	 * cancel; a third sighting adds it back. A repeat with another stamp keeps the stored edge and
	 * its original stamp.
	 */
	private void addEdge(long first, long second, long stamp)
	{
		currentEdge.setNodePair(first, second);
		currentEdge.setTimeStamp(stamp);
		int size = edgeIndex.getSize();
		Edge copy = edgeIndex.addIfAbsent(currentEdge);
		size = edgeIndex.getSize() - size;
		// currentEdge is the probe object; once the set keeps it, a fresh one is needed so later
		// probes do not change the stored edge.
		if(size > 0)
		{
			currentEdge = new Edge();
		}
		else if(copy.getTimeStamp() == stamp)
		{
			edgeIndex.remove(copy);
		}
		
	}

	@Override
	public long getEndNodeId() 
	{
		return endNodeId;
	}

	private void initialize(long capacity)
	{
		endNodeId = 0;
		// With no cells, begin stays at Integer.MAX_VALUE and end stays 0.
		beginNodeId = Integer.MAX_VALUE;
		currentEdge = new Edge();
		edgeIndex = new PrimeHashSet<Edge>(capacity);
		cells = new ArrayList<LineSegment>();
	}

	@Override
	public MeXLineCell getCell(long id) 
	{
		return cells.get((int)id);
	}

	public void addCell(LineSegment target)
	{
		cells.add(target);
		
		super.addCell();
		if(target.getNodeIndex(0) < beginNodeId)
		{
			beginNodeId = target.getNodeIndex(0);
		}
		// End is one past the largest second node, e.g. a segment (4, 9) gives 10.
		if(target.getNodeIndex(1) + 1 > endNodeId)
		{
			endNodeId = target.getNodeIndex(1) + 1;
		}
	}

	@Override
	public long getBeginNodeId()
	{
		return beginNodeId;
	}

	public SurfaceEdgeLineTopology(SurfaceCellTopology surface)
	{
		long numCells = surface.getNumCells();
		// Each cell contributes at least one edge per node, so the index is sized at twice the
		// cell count.
		initialize(numCells * 2);
		CellBlock poly = null;
		long stamp = 0;
		int size = 0;
		for(int i = 0; i < numCells; ++i)
		{
			poly = (CellBlock)surface.getCell(i);
			size = poly.getNumNodes();
			stamp = poly.getTimeStamp();
			for(int j = 0; j < size-1; ++j)
			{
				addEdge(poly.getNodeIndex(j), poly.getNodeIndex(j+1), stamp);
			}
			// Closing edge from the last node back to the first.
			addEdge(poly.getNodeIndex(size-1), poly.getNodeIndex(0), stamp);
		}
		// Segments come out in hash-bucket order, not input order.
		for(Edge edge: edgeIndex)
		{
			addCell(new LineSegment(edge.getNode(0), edge.getNode(1)));
		}
		// The edge index is only needed while building.
		edgeIndex = null;
		timeStamp = MxTimeStamp.getTimeStamp();
	}

}
