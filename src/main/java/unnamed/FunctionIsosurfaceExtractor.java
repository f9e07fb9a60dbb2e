/*
 * Extracts isosurfaces and isolines of a StampedFunction over an unstructured volume mesh. Each
 * extraction first fills the function's node values into one reused scalar set through the
 * inherited fillValues. It then hands that set, the function's value as the isovalue and the
 * caller's cell filter to a MiIsosurfExtractUnstructured built for the same mesh. Extracted data
 * sets, the extracted surface and the callback all go to that single extractor, so they refer to
 * whatever it extracted most recently.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.isosurf.MiIsosurfExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

/**
 * Isosurface extractor that fills the node values
 * of a <code>StampedFunction</code> and delegates the
 * extraction to {@link MiIsosurfExtractUnstructured}.
 * <p>Isolines are extracted with
 * {@link #extractIsovalueLines(StampedFunction, MiCellFilterI)}.
 */
public class FunctionIsosurfaceExtractor<Cell extends MiVolumeCell, Topology extends MiVolumeTopologyExplicitI<Cell>, Geometry extends MiGeometryI> 
	extends NodeValueFiller<Cell, Topology, Geometry>
{
	private MiIsosurfExtractUnstructured extractor;
	/**
	 * Node values of the function, refilled on every extraction call and shared by surface and
	 * line extraction.
	 */
	private DoubleScalarSet cache;

	/**
	 * Set the callback of the underlying extractor.
	 * @param callback the extractor callback
	 */
	public void setCallback(MiExtractorCallback callback)
	{
		extractor.setExtractorCallback(callback);
	}

	public MeXScalardSetI extractScalarSet(MiScalardSetI scalarSet)
	{
		return extractor.extractScalarSet(scalarSet);
	}

	public MeXVec3dSetI extractVec3dSet(MiVec3dSetI vectorSet)
	{
		return extractor.extractVec3Set(vectorSet);
	}

	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>
		getExtractedSurface()
	{
		return extractor.getExtract();
	}

	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>
		extractIsovalueSurface
		(
			StampedFunction function, 
			MiCellFilterI input
	)
	{
		// Filling must come first because the extractor reads the isovalue field from this set by
		// node id.
		fillValues(function, cache);
		return extractor.extractIsovalue(function.getValue(), cache, input);
	}

	public FunctionIsosurfaceExtractor(MiVolumeMeshUnstructured<Cell, Topology, Geometry> mesh)
	{
		super(mesh);
		extractor = MiIsosurfExtractUnstructured.getNewInstance(mesh);
		cache = new DoubleScalarSet();
	}

	public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> 
		extractIsovalueLines(StampedFunction function, MiCellFilterI input)
	{
		// Same filling step as for surfaces, so the isolines follow the function's current values
		// rather than those of an earlier call.
		fillValues(function, cache);
		return extractor.extractLineIsovalue(function.getValue(), cache, input);
	}

}
