package unnamed;

import com.calnedor.inventor.details.SoLineDetail;
import com.calnedor.meshvizxlm.mapping.details.MoLineDetailIjk;
import com.calnedor.meshvizxlm.mapping.details.MoLineMeshDetail;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.ArrayList;

/**
 * Cell detail which wraps an SoLineDetail object.
 *
 */
public class IjkLineDetail extends MoLineDetailIjk
{
	public IjkLineDetail(SoLineDetail oiDetail, MeshDetail meshDetail, ArrayList<Long> meshVizSimplexIds,
		MoLineMeshDetail lineDetail)
	{
		super(oiDetail, meshDetail, meshVizSimplexIds, lineDetail);
		
		if (A == null) {
			m = I;
			e = -1;
			A_2 = -1;
		} else {
			MeXTopologyI topology = (MeXTopologyI) (A.getExtractedMesh().getTopology());
			
			m = topology.getInputCellIdI(I);
			e = topology.getInputCellIdJ(I);
			A_2 = topology.getInputCellIdK(I);
		}
		
		if (A_2 == -1) {
			long[] mappedIds = meshDetail.mapCellIds(m, null);
			m = mappedIds[0];
			e = mappedIds[1];
			A_2 = mappedIds[2];
		}
	}
}
