/*
 * Wraps a surface mesh, keeping its geometry object and replacing its topology with a
 * FilteredSurfaceTopology built over the original one. Cells are chosen afterwards through
 * addCells, which passes a cell filter and a stamp array to that topology's update.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;

public class SurfaceMeshWrapper<C extends MiSurfaceCell,
                                T extends MiSurfaceTopologyExplicitI<C>,
                                G extends MiGeometryI> 
       implements MiSurfaceMeshUnstructured<C, FilteredSurfaceTopology<C>, G> {

  @Override
  public G getGeometry() {
    return geometry;
  }

  @SuppressWarnings("unchecked")
  public SurfaceMeshWrapper(MiSurfaceMeshUnstructured<C, T, G> surfaceMesh) {
    geometry = surfaceMesh.getGeometry();
    // The filtered topology is built once here, so every later addCells call updates this same
    // object.
    topology = new FilteredSurfaceTopology<C>((MiSurfaceTopologyExplicitI<C>)surfaceMesh.getTopology());
  }

  @Override
  public FilteredSurfaceTopology<C> getTopology() {
    return topology;
  }

  public void addCells(MiCellFilterI filter, long[] stamps) {
    topology.update(filter, stamps);
  }

  private FilteredSurfaceTopology<C> topology;
  private G geometry;
}
