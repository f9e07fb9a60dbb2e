/*
 * Feeds cells of an unstructured volume mesh into the scratch builder of CachedMeshExtractor. It
 * looks up each requested cell index in the mesh's explicit topology.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

public class TopologyCellData<Cell extends MiVolumeCell,Topology extends MiVolumeTopologyExplicitI<Cell>,Geometry extends MiGeometryI> extends CachedMeshExtractor<Cell,Topology,Geometry>
{
	private MiVolumeTopologyExplicitI<Cell> topology;
	
	@Override
	public void addCell(long i,double dataValue)
	{
		// Every facet of the cell at index i is added through scratch under index i. dataValue
		// plays no part here.
		scratch.addVolumeCellFacets((MiVolumeCell)topology.getCell(i),i);
	}
	
	public TopologyCellData(MiVolumeMeshUnstructured<Cell,Topology,Geometry> mesh)
	{
		super(mesh);
		// The topology is read from the mesh once, when the object is built, and kept for every
		// later addCell.
		topology= (MiVolumeTopologyExplicitI<Cell>)mesh.getTopology();
	}
}
