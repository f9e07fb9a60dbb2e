/*
 * Base mesh detail that holds a mesh, its type and an optional data set. A factory picks the IJ or
 * IJK subclass so that the pick details can split flat cell indices through mapCellIds.
 */
package unnamed;

import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.details.MoMeshDetail;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;

public class MeshDetail extends MoMeshDetail
{
	/**
	 * Maps a cell index to its per-axis indices; the base implementation
	 * returns the given array unchanged.
	 */
	public long[] mapCellIds(long inputCellIndex, long[] indices)
	{
		// The base class does no mapping: the caller's array comes back as given, so a null
		// argument returns null.
		return indices;
	}
	
	public void setDataSet(MiDataSet dataSet)
	{
		this.dataSet = dataSet;
	}
	
    public MeshDetail(MiMesh mesh, MoMeshVizDataMapping.MeshType meshType) {
       // A detail built this way has no data set until setDataSet is called.
       this(mesh, meshType, (MiDataSet)null);
    }
	
	public MeshDetail(MiMesh mesh, MoMeshVizDataMapping.MeshType meshType, MiDataSet dataSet)
	{
		super(mesh, meshType, dataSet);
	}
	
	public static MeshDetail create(MiMesh mesh, MoMeshVizDataMapping.MeshType meshType)
	{
		MeshDetail result;
		
		// Both hexahedron IJK types get the three-index subclass and curvilinear surfaces get the
		// two-index one; every other type gets this base class.
		switch (meshType) {
		case VOLUME_MESH_HEXAHEDRON_IJK:
		case VOLUME_MESH_VERTEX_HEXAHEDRON_IJK:
			result = new IjkMeshDetail<>(mesh, meshType);
			break;
		
		case SURFACE_MESH_CURVILINEAR:
			result = new IjMeshDetail<>(mesh, meshType);
			break;
		
		default:
			result = new MeshDetail(mesh, meshType);
			break;
		}
		
		return result;
	}
}
