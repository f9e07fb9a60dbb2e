package unnamed;

import com.calnedor.inventor.details.SoFaceDetail;
import com.calnedor.meshvizxlm.mapping.details.MoFaceDetailIjk;
import com.calnedor.meshvizxlm.mapping.details.MoSurfaceMeshDetail;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.ArrayList;

/**
 * Cell detail which wraps an SoFaceDetail object.
 *
 */
public class IjkFaceDetail extends MoFaceDetailIjk
{
	public IjkFaceDetail(SoFaceDetail oiDetail, MeshDetail meshDetail, ArrayList<Long> meshVizSimplexIds,
		MoSurfaceMeshDetail faceDetail)
	{
		super(oiDetail, meshDetail, meshVizSimplexIds, faceDetail);
		
		if (e == null) {
			I = A;
			m = -1;
			e_2 = -1;
		} else {
			MeXTopologyI topology = (MeXTopologyI) (e.getExtractedMesh().getTopology());
			I = topology.getInputCellIdI(A);
			m = topology.getInputCellIdJ(A);
			e_2 = topology.getInputCellIdK(A);
		}
		
		if (e_2 == -1) {
			long[] mappedIds = meshDetail.mapCellIds(I, null);
			I = mappedIds[0];
			m = mappedIds[1];
			e_2 = mappedIds[2];
		}
	}
}
