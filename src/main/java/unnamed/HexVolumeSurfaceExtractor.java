/*
 * Extracts a surface from a hexahedral IJK mesh by handing a scalar function, a per-cell
 * node-value collector and a cell filter to a HexScalarExtractor delegate. Extraction reruns only
 * when the stamped cell cache reports the function owner or the filtered topology as stale;
 * otherwise the delegate's previous extract is returned. Per-node scalar and vector sets are
 * mapped through the same delegate, and other bindings are rejected.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.cell.MxPolyhedronCellExtract;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public class HexVolumeSurfaceExtractor<Topology extends MiHexahedronTopologyExplicitIjk, Geometry extends MiGeometryI> extends MeshExtractorBase<Topology, DoubleValue> {
	/**
	 * Holds node values only while an extraction runs: they are built just before the delegate
	 * call and cleared right after it.
	 */
	private CellNodeScalarField faceCollector;

	@Override
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extract(MiCellFilterIjk filter) {
		// A stale owner or a stale topology for this filter triggers a rebuild. The cache is
		// updated only after the delegate finishes.
		if (cellSet.isStale(owner) || cellSet.isTopologyStale(filter)) {
			fireBeginCallback(true, true, false);
			faceCollector.buildValues();
			delegate.extractIsosurface(owner.getValue(), faceCollector, filter);
			cellSet.update(owner, filter);
			faceCollector.clearValues();
			fireEndCallback(true, true, false);
		}
		// Returned on every call, so an unchanged input gets the previously extracted surface.
		return delegate.getExtract();
	}

	public MeXVec3dSetI extractVec3dSet(MiVec3dSetI set) {
		if (set.getBinding() == DataBinding.PER_NODE) {
			// The cast holds because the constructor assigns a HexScalarExtractor to delegate.
			return ((HexScalarExtractor)delegate).toVec3Set(set);
		} else {
			throw new UnsupportedOperationException(TextLookup.decode(""));
		}
    }

	public MeXScalardSetI extractScalarSet(MiScalardSetI set) {
		if (set.getBinding() == DataBinding.PER_NODE) {
            return ((HexScalarExtractor)delegate).toScalarSet(set);
		} else {
			throw new UnsupportedOperationException(MxPolyhedronCellExtract.l(""));
		}
    }

	public HexVolumeSurfaceExtractor(MiVolumeMeshHexahedronIjk<Topology, Geometry> mesh, StampedFunction function) {
		super(mesh, function);
		// The cache and delegate come from the same mesh as the collector, so all three see one
		// topology and geometry.
		cellSet = new StampedCellCache(mesh.getTopology(), mesh.getGeometry());
		delegate = new HexScalarExtractor<Topology, Geometry>(mesh);
		// Built last, from the mesh and the owner field available after super.
		faceCollector= new CellNodeScalarField(mesh.getGeometry(), mesh.getTopology(), owner);
	}
}
