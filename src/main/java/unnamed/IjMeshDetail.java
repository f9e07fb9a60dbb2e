package unnamed;

import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.MiMeshIj;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;

public class IjMeshDetail<TopologyT extends MiTopologyIj> extends MeshDetail
{
	@Override
	public long[] mapCellIds(long inputCellIndex, long[] indices) 
    {
		MiMeshIj meshIj = (MiMeshIj) mesh;
		ModCounter indexer = new ModCounter(meshIj.getTopology().getNumCellsI());
		
		// A caller's array is filled and returned in place; null gets a new two-element array,
		// which is what the IJ pick details pass.
		if (indices == null)
			indices = new long[2];
		indices[0] = indexer.mod(inputCellIndex);
		indices[1] = indexer.divide(inputCellIndex);
		
		return indices;
    }

	public IjMeshDetail(MiMesh mesh, MoMeshVizDataMapping.MeshType meshType, MiDataSet dataSet)
	{
		super(mesh, meshType, dataSet);
	}
	
	public IjMeshDetail(MiMesh mesh, MoMeshVizDataMapping.MeshType meshType)
	{
		super(mesh, meshType);
	}
}
