/*
 * Surface mesh detail that keeps an extracted unstructured surface mesh, together with its scalar
 * set, in the inherited fields.
 */
package unnamed;

import com.calnedor.meshvizxlm.mapping.details.MoSurfaceMeshDetail;
import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

/**
 * Surface mesh detail built from an extracted unstructured surface mesh and
 * its scalar set.
 *
 */
@SuppressWarnings("rawtypes, unchecked")
public class UnstructuredSurfaceDetail extends MoSurfaceMeshDetail
{
	public UnstructuredSurfaceDetail(
		MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> mesh,
		MeXScalardSetI scalardSetI)
	{
		// One mesh object fills both the unstructured mesh field and the extracted mesh field. The
		// cast throws ClassCastException if the mesh does not implement MiMeshUnstructuredI.
		unstructuredMesh = (MiMeshUnstructuredI)mesh;
		scalarSet = scalardSetI;
		this.extractedMesh = mesh;
	}
}
