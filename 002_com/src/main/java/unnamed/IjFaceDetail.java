package unnamed;

import com.calnedor.inventor.details.SoFaceDetail;
import com.calnedor.meshvizxlm.mapping.details.MoFaceDetailIj;
import com.calnedor.meshvizxlm.mapping.details.MoSurfaceMeshDetail;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.ArrayList;

/**
 * Cell detail which wraps an SoFaceDetail object.
 *
 */
public class IjFaceDetail extends MoFaceDetailIj
{
	public IjFaceDetail(SoFaceDetail oiDetail, MeshDetail meshDetail, ArrayList<Long> meshVizSimplexIds,
		MoSurfaceMeshDetail faceDetail)
	{
		super(oiDetail, meshDetail, meshVizSimplexIds, faceDetail);
		
		if (e == null) {
			e_2 = A;
			m = -1l;
		} else {
			MeXTopologyI topology = (MeXTopologyI) (e.getExtractedMesh().getTopology());
			e_2 = topology.getInputCellIdI(A);
			m = topology.getInputCellIdJ(A);
		}
		
		if (m == -1) {
			long[] mappedIds = meshDetail.mapCellIds(e_2, null);
			e_2 = mappedIds[0];
			m = mappedIds[1];
		}
	}
}
