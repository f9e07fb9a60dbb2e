/*
 * Lets a hexahedron IJK volume mesh be used through the cell extraction interface by passing the
 * work to one HexahedronIjkCellExtraction built from the mesh in the constructor. Meshes are built
 * by buildMesh when an explicit cell id array is given and by rebuildMesh otherwise, and
 * addCellRange and clearCellRanges change the delegate's ranges. getExtract returns the delegate's
 * current result. Data sets indexed by IJK go to the delegate's per-cell mapping methods. Linearly
 * indexed sets are mapped only when they are bound per node, and any other binding throws
 * UnsupportedOperationException.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetI;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXStringSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

/**
 * Extracts cells from a hexahedron IJK volume mesh
 *
 */
public class HexahedronExtractor<T extends MiHexahedronTopologyExplicitIjk, G extends MiGeometryI>
		extends MiCellExtractHexahedronIjk {
	/**
	 * Assigned only in the constructor, so the extract, the ranges and the callback all live in
	 * this one object.
	 */
	private HexahedronIjkCellExtraction<T, G> delegate;

	@Override
	public MeXVec3dSetI extractVec3Set(MiVec3dSetIjk source) {
		// The binding of an IJK vector set is not checked, so it is always mapped per cell.
		return delegate.mapVec3dPerCell(source);
	}

	@Override
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCell(
			int[] cellIds, double isovalue,
			MiCellFilterIjk filter) {
		return delegate.buildMesh(cellIds, isovalue, filter);
	}

	@Override
	public void addCellRange(int ibegin, int iend, int jbegin, int jend, int kbegin, int kend) {
		// The six bounds are passed through unchanged, in i, j, k order.
		delegate.addRange(ibegin, iend, jbegin, jend, kbegin, kend);
	}

	@Override
	public MeXStringSetI extractStringSet(MiStringSetIjk source) {
		return delegate.mapStringsPerCell(source);
	}

	@Override
	public MeXVec3dSetI extractVec3Set(MiVec3dSetI source) {
		// Only per-node vectors are mapped from a linear set, and a per-cell binding, for example,
		// reaches the throw below.
		if (source.getBinding() == DataBinding.PER_NODE) {
			return delegate.mapVec3d(source);
		} else {
			throw new UnsupportedOperationException(DataSetCollection.decryptString(""));
		}
	}

	@Override
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCell(
			double isovalue, MiCellFilterIjk filter) {
		// With no cell id list, the delegate rebuilds the mesh from the isovalue and the filter
		// alone.
		return delegate.rebuildMesh(isovalue, filter);
	}

	@Override
	public MeXScalardSetI extractScalarSet(MiScalardSetIjk source) {
		return delegate.mapScalarsPerCell(source);
	}

	@Override
	public void setExtractorCallback(MiExtractorCallback callback) {
		// The callback is handed to the delegate and not kept here.
		delegate.setExtractorCallback(callback);
	}

	/**
	 * Builds a cell extractor for a hexahedron IJK volume mesh with the given
	 * topology and geometry.
	 *
	 * @param mesh
	 *            the mesh object
	 */
	public HexahedronExtractor(MiVolumeMeshHexahedronIjk<T, G> mesh) {
		// The mesh is given only to the delegate, and this class keeps no reference to it.
		delegate = new HexahedronIjkCellExtraction<T, G>(mesh);
	}

	@Override
	public void clearCellRanges() {
		delegate.clearRanges();
	}

	@Override
	public MeXStringSetI extractStringSet(MiStringSetI source) {
		if (source.getBinding() == DataBinding.PER_NODE)
			return delegate.mapStrings(source);
		throw new UnsupportedOperationException(LongRange.decryptString(""));
	}

	@Override
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract() {
		return delegate.getMeshResult();
	}

	@Override
	public MeXScalardSetI extractScalarSet(MiScalardSetI source) {
		// Same binding rule as the vector and string overloads: anything that is not per node
		// throws.
		if (source.getBinding() == DataBinding.PER_NODE)
			return delegate.mapScalars(source);
		throw new UnsupportedOperationException(LongRange.decryptString(""));
	}

}
