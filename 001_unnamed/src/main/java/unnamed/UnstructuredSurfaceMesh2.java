package unnamed;

import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;

public class UnstructuredSurfaceMesh2<C extends MiSurfaceCell, T extends MiSurfaceTopologyExplicitI<C>, G extends MiGeometryI> extends StreamlineExtractor<C, T, G> {

	public UnstructuredSurfaceMesh2(MiSurfaceMeshUnstructured<C, T, G> surfaceMesh) {
		super();
		this.delegate = new SurfaceMeshAdapter<>(surfaceMesh);
	}
}
