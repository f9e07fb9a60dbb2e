package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.slice.MiGridPlaneSliceExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetIj;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetIj;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryIj;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyIj;

/**
 * Adapts CurvilinearSurfaceExtractor to the MiGridPlaneSliceExtractUnstructured API. Each override
 * forwards straight to the single delegate, which is built once from the volume mesh and kept for
 * the extractor's lifetime. The callback, grid extraction, data-set extraction and getExtract
 * therefore all act on the same delegate state. getExtract returns whatever surface the delegate
 * holds at the time of the call.
 */
public class GridPlaneSliceExtractor<Cell extends MiVolumeCell, Topology extends MiVolumeTopologyExplicitI<Cell>, Geometry extends MiGeometryI>
		extends MiGridPlaneSliceExtractUnstructured {

	/**
	 * This is the only state here, and every method reads through it.
	 */
	private CurvilinearSurfaceExtractor<Cell, Topology, Geometry> delegate;
	
	public GridPlaneSliceExtractor(MiVolumeMeshUnstructured<Cell, Topology, Geometry> volume) {
	    delegate = new CurvilinearSurfaceExtractor<Cell, Topology, Geometry>(volume);
	}
	
	@Override
	public void setExtractorCallback(MiExtractorCallback callback) {
	    delegate.setExtractorCallback(callback);
	}

	@Override
	public MeXSurfaceMeshCurvilinear<MeXTopologyIj, MeXGeometryIj> extractGrid(
	        SbVec3d normal, double iStart, double jStart, MiCellFilterI cellFilter)
	{
	    // The normal and the start indices are passed unchanged; the cell filter may be whatever
	    // the caller gives.
	    return delegate.extractCurvilinear(normal, iStart, jStart, cellFilter);
	}

	@Override
	public MeXScalardSetIj extractScalarSet(MiScalardSetI data) {
		return delegate.extractScalarSet(data);
	}

	@Override
	public MeXVec3dSetIj extractVec3Set(MiVec3dSetI data) {
        // This maps the base method name extractVec3Set onto the delegate's extractVec3dSet.
        return delegate.extractVec3dSet(data);
	}

	@Override
	public MeXSurfaceMeshCurvilinear<MeXTopologyIj, MeXGeometryIj> getExtract() {
	    return delegate.getSurface();
	}
	
}
