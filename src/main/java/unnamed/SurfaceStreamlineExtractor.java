/*
 * Streamline extraction over an unstructured surface mesh, done by the StreamlineExtractor base
 * through a SurfaceMeshAdapter wrapping the mesh.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;

public class SurfaceStreamlineExtractor<C extends MiSurfaceCell, T extends MiSurfaceTopologyExplicitI<C>, G extends MiGeometryI> extends StreamlineExtractor<C, T, G> {

	public SurfaceStreamlineExtractor(MiSurfaceMeshUnstructured<C, T, G> surfaceMesh) {
		super();
		// Set after super() returns, so the base constructor runs while delegate is not yet set.
		this.delegate = new SurfaceMeshAdapter<>(surfaceMesh);
	}
}
