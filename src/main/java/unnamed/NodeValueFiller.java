package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

/**
 * Samples a <code>StampedFunction</code> at the nodes of an unstructured
 * volume mesh, so that the function can be cut like a scalar set.
 */
public class NodeValueFiller<Cell extends MiVolumeCell, Topology extends MiVolumeTopologyExplicitI<Cell>, Geometry extends MiGeometryI>
{
	/**
	 * The mesh whose nodes are sampled.
	 */
	public MiVolumeMeshUnstructured<Cell, Topology, Geometry> mesh;
	private TimeStampTracker meshStamps;
	private long functionStamp;

	public NodeValueFiller(MiVolumeMeshUnstructured<Cell, Topology, Geometry> mesh)
	{
		this.mesh = mesh;
		this.meshStamps = new TimeStampTracker();
		this.functionStamp = -1;
	}

	/**
	 * Sets the value of each node to the function at the node's coordinates.
	 * The values are indexed by node id. Nothing is done when the function,
	 * the topology and the geometry are unchanged since the last fill.
	 */
	public void fillValues(StampedFunction function, DoubleScalarSet values)
	{
		Topology topology = mesh.getTopology();
		Geometry geometry = mesh.getGeometry();
		if (function.getTimeStamp() == functionStamp && !meshStamps.hasChanged(topology, geometry))
			return;

		long endNodeId = topology.getEndNodeId();
		// resize also gives the set a new time stamp, so extractors see the new values
		values.resize(endNodeId);
		for (long nodeId = topology.getBeginNodeId(); nodeId < endNodeId; ++nodeId) {
			double[] coord = geometry.getCoord(nodeId);
			values.setValue(nodeId, function.evaluate(coord[0], coord[1], coord[2]));
		}

		meshStamps.store(topology, geometry);
		functionStamp = function.getTimeStamp();
	}
}
