/*
 * Exposes a HexahedronVolumeAdapter through the IjkExtractor interface, forwarding each call
 * unchanged: cell ranges, callback registration, and wrapping or filtered extraction of scalar and
 * vector sets.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

public class IjkExtractorWrapper<T extends MiTopologyIjk, G extends MiGeometryHexahedronIjk> extends IjkExtractor {
	
	/**
	 * Built once from the mesh in the constructor; every override forwards to it, so all state
	 * lives in the adapter.
	 */
	private HexahedronVolumeAdapter<T,G> adapter;

	public IjkExtractorWrapper(MiVolumeMeshVertexHexahedronIjk<T, G> mesh) {
		adapter = new HexahedronVolumeAdapter<T, G>(mesh);
	}
	
	@Override
	public void clearCellRanges() {
		adapter.clearRanges();
	}

	@Override
	public MiVec3dSetI extractVectors(MiVec3dSetIjk set) {
		return adapter.wrapVectorSet(set);

	}
	
	@Override
	public GeometryStamp extractVectorsFiltered(MiVec3dSetIjk vecSet, MiCellFilterIjk filter) {
		return adapter.extractVectors(vecSet, filter);

	}
	
	@Override
	public void setExtractorCallback(MiExtractorCallback cb) {
		adapter.setExtractorCallback(cb);
	}

	@Override
	public MiScalardSetI extractScalars(MiScalardSetIjk vecSet) {
		return adapter.wrapScalarSet(vecSet);
	}

	@Override
	public void addCellRange(int iStart, int jStart, int kStart, int iEnd, int jEnd, int kEnd) {
		// Range bounds are passed through as given; how the end indices are treated is decided by
		// the adapter.
		adapter.addRange(iStart, jStart, kStart, iEnd, jEnd, kEnd);
	}
	
}
