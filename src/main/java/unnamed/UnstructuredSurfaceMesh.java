/*
 * Wraps a surface mesh in a LazySurfaceMesh and installs it as the delegate that the inherited
 * ExtractorDelegate forwards to.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;

public class UnstructuredSurfaceMesh<Cell extends MiSurfaceCell, Topology extends MiSurfaceTopologyExplicitI<Cell>, Geometry extends MiGeometryI>
		extends ExtractorDelegate<Cell, Topology, Geometry> {

	public UnstructuredSurfaceMesh(MiSurfaceMeshUnstructured<Cell, Topology, Geometry> delegate) {
		this.delegate = new LazySurfaceMesh<Cell, Topology, Geometry>(delegate);
	}

}
