/*
 * Pick detail for a face of an IJK mesh; it turns the picked cell into I, J and K indices in the
 * input mesh.
 */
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
		
		if (meshRepresentationDetail == null) {
			cellIndexI = cellIndex;
			// J and K start at -1 so the flat index in cellIndexI is split into three indices
			// below.
			cellIndexJ = -1;
			cellIndexK = -1;
		} else {
			MeXTopologyI topology = (MeXTopologyI) (meshRepresentationDetail.getExtractedMesh().getTopology());
			cellIndexI = topology.getInputCellIdI(cellIndex);
			cellIndexJ = topology.getInputCellIdJ(cellIndex);
			cellIndexK = topology.getInputCellIdK(cellIndex);
		}
		
		// This runs whenever K is unknown, including when the topology returns -1. The mesh detail
		// must then return at least three entries, as IjkMeshDetail does through its indexer.
		if (cellIndexK == -1) {
			long[] mappedIds = meshDetail.mapCellIds(cellIndexI, null);
			cellIndexI = mappedIds[0];
			cellIndexJ = mappedIds[1];
			cellIndexK = mappedIds[2];
		}
	}
}
