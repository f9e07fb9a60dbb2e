/*
 * Mesh detail for IJK meshes that turns a flat cell index into I, J and K indices.
 */
package unnamed;

import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.MiMeshIjk;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

public class IjkMeshDetail<TopologyT extends MiTopologyIjk> extends MeshDetail
{
	@Override
	public long[] mapCellIds(long inputCellIndex, long[] indices)
    {
		MiMeshIjk meshIjk = (MiMeshIjk) mesh;
		IjkIndexer indexer = new IjkIndexer(meshIjk.getTopology().getNumCellsI(),
				meshIjk.getTopology().getNumCellsJ());
		
		return indexer.indexToCoords(inputCellIndex, indices);
    }
	
	public IjkMeshDetail(MiMesh mesh, MoMeshVizDataMapping.MeshType meshType, MiDataSet dataSet)
	{
		super(mesh, meshType, dataSet);
	}
	
	public IjkMeshDetail(MiMesh mesh, MoMeshVizDataMapping.MeshType meshType)
	{
		super(mesh, meshType);
	}
}
