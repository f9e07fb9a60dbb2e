package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopology;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshFromPolyhedralMesh;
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
 * Manages the isosurface of a cell volume mesh. Provides isocontouring/
 * automatic level adjustment as well as caching functions to avoid
 * rebuilding surfaces.
 * @param <Cell> Cell type
 * @param <Topology> Topology type
 * @param <Geometry> Geometry type
 */
public class VolumeIsoSurfaceMesh<
	Cell extends MiVolumeCell, Topology extends MiVolumeTopologyExplicitI<Cell>, Geometry extends MiGeometryI
>
	extends IndexedSurfaceMesh<Cell, Topology, Geometry>
{

	/** Node geometry shared by the surface and the extractor. */
	private OffsetGeometry nodeGeometry;
	/**
	 * Input volume mesh.
	 */
	public MiVolumeMeshUnstructured<Cell, Topology, Geometry> volumeMesh;
	/**
	 * Isosurface extractor.
	 */
	public VolumeIsosurfaceExtractor<Cell> cellNodeIndex;
	/**
	 * Cell isosurface polygons.
	 */
	public SurfaceMesh surface;
	/**
	 * Per-node scalar field used for the current surface.
	 */
	public AppendableScalarSet nodeData;
	/**
	 * Internal stale state tracker for cached surfaces.
	 */
	public ValueCellCache changeDetector;
	/**
	 * Line mesh where applicable.
	 */
	public MeXLineMeshFromPolyhedralMesh lineMesh;
	
	private long lastTimeStamp;

	/**
	 * Construct an isosurface mesh
	 * @param volumeMesh The volume mesh to extract an isosurface from.
	 */
	public VolumeIsoSurfaceMesh(MiVolumeMeshUnstructured<Cell, Topology, Geometry> volumeMesh) {
		super(volumeMesh);
		this.volumeMesh = volumeMesh;
		this.nodeGeometry = new OffsetGeometry(this.volumeMesh.getGeometry(), volumeMesh.getTopology().getEndNodeId());
		surface = new SurfaceMesh(this.nodeGeometry);
		cellNodeIndex = new VolumeIsosurfaceExtractor<Cell>(volumeMesh.getTopology(), this.nodeGeometry);
		changeDetector = new ValueCellCache(volumeMesh.getTopology(), volumeMesh.getGeometry());
		lineMesh = null;
		lastTimeStamp = 0;
	}

	/**
	 * Extract the isosurface from the input volume mesh.
	 * @param isoValue Requested isovalue.
	 * @param scalars The input scalar data set.
	 * @param filter Optional cell filter field. If there are dead cells, an
	 *        internal filter will be created to exclude those dead cells.
	 * @return The cached isosurface.
	 */
	public MeXSurfaceMeshUnstructured<
		MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI
	> extractSurface(double isoValue, MiScalardSetI scalars, MiCellFilterI filter) {
		MiVolumeTopologyExplicitI<Cell> t = this.volumeMesh.getTopology();
		MiCellFilterI effectiveFilter = filter;
		if (t.hasDeadCells()) {
			if (filter == null)
				effectiveFilter = new AllLiveCellFilter(t);
			else
			{
				effectiveFilter = new LiveCellFilter(filter, t);
			}
		}
		return buildSurface(isoValue, scalars, effectiveFilter);
	}

	/*
	 * Fill the node flags on the current volume mesh.
	 */
	private void fillNodeFlags(double isoValue, AppendableScalarSet data, MiCellFilterI filter)
	{
		surface.reserveCapacity(volumeMesh.getTopology().getNumCells());
		if (data.getBinding()==DataBinding.PER_NODE) {
			long firstNode = volumeMesh.getTopology().getBeginNodeId();
			long endNode = volumeMesh.getTopology().getEndNodeId();
			double value = ValueNudger.nudgeValue(isoValue, data,  firstNode, endNode);
			boolean[] nodeData = new boolean[(int) (endNode - firstNode)];
			for (long node = firstNode; node!=endNode; ++node) {
				nodeData[(int) (node - firstNode)] = data.get(node) < value;
			}
			cellNodeIndex.extract(surface, nodeData, data, filter, value);
			surface.setScalar(value, data);
		}
	}

	/*
	 * Rebuild the cached surface when the value, scalars or filter changed.
	 */
	private MeXSurfaceMeshUnstructured<
		MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI
	> buildSurface(double isoValue, MiScalardSetI scalars, MiCellFilterI filter) {
		if (!changeDetector.isStale(isoValue, scalars) && !changeDetector.isTopologyStale(filter)) {
			if (changeDetector.isGeometryStale()) {
				fireBeginCallback(true, false, false);
				invalidateCaches();
				changeDetector.update(isoValue, nodeData, filter);
				fireEndCallback(true, false, false);
			}
		} else {
			fireBeginCallback(true, true, false);
			nodeData = new AppendableScalarSet(scalars, volumeMesh.getTopology().getEndNodeId());
			fillNodeFlags(isoValue, nodeData, filter);
			invalidateCaches();
			changeDetector.update(isoValue, nodeData, filter);
			fireEndCallback(true, true, false);
		}
		return surface;
	}

	/**
	 * Extract the isosurface line mesh. The line mesh is cached until the
	 * surface topology changes; it is null when there are no split cells.
	 * @see #extractSurface
	 */
	public MeXLineMeshUnstructured<
		MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>,	MeXGeometryI
	> extractLines(double isoValue, MiScalardSetI scalars, MiCellFilterI filter) {
		SurfaceMesh surfaceMesh = (SurfaceMesh) extractSurface(isoValue, scalars, filter);
		if (lineMesh == null || lastTimeStamp != surfaceMesh.getTopology().getTimeStamp()) {
			if (cellNodeIndex.hasSplitCells()) {
				SurfaceEdgeLineTopology lineTopology = new SurfaceEdgeLineTopology((SurfaceCellTopology) surfaceMesh.getTopology());
				this.lineMesh = new MeXLineMeshFromPolyhedralMesh(lineTopology, surfaceMesh.getGeometry());
				lastTimeStamp = surfaceMesh.getTopology().getTimeStamp();
			} else {
				lineMesh = null;
			}
		}
		return lineMesh;
	}

	/**
	 * Get the cached surface mesh.
	 * @return The cached surface mesh.
	 */
	public MeXSurfaceMeshUnstructured<
		MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI
	>  getSurface() {
		return (MeXSurfaceMeshUnstructured<
				MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI
			>)surface;
	}

	/**
	 * Map a scalar data set onto the cached isosurface.
	 * @param scalars Scalars of the input volume mesh.
	 * @return Scalar result field on the isosurface.
	 */
	public MeXScalardSetI cellScalars(MiScalardSetI scalars) {
		DerivedDataSet<Double, MiScalardSetI> adapter = null;
		if (cellNodeIndex.hasSplitCells() && scalars.getBinding() == DataBinding.PER_NODE) {
			AppendableScalarSet result = new AppendableScalarSet(scalars, volumeMesh.getTopology().getEndNodeId());
			long numAppended = nodeData.getSize();
			for (int nodeId = (int) volumeMesh.getTopology().getEndNodeId(); nodeId < numAppended; ++nodeId) {
				double sum = 0;
				long[] nodes = cellNodeIndex.getFacetNodes(nodeId);
				for (long n : nodes) {
					sum += scalars.get(n);
				}
				result.append(sum / nodes.length);
			}
			adapter = new ScalarDataAdapter(result);
		} else {
			adapter = new ScalarDataAdapter(scalars);
		}
		DoubleScalarSet outputScalars = surface.findScalarSet(scalars, scalars.getBinding());
		updateData(adapter, outputScalars);
		return outputScalars;
	}

	private <DataT, DataSet extends MiDataSetI> void updateData(DerivedDataSet<DataT, DataSet> adapter, AbstractCellData<DataT> outputScalars) {
		MiTopology t = surface.getTopology();
		if (!outputScalars.isUpToDate(t.getTimeStamp(), adapter.getTimeStamp())) {
			fireBeginCallback(false, false, true);
			surface.extractData(adapter, outputScalars);
			outputScalars.setTimeStamps(t.getTimeStamp(), adapter.getTimeStamp());
			fireEndCallback(false, false, true);
		}
	}

	/**
	 * Map a vector data set onto the cached isosurface.
	 * @param vectors Vectors of the input volume mesh.
	 * @return Vector result field on the isosurface.
	 */
	public MeXVec3dSetI cellVectors(MiVec3dSetI vectors) {
		DerivedDataSet<double[], MiVec3dSetI> adapter = null;
		if (cellNodeIndex.hasSplitCells() && vectors.getBinding() == DataBinding.PER_NODE) {
			long numAppended = nodeData.getSize();
			VectorAppendableSet result = new VectorAppendableSet(vectors, volumeMesh.getTopology().getEndNodeId(), numAppended);
			double[] value = new double[3];
			for (int nodeId = (int) volumeMesh.getTopology().getEndNodeId(); nodeId < numAppended; ++nodeId) {
				value[0] = 0; value[1] = 0; value[2] = 0;
				long[] nodes = cellNodeIndex.getFacetNodes(nodeId);
				for (long n : nodes) {
					double[] s = vectors.get(n);
					value[0] += s[0];
					value[1] += s[1];
					value[2] += s[2];
				}
				value[0] /= nodes.length;
				value[1] /= nodes.length;
				value[2] /= nodes.length;
				result.setValue(nodeId, value);
			}
			adapter = new Vec3dDataAdapter(result);
		} else {
			adapter = new Vec3dDataAdapter(vectors);
		}
		VectorDataSet outputVectors = surface.findVec3Set(vectors, vectors.getBinding());
		updateData(adapter, outputVectors);
		return outputVectors;
	}

	private void invalidateCaches() {
		surface.finishGeometry();
		surface.touch();
	}
}
