/*
 * Each overridden method hands its argument to one LineMeshExtractor built in the constructor from
 * the source surface mesh. Cell ranges, the callback and data set mapping all go to that single
 * delegate, which also produces the outline.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

/**
 * Outline extractor for unstructured surface meshes: the border edges of the surface,
 * delegating to a line mesh extractor.
 */
public class SurfaceOutlineExtractor<Cell extends MiSurfaceCell,Topology extends MiSurfaceTopologyExplicitI<Cell>,Geometry extends MiGeometryI> extends MiOutlineExtractUnstructured
{
	/**
	 * Created once per extractor and never replaced, so every call here reaches the same delegate.
	 */
	private LineMeshExtractor<Cell,Topology,Geometry> delegate;

	@Override
	public void setExtractorCallback(MiExtractorCallback a)
	{
		delegate.setExtractorCallback(a);
	}

	@Override
	public MeXVec3dSetI extractVec3Set(MiVec3dSetI a)
	{
		// Goes to the delegate's extractVectorSet; the vector set is passed through as is.
		return delegate.extractVectorSet(a);
	}

	@Override
	public MeXScalardSetI extractScalarSet(MiScalardSetI a)
	{
		return delegate.extractScalarSet(a);
	}

	public SurfaceOutlineExtractor(MiSurfaceMeshUnstructured<Cell,Topology,Geometry> a)
	{
		delegate= new LineMeshExtractor<Cell,Topology,Geometry>(a);
	}

	@Override
	public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>,MeXGeometryI> extractOutline(MiCellFilterI a)
	{
		// The filter goes to getLineMeshFiltered; getExtract below asks for the line mesh with no
		// filter at all.
		return delegate.getLineMeshFiltered(a);
	}

	@Override
	public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>,MeXGeometryI> getExtract()
	{
		return delegate.getLineMesh();
	}

	@Override
	public void addCellRange(long minX,long maxX)
	{
		// minX and maxX are passed through in the order received.
		delegate.addRange(minX,maxX);
	}

	@Override
	public void clearCellRanges()
	{
		// Clears the ranges on the delegate, the same place addCellRange put them.
		delegate.clearRanges();
	}
}
