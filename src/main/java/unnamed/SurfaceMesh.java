/*
 * Assembles an unstructured surface mesh cut from a volume mesh, with geometry in an
 * EdgeInterpolator and cells in a SurfaceCellTopology. addEdgeNodes indexes one intersected edge
 * as a surface node and queues the two adjacent cell ids. flushCells then turns the queued ids
 * into a cell and clears them, so each cell's edges must be added before its flush. Data is later
 * interpolated per node through the geometry or copied per cell through the topology.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.ArrayList;
import java.util.List;

public class SurfaceMesh extends MeshDataSets<MeXGeometryI>
	implements MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>
{
	/**
	 * Cell ids collected per edge node of the current cell,
	 * ordered by the edge's node ids, until flushed.
	 */
	public List<Long> firstCellIds, secondCellIds;
	public SurfaceCellTopology topology;
	/**
	 * Reusable probe for edge lookup; it is replaced whenever the geometry stores it as a new
	 * entry.
	 */
	private DoubleValue nodeCursor;
	public EdgeInterpolator geometry;
	/**
	 * The line topology is a secondary topology.
	 */
	public SurfaceEdgeLineTopology lines;

	@Override
	public MeXSurfaceTopologyExplicitI<MeXSurfaceCell> getTopology()
	{
		return topology;
	}

	@Override
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append(geometry.toString());
		buffer.append('\n');
		buffer.append(topology.toString());
		buffer.append('\n');
		buffer.append(super.toString());
		return buffer.toString();
	}

	public void touch()
	{
	}

	public void finishGeometry() 
	{
		geometry.finish();
	}

	public void flushCells(MiVolumeCell cell, long cellId) 
	{
		topology.addCellWithFaces(cell, cellId, firstCellIds, secondCellIds);
		// Clearing both lists makes the next cell start with no queued ids.
		firstCellIds.clear();
		secondCellIds.clear();
	}

	public long addEdgeNodes(long node1, long node2, long cellId1, long cellId2) 
	{
		nodeCursor.setNodePair(node1, node2);
		boolean isNew = geometry.indexEdge(nodeCursor);
		// The probe's stamp carries the surface node id, both for a newly stored edge and for one
		// found already indexed.
		long nodeCoord = nodeCursor.getTimeStamp();
		if(isNew)
		{
			nodeCursor = new DoubleValue();
		}
		topology.addVertexId(nodeCoord);
		// the order the cell ids are added must
		// be node sorted
		if(node1 < node2)
		{
			firstCellIds.add(cellId1);
			secondCellIds.add(cellId2);
		}
		else 
		{
			firstCellIds.add(cellId2);
			secondCellIds.add(cellId1);
		}
		return nodeCoord;
	}

	public void reserveCapacity(long maxCellId) 
	{
		topology.updateTimeStamp();
		// the node count is estimated from the cell count to the power 2/3
		int size = (int)(Math.pow(maxCellId, 2d/3d));
		geometry.allocate(size);
	}

	public void setLines(SurfaceEdgeLineTopology lines)
	{
		this.lines = lines;
	}

	public SurfaceEdgeLineTopology getLines()
	{
		return this.lines;
	}

	@Override
	public MeXGeometryI getGeometry() 
	{
		return geometry;
	}

	public void setScalar(double isovalue, MiScalardSetI scalarSet)
	{
		geometry.setWeights(isovalue, scalarSet);
	}

	public <DataT, DataSet extends MiDataSetI> 
		void extractData
		(
				DerivedDataSet<DataT, DataSet> field,
				AbstractCellData<DataT> dataSet
		)
	{
		// With no cells there is nothing to fill, so both data paths are skipped.
		if(topology.getNumCells() != 0)
		{
			assert topology.getEndNodeId() > 0;
			if(field.getBinding() == DataBinding.PER_NODE)
			{
				geometry.extractData(field, dataSet);
			}
			else 
			{
				topology.fillCellData(field, dataSet);
			}
		}
	}

	public SurfaceMesh(MiGeometryI source)
	{
		geometry = new EdgeInterpolator(source);
		this.topology= new SurfaceCellTopology();
		firstCellIds = new ArrayList<Long>();
		secondCellIds = new ArrayList<Long>();
		nodeCursor = new DoubleValue();
	}

}
