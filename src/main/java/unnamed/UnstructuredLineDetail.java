/*
 * Line mesh detail that keeps an extracted unstructured line mesh, together with its scalar set,
 * in the inherited fields.
 */
package unnamed;

import com.calnedor.meshvizxlm.mapping.details.MoLineMeshDetail;
import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

/**
 * Line mesh detail built from an extracted unstructured line mesh and its
 * scalar set.
 *
 */
@SuppressWarnings("rawtypes, unchecked")
public class UnstructuredLineDetail extends MoLineMeshDetail
{
	public UnstructuredLineDetail(
		MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> mesh,
		MeXScalardSetI scalardSetI)
	{
		// The same object is stored as both the unstructured mesh and the extracted mesh. The cast
		// throws ClassCastException if the mesh does not implement MiMeshUnstructuredI.
		unstructuredMesh = (MiMeshUnstructuredI)mesh;
		scalarSet = scalardSetI;
		extractedMesh = mesh;
	}
}
