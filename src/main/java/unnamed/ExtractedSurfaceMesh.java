/*
 * Presents an input surface mesh as an extracted unstructured surface mesh by pairing an explicit
 * surface topology with a geometry whose size can be set. Each of the two static factories builds
 * that pair, one from a curvilinear input and one from an unstructured input. The private
 * constructor only stores the pair. syncNodeCount sets the geometry size from the topology's end
 * node id, so the two agree after the node range changes.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

/**
 * Common functionality for extracted unstructured/curvilinear surfaces.
 */
public class ExtractedSurfaceMesh implements MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> 
{
	private SizedGeometry geometry;
	private MeXSurfaceTopologyExplicitI<MeXSurfaceCell> topology;

	@Override
	public MeXGeometryI getGeometry() {
		return geometry;
	}

	/**
	 * An end node id of 120 sets the geometry size to 120.
	 */
	public void syncNodeCount() {
		this.geometry.setSize(topology.getEndNodeId());
	}

	@Override
	public MeXSurfaceTopologyExplicitI<MeXSurfaceCell> getTopology() {
		return topology;
	}

	/**
	 * The IJ topology is adapted into an explicit surface topology, and the vertex adapter
	 * receives that topology too alongside the geometry.
	 */
	public static <T extends MiTopologyIj, G extends MiGeometryIj> ExtractedSurfaceMesh fromCurvilinear(
		MiSurfaceMeshCurvilinear<T, G> input
	) {
		return new ExtractedSurfaceMesh(
			new SurfaceTopologyIjAdapter(input.getTopology()),
			new VertexIjAdapter(input.getGeometry(), input.getTopology())
		);
	}

	private ExtractedSurfaceMesh(MeXSurfaceTopologyExplicitI<MeXSurfaceCell> topology, SizedGeometry geometry) {
		this.topology = topology;
		this.geometry = geometry;
	}

	/**
	 * The geometry is sized from the input topology's end node id at build time; later changes
	 * need syncNodeCount.
	 */
	public static <C extends MiSurfaceCell, T extends MiSurfaceTopologyExplicitI<C>, G extends MiGeometryI>
	ExtractedSurfaceMesh fromUnstructured(MiSurfaceMeshUnstructured<C, T, G> input) {
		return new ExtractedSurfaceMesh(
			new ExtractedSurfaceTopology<C>(input.getTopology()),
			new SizedGeometry(input.getGeometry(), input.getTopology().getEndNodeId())
		);
	}
}
