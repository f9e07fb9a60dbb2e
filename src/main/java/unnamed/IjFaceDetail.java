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
		
		if (meshRepresentationDetail == null) {
			cellIndexI = cellIndex;
			// -1 marks J as unknown, so the flat index in cellIndexI is split by the check below.
			cellIndexJ = -1l;
		} else {
			MeXTopologyI topology = (MeXTopologyI) (meshRepresentationDetail.getExtractedMesh().getTopology());
			cellIndexI = topology.getInputCellIdI(cellIndex);
			cellIndexJ = topology.getInputCellIdJ(cellIndex);
		}
		
		// This also runs when the topology returns -1 for J. The mesh detail must then return at
		// least two entries, as IjMeshDetail.mapCellIds does.
		if (cellIndexJ == -1) {
			long[] mappedIds = meshDetail.mapCellIds(cellIndexI, null);
			cellIndexI = mappedIds[0];
			cellIndexJ = mappedIds[1];
		}
	}
}
