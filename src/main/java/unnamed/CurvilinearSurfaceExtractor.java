package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetIj;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetIj;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryIj;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyIj;

/**
 * A version of the extractor
 * that locates the cells of an unstructured
 * volume mesh while extracting and interpolates
 * node data onto the extracted surface.
 */
public class CurvilinearSurfaceExtractor<Cell extends MiVolumeCell, Topology extends MiVolumeTopologyExplicitI<Cell>, Geometry extends MiGeometryI>
	extends CurvilinearSliceExtractor
{
	private BoundingBox curvilinearMesh;
	private UnstructuredPointProbe<Cell, Topology, Geometry> cellLocator;
	private MiVolumeMeshUnstructured<Cell, Topology, Geometry> mesh6;
	private OffsetChangeTracker cellCache;

	public CurvilinearSurfaceExtractor(
		MiVolumeMeshUnstructured<Cell, Topology, Geometry> mesh
	)
	{
		mesh6 = mesh;
		curvilinearMesh = null;
		
		cellLocator =
			new UnstructuredPointProbe<Cell, Topology, Geometry>(mesh);

		cellCache = new OffsetChangeTracker(mesh.getTopology(), mesh.getGeometry());
	}

	public MeXVec3dSetIj extractVec3dSet(MiVec3dSetI _field)
	{
		Vec3dDataSet vec3dset = mesh.findVec3Set(_field, DataBinding.PER_NODE);
		Vec3dDataAdapter adapter = new Vec3dDataAdapter(_field);
		fillDataSet(adapter, vec3dset);
		return vec3dset;
	}

	@Override
	public boolean isCellAccepted(double[] coords, MiCellFilter filter) 
	{
		// filter must be an MiCellFilterI, or the cast throws ClassCastException.
		return cellLocator.setLocation(coords, (MiCellFilterI)filter);
	}

	/**
	 * Main entry point to extract the surface
	 * from the volume mesh using the specified parameters
	 * under the filter. The surface is extracted again only
	 * when the parameters or the mesh have changed.
	 * 
	 * @param origin the plane origin
	 * @param scale the plane size
	 * @param yaw the plane horizontal orientation
	 * @param filter the cell filter
	 * @return the extracted curvilinear mesh
	 */
	public MeXSurfaceMeshCurvilinear<MeXTopologyIj, MeXGeometryIj>
		extractCurvilinear(
			SbVec3d origin,
			double scale,
			double yaw,
			MiCellFilterI filter
	)
	{
		// Check change only
		if(cellCache.isChanged(origin, scale, yaw, filter))
		{
			// The point set is built once and rebuilt only when the topology changes.
			if(curvilinearMesh == null || cellCache.isTopologyChanged())
			{
				curvilinearMesh = MeshVertices.unstructuredPoints(mesh6);
			}
			extractCurvilinearSurface(origin, scale, yaw, filter, curvilinearMesh);
			// Recorded only after extraction, so a throw leaves the change check true for the next
			// call.
			cellCache.update(origin, scale, yaw, filter);
		}
		return mesh;
	}

	private <DataT, DataSet extends MiDataSetI>
		void fillDataSet
		(
			DerivedDataSet<DataT, DataSet> field,
			AbstractDataSetIj<DataT> dataSet
	)
	{
		if(!dataSet.isUpToDate(mesh.getTopology().getTimeStamp(), field.getTimeStamp()))
		{
			fireBeginCallback(false, false, true);
			// Nodes per direction are cells plus one, e.g. 10 by 4 cells gives 11 by 5 = 55 nodes.
			int numCellsI = (int)(mesh.getNumCellsI() + 1);
			int numCellsJ = (int)(mesh.getNumCellsJ() + 1);
			dataSet.setDimensions(numCellsI, numCellsJ);
			MiGeometryIj geometry = mesh.getGeometry();
			int n = 0;
			// n runs row by row with i fastest, so n = j * numCellsI + i matches the layout of
			// cellStamps.
			for(int j = 0; j < numCellsJ; ++j)
			{
				for(int i = 0; i < numCellsI; ++i)
				{
					// we have valid slice indices
					if(cellStamps[n] != -1)
					{
						// we know what volume cell it is in
						double[] nodeCoord = geometry.getCoord(i, j);
						// Start from the cell recorded for this node instead of searching again.
						// Nodes marked -1 are skipped and keep whatever value the data set already
						// held.
						cellLocator.moveLocation(nodeCoord, cellStamps[n], null);
						// interpolate field data
						dataSet.setValue(i, j, cellLocator.interpolateData(field));
					}
					++n;
				}
			}
			// Stamped only after every node is filled, so the up-to-date check above stays false
			// if filling fails.
			dataSet.setTimeStamps(mesh.getTopology().getTimeStamp(), field.getTimeStamp());
			fireEndCallback(false, false, true);
		}
	}

	@Override
	public long getStamp() 
	{
		// The stamp is the id of the cell the locator last landed in.
		return cellLocator.getCellId();
	}

	public MeXScalardSetIj extractScalarSet(MiScalardSetI _field)
	{
		ScalarDataSet scalardSet = mesh.findScalarSet(_field, DataBinding.PER_NODE);
		ScalarDataAdapter adapter = new ScalarDataAdapter(_field);
		fillDataSet(adapter, scalardSet);
		return scalardSet;

	}
}
