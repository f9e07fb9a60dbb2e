package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXStringSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.SortedSet;

public abstract class CachedMeshExtractor<Cell extends MiCell, Topology extends MiTopologyExplicitI<Cell>, Geometry extends MiGeometryI>
		extends IndexedSurfaceMesh<Cell, Topology, Geometry> {

	/**
	 * Mesh we are extracting surfaces from
	 */
	public MiMeshUnstructuredI<Cell, Topology, Geometry> mesh;

	/**
	 * Cache of selection
	 */
	public IsovalueSelection<Long> cache;

	/**
	 * Scratch memory for building the next cell list
	 */
	public CellList scratch;

	public CachedMeshExtractor(MiMeshUnstructuredI<Cell, Topology, Geometry> mesh) {
		super(mesh);
		this.mesh = mesh;
		cache = new IsovalueSelection<Long>(mesh.getTopology(), mesh.getGeometry());
		scratch = new CellList();
	}

	public MeXStringSetI extractStringSet(MiStringSetI source) {
		StringSetCellAccessor adapter = new StringSetCellAccessor(source);
		StringScalarSet result = cellIndex.findStringSet(source, source.getBinding());
		updateData(adapter, result);
		return result;
	}

	public MeXScalardSetI extractScalarSet(MiScalardSetI source) {
		ScalarDataAdapter adapter = new ScalarDataAdapter(source);
		DoubleScalarSet result = cellIndex.findScalarSet(source, source.getBinding());
		updateData(adapter, result);
		return result;
	}

	/**
	 * Add the cell with the given index for the given isovalue
	 * 
	 * @param index
	 *            index of the cell
	 * @param isovalue
	 *            isovalue to use
	 */
	public abstract void addCell(long index, double isovalue);

	/**
	 * Add all cells in the mesh that pass the filter
	 * 
	 * @param isovalue
	 *            isovalue to test
	 * @param filter
	 *            optional filter function
	 */
	public void addAllCells(double isovalue, MiCellFilterI filter) {
		long numCells = mesh.getTopology().getNumCells();
		for (long index = 0; index < numCells; ++index) {
			if (filter == null || filter.acceptCell(index)) {
				addCell(index, isovalue);
			}
		}
	}

	/**
	 * Refresh the extract if the selection or the isovalue has changed
	 * 
	 * @param isovalue
	 * @return true if the extract was refreshed
	 */
	private boolean refresh(double isovalue) {
		if (cache.isTopologyChanged()) {
			/**
			 * This is a new selection - rebuild the extract from the scratch
			 * cell list, then apply the isovalue as a scaling operation if
			 * needed
			 */

			fireBeginCallback(true, true, false);

			updateIndex(scratch);

			if (isovalue != 1) {
				cellIndex.applyScale(mesh.getGeometry(), isovalue);
			}

			fireEndCallback(true, true, false);

			return true;

		} else if (cache.isovalueChanged(isovalue)) {
			/**
			 * Only the isovalue has changed - rescale the existing geometry
			 */
			fireBeginCallback(true, false, false);

			cellIndex.rescale(mesh.getGeometry(), isovalue);

			fireEndCallback(true, false, false);

			return true;
		}
		return false;
	}

	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract() {
		return cellIndex;
	}

	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCell(
			double isovalue, MiCellFilterI filter) {

		if (cache.isTopologyStale(filter) || cache.hasIndices()) {

			/**
			 * Filter has changed, so need to recompute the isosurface
			 */

			fireBeginCallback(true, true, false);

			scratch.updateTimeStamp();

			MiTopologyExplicitI<?> topology = mesh.getTopology();

			MiCellFilterI filter2 = filter;
			if (topology.hasDeadCells()) {
				// Skip the dead cells of the topology
				if (filter2 == null) {
					filter2 = new AllLiveCellFilter(topology);
				} else {
					filter2 = new LiveCellFilter(filter, topology);
				}
			}

			addAllCells(isovalue, filter2);
			updateIndex(scratch);

			if (isovalue != 1) {
				cellIndex.applyScale(mesh.getGeometry(), isovalue);
			}

			cache.setIsovalue(isovalue, filter);

			fireEndCallback(true, true, false);

		} else if (refresh(isovalue)) {

			/**
			 * Same filter but the extract was refreshed, so record the new
			 * isovalue.
			 */

			cache.setIsovalue(isovalue, filter);

		}

		return cellIndex;
	}

	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCells(
			SortedSet<Long> cells, double isovalue, MiCellFilterI filter) {

		if (cache.isTopologyStale(filter) || cache.indicesChanged(cells)) {

			/**
			 * Filter has changed, so need to recompute the isosurface
			 */

			fireBeginCallback(true, true, false);

			scratch.updateTimeStamp();

			MiTopologyExplicitI<?> topology = mesh.getTopology();

			MiCellFilterI filter2 = filter;
			if (topology.hasDeadCells()) {
				// Skip the dead cells of the topology
				if (filter2 == null) {
					filter2 = new AllLiveCellFilter(topology);
				} else {
					filter2 = new LiveCellFilter(filter, topology);
				}
			}

			for (long cellIndex : cells) {
				if (cellIndex < topology.getNumCells()) {
					if (filter2 == null || filter2.acceptCell(cellIndex)) {
						addCell(cellIndex, isovalue);
					}
				}
			}

			updateIndex(scratch);

			if (isovalue != 1) {
				cellIndex.applyScale(mesh.getGeometry(), isovalue);
			}

			cache.setIndices(cells, isovalue, filter);

			fireEndCallback(true, true, false);

		} else {

			if (refresh(isovalue)) {

				/**
				 * Same filter but the extract was refreshed, so record the
				 * new isovalue.
				 */

				cache.setIndices(cells, isovalue, filter);

			}
		}

		return cellIndex;
	}

	/**
	 * Supply data for a data set by reference to the input data set, unless
	 * it is already up to date
	 * 
	 * @param input
	 *            the input data set
	 */
	private <D, E extends MiDataSetI> void updateData(DerivedDataSet<D, E> input, DataSink<D> output) {
		if (!output.isUpToDate(cellIndex.getTopology().getTimeStamp(), input.getTimeStamp())) {
			fireBeginCallback(false, false, true);
			cellIndex.fillData(input, output);
			output.setTimeStamps(cellIndex.getTopology().getTimeStamp(), input.getTimeStamp());
			fireEndCallback(false, false, true);
		}
	}

	public MeXVec3dSetI extractVec3Set(MiVec3dSetI source) {
		Vec3dDataAdapter adapter = new Vec3dDataAdapter(source);
		VectorDataSet result = cellIndex.findVec3Set(source, source.getBinding());
		updateData(adapter, result);
		return result;
	}

}
