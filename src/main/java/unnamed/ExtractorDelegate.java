/*
 * Adapts a CachedMeshExtractor to the MiCellExtractUnstructured interface by passing each
 * overridden call, with its arguments unchanged, to the public delegate field and returning its
 * result. No state is kept here besides that reference, so callback registration, cached extracts
 * and data-set extraction all live in the delegate. The delegate must be assigned before any of
 * these methods runs; while it is null, every call throws a NullPointerException.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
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

public abstract class ExtractorDelegate<
    Cell extends MiCell,
    Topology extends MiTopologyExplicitI<Cell>,
    Geometry extends MiGeometryI
  > extends MiCellExtractUnstructured {
  /**
   * Target of every forwarded call; it is public and never set in this class, so whoever creates a
   * subclass instance must fill it.
   */
  public CachedMeshExtractor<Cell, Topology, Geometry> delegate;

  @Override
  public void setExtractorCallback(MiExtractorCallback callback) {
    delegate.setExtractorCallback(callback);
  }

  @Override
  public MeXStringSetI extractStringSet(MiStringSetI values) {
    return delegate.extractStringSet(values);
  }

  @Override
  public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>
      extractCell(double angle, MiCellFilterI sourceCells) {
    return delegate.extractCell(angle, sourceCells);
  }

  @Override
  public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>
      getExtract() {
    return delegate.getExtract();
  }

  @Override
  public MeXScalardSetI extractScalarSet(MiScalardSetI values) {
    return delegate.extractScalarSet(values);
  }

  @Override
  public MeXVec3dSetI extractVec3Set(MiVec3dSetI data) {
    return delegate.extractVec3Set(data);
  }

  @Override
  public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>
      extractCell(SortedSet<Long> cellIds, double angle, MiCellFilterI sourceCells) {
    // The cell-id overload of extractCell goes to the delegate's differently named extractCells,
    // with the sorted ids passed first as received.
    return delegate.extractCells(cellIds, angle, sourceCells);
  }
}
