/*
 * Pick detail for a line of an IJK mesh; it resolves the picked cell to I, J and K indices in the
 * input mesh.
 */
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
		
		if (meshRepresentationDetail == null) {
			cellIndexI = cellIndex;
			// -1 in J and K means only a flat index is known yet.
			cellIndexJ = -1;
			cellIndexK = -1;
		} else {
			MeXTopologyI topology = (MeXTopologyI) (meshRepresentationDetail.getExtractedMesh().getTopology());
			
			cellIndexI = topology.getInputCellIdI(cellIndex);
			cellIndexJ = topology.getInputCellIdJ(cellIndex);
			cellIndexK = topology.getInputCellIdK(cellIndex);
		}
		
		// If K is still -1 after the topology lookup, the mesh detail splits cellIndexI into I, J
		// and K. It must return at least three entries here.
		if (cellIndexK == -1) {
			long[] mappedIds = meshDetail.mapCellIds(cellIndexI, null);
			cellIndexI = mappedIds[0];
			cellIndexJ = mappedIds[1];
			cellIndexK = mappedIds[2];
		}
	}
}
