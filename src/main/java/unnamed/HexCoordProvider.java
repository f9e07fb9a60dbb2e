/*
 * Gives each cell of a hexahedron IJK mesh a single coordinate, its center. getCoord turns the
 * flat cell id into IJK indices in the inherited buffer, gathers that cell's nodes from the
 * topology and takes their center from the geometry.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

public class HexCoordProvider<T extends MiHexahedronTopologyExplicitIjk, G extends MiGeometryI> 
	extends IjkGeometry<T>
{
	private final HexCell coordCalculator;
	private final MiVolumeMeshHexahedronIjk<T, G> mesh;

	public HexCoordProvider(MiVolumeMeshHexahedronIjk<T, G> mesh)
	{
		super(mesh);
		this.mesh = mesh;
		coordCalculator = new HexCell();
	}

	@Override
	public double[] getCoord(long cellId) 
	{
		planeIndex.indexToCoords(cellId, coordBuffer);
		coordCalculator.gatherNodesAt(mesh.getTopology(), coordBuffer);
		return coordCalculator.getCenter(mesh.getGeometry());
	}

	@Override
	public long getTimeStamp() 
	{
		// The sum of both stamps changes when either the geometry or the topology changes, so
		// either kind of edit marks the centers as outdated.
		return mesh.getGeometry().getTimeStamp() + mesh.getTopology().getTimeStamp();
	}

}
