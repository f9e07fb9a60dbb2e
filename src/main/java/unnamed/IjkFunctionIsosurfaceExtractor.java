package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

/**
 * A surface mesh extractor is configured
 * with a (volume) mesh on which it will
 * operate and a function to extract on it.
 * The surface is extracted again only when
 * the function or the filter has changed.
 * 
 * @see #extract(MiCellFilterIjk)
 */
public class IjkFunctionIsosurfaceExtractor<Topology extends MiTopologyIjk, Geometry extends MiGeometryHexahedronIjk>
	extends MeshExtractorBase<Topology, DoubleHolder>
{
	private ScalarCellComputer locator;

	/**
	 * Create a surface extractor working on the specified mesh.
	 * 
	 * @param _mesh the volume mesh
	 * @param fnctn the function to extract
	 */
	public IjkFunctionIsosurfaceExtractor(
		MiVolumeMeshVertexHexahedronIjk<Topology, Geometry> _mesh,
		StampedFunction fnctn
	)
	{
		// owner is read below to build the locator, so it must be set by this super call first.
		super(_mesh, fnctn);
		cellSet = new StampedCellCache(_mesh.getTopology(), _mesh.getGeometry());
		delegate = new ScalarSurfaceExtractor<Topology, Geometry>(_mesh);
		locator = new ScalarCellComputer(_mesh.getGeometry(), owner);
	}

	@Override
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> 
		extract(MiCellFilterIjk filter)
	{
		// Re-extract when either the function or the filter has changed since the last update;
		// otherwise the previous extract is returned as is.
		if(cellSet.isStale(owner) || cellSet.isStale(filter))
		{
			fireBeginCallback(true, true, false);
			// The layout is set on HexahedronCell itself rather than on this extractor, so it is set
			// again from this mesh's geometry before every extraction.
			HexahedronCell.setVertexTable(locator.geometry.getCellStorageLayout());
			delegate.extractIsosurface(owner.getValue(), locator, filter);
			// Recorded only after a successful extraction, so a throw leaves the cache stale and
			// the next call retries.
			cellSet.update(owner, filter);
			fireEndCallback(true, true, false);
		}
		return delegate.getExtract();
	}

}
