/*
 * Scalar extractor for an unstructured surface mesh; it sets the inherited probe to a
 * SurfaceCellLocator built over the same mesh it was given.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;

public class SurfaceMeshAdapter<
  Cell extends MiSurfaceCell,
  Topology extends MiSurfaceTopologyExplicitI<Cell>,
  Geometry extends MiGeometryI
>  extends AbstractScalarExtractor<Cell, Topology, Geometry> {

    public SurfaceMeshAdapter(MiSurfaceMeshUnstructured<Cell, Topology, Geometry> mesh) {
        super(mesh);
        this.probe = new SurfaceCellLocator<Cell, Topology, Geometry>(mesh);
    }
}
