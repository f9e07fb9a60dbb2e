/*
 * Extracts a surface mesh from a curvilinear IJ surface mesh, optionally limited by a cell filter
 * and by an IJ cell range, and exposes scalar data windowed to that range. filterCache keeps the
 * stamps of the last build, and extractSurface rebuilds only when it reports the filter or mesh as
 * stale. addCellRange and clearCellRanges invalidate that cache so the next extraction rebuilds.
 * Both extractSurface and extractScalars read only the first stored range. Begin and end callbacks
 * are fired only around an actual rebuild.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.ArrayList;

public class CellRangeSurfaceExtractor<Topology extends MiTopologyIj, Geometry extends MiGeometryIj>
  extends MeshExtractor
{
  /**
   * Each entry is {iMin, iMax, jMin, jMax} as clamped by addCellRange; only element 0 is ever
   * read.
   */
  private ArrayList<long[]> cellRanges = new ArrayList();
  private MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> surfaceMesh;
  private CurvilinearSurfaceMesh<Topology, Geometry> meshSource;
  /**
   * A single windowed set, rebound on every extractScalars call and returned as the same object
   * each time.
   */
  private WindowedScalarSet scalarSet;
  private MiSurfaceMeshCurvilinear<Topology, Geometry> mesh;
  public MeshTimeStampTracker filterCache;
  
  public CellRangeSurfaceExtractor(MiSurfaceMeshCurvilinear<Topology, Geometry> mesh)
  {
    this.filterCache = new MeshTimeStampTracker(mesh.getTopology(), mesh.getGeometry());
    this.meshSource = new CurvilinearSurfaceMesh(mesh);
    this.surfaceMesh = null;
    this.scalarSet = new WindowedScalarSet(null, mesh.getTopology());
    this.mesh = mesh;
  }
  
  @Override
  public MeXScalardSetI extractScalars(MiScalardSetIj scalardSet)
  {
    // With no ranges stored, a null range is bound, which leaves the window unset.
    long[] range = null;
    if (!this.cellRanges.isEmpty()) {
      range = this.cellRanges.get(0);
    }
    this.scalarSet.bind(scalardSet, range);
    return this.scalarSet;
  }
  
  @Override
  public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSurface(MiCellFilterIj filter)
  {
    // When nothing is stale the cached surfaceMesh is returned without firing callbacks.
    if (this.filterCache.isStale(filter))
    {
      fireBeginCallback(true, true, false);
      
      long[] range = null;
      if (!this.cellRanges.isEmpty()) {
        range = this.cellRanges.get(0);
      }
      // With neither a filter nor a range, the whole mesh is converted directly; otherwise
      // meshSource first collects the selected cells.
      if ((filter == null) && (range == null)) {
        this.surfaceMesh = ExtractedSurfaceMesh.fromCurvilinear(this.mesh);
      } else {
        this.meshSource.collect(filter, range);
        this.surfaceMesh = ExtractedSurfaceMesh.fromUnstructured(this.meshSource);
      }
      // Recording the stamps after the build lets a later call with the same filter, on an
      // unchanged mesh, reuse the result.
      this.filterCache.recordStamps(filter);
      fireEndCallback(true, true, false);
    }
    return this.surfaceMesh;
  }
  
  @Override
  public void clearCellRanges()
  {
    // Invalidation happens only when something was actually removed, so clearing an empty list
    // keeps the cached surface.
    if (!this.cellRanges.isEmpty())
    {
      this.cellRanges.clear();
      this.filterCache.invalidate();
    }
  }
  
  // -1 leaves a bound open; other bounds are clamped to the mesh size
  @Override
  public void addCellRange(long iMin, long jMin, long iMax, long jMax)
  {
    // Example with 10 cells in I: iMin = -1 and iMax = 15 give [0, 10]; iMin = 7 and iMax = 3 give
    // 7 > 3, which collapses to the empty range [0, 0].
    long[] range = new long[4];
    long sizeI = this.mesh.getTopology().getNumCellsI();
    long sizeJ = this.mesh.getTopology().getNumCellsJ();
    if (iMin == -1L) {
      range[0] = 0L;
    } else {
      range[0] = Math.min(sizeI, Math.max(0L, iMin));
    }
    if (iMax == -1L) {
      range[1] = sizeI;
    } else {
      range[1] = Math.min(sizeI, Math.max(0L, iMax));
    }
    if (jMin == -1L) {
      range[2] = 0L;
    } else {
      range[2] = Math.min(sizeJ, Math.max(0L, jMin));
    }
    if (jMax == -1L) {
      range[3] = sizeJ;
    } else {
      range[3] = Math.min(sizeJ, Math.max(0L, jMax));
    }
    if (range[0] > range[1])
    {
      range[0] = 0L;
      range[1] = 0L;
    }
    if (range[2] > range[3])
    {
      range[2] = 0L;
      range[3] = 0L;
    }
    this.cellRanges.add(range);
    // The cache is invalidated even if the filter is unchanged, so the new range takes effect on
    // the next extractSurface.
    this.filterCache.invalidate();
  }
}
