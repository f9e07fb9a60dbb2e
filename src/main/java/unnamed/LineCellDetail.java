/*
 * Pick detail for a line of a mesh with one cell index; it resolves the picked cell to its index
 * in the input mesh.
 */
package unnamed;

import com.calnedor.inventor.details.SoLineDetail;
import com.calnedor.meshvizxlm.mapping.details.MoLineDetailI;
import com.calnedor.meshvizxlm.mapping.details.MoLineMeshDetail;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.ArrayList;

/**
 * Cell detail which wraps an SoLineDetail object.
 *
 */
public class LineCellDetail extends MoLineDetailI
{
	public LineCellDetail(SoLineDetail oiDetail, MeshDetail meshDetail, ArrayList<Long> meshVizSimplexIds,
		MoLineMeshDetail lineDetail)
	{
		super(oiDetail, meshDetail, meshVizSimplexIds, lineDetail);
		
		// With no representation detail, the picked index is the input index; otherwise the
		// extracted topology maps the extracted cell back to its input cell.
		if (meshRepresentationDetail == null) {
			cellIndexI = cellIndex;
		} else {
			MeXTopologyI topology = (MeXTopologyI) (meshRepresentationDetail.getExtractedMesh().getTopology());
			cellIndexI = topology.getInputCellIdI(cellIndex);
		}
	}
}
