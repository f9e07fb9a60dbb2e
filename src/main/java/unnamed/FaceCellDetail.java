/*
 * Pick detail for a face of a mesh with one cell index; it finds the picked cell's index in the
 * input mesh.
 */
package unnamed;

import com.calnedor.inventor.details.SoFaceDetail;
import com.calnedor.meshvizxlm.mapping.details.MoFaceDetailI;
import com.calnedor.meshvizxlm.mapping.details.MoSurfaceMeshDetail;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.ArrayList;

/**
 * Cell detail which wraps an SoFaceDetail object.
 *
 */
public class FaceCellDetail extends MoFaceDetailI
{
	public FaceCellDetail(SoFaceDetail oiDetail, MeshDetail meshDetail, ArrayList<Long> meshVizSimplexIds,
		MoSurfaceMeshDetail faceDetail)
	{
		super(oiDetail, meshDetail, meshVizSimplexIds, faceDetail);
		
		// With no representation detail, the picked index is used as the input index; otherwise
		// the extracted mesh's topology maps the extracted cell back to its input cell.
		if (meshRepresentationDetail == null) {
			cellIndexI = cellIndex;
		} else {
			MeXTopologyI topology = (MeXTopologyI) (meshRepresentationDetail.getExtractedMesh().getTopology());
			cellIndexI = topology.getInputCellIdI(cellIndex);
		}
	}
}
