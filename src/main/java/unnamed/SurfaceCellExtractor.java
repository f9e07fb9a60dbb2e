/*
 * Extracts a surface mesh limited by an optional cell filter and the first registered cell range,
 * and rebuilds it only when the cache reports the inputs as stale. Cell ranges are clamped when
 * added, and each change invalidates the cache so the next filterMesh call rebuilds.
 * extractScalarSet serves values restricted to that same first range through one reused scalar
 * set.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorUnstructured;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.ArrayList;

/**
 * Extracts a surface mesh restricted by a cell filter and the first cell range.
 */
public class SurfaceCellExtractor<
  Cell extends MiSurfaceCell,
  Topology extends MiSurfaceTopologyExplicitI<Cell>,
  Geometry extends MiGeometryI>
    extends UnstructuredSurfaceMeshExtractor
    implements MiExtractorUnstructured {
  private MiSurfaceMeshUnstructured<Cell, Topology, Geometry> mesh;
  /**
   * Ranges are {from, to} pairs; more than one may be stored, but filterMesh and extractScalarSet
   * use only the first.
   */
  private ArrayList<long[]> cellRanges = new ArrayList<>();
  private SurfaceScalarSet<Cell> scalarSet;
  private SurfaceMeshWrapper<Cell, Topology, Geometry> cellFilter;
  private MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extract;
  public MeshTimeStampTracker cache;

  @Override
  public MeXScalardSetI extractScalarSet(MiScalardSetI values) {
    long[] range = cellRanges.isEmpty() ? null : cellRanges.get(0);
    scalarSet.setSlice(values, range);
    return scalarSet;
  }

  @Override
  public void addCellRange(long fromId, long toId) {
    long[] range = new long[]{-1, -1};
    long cellCount = mesh.getTopology().getNumCells();
    // -1 means an open end; other values are clamped to [0, cellCount]
    if (fromId == -1) {
      range[0] = 0L;
    } else {
      range[0] = Math.min(cellCount, Math.max(0L, fromId));
    }
    if (toId == -1) {
      range[1] = cellCount;
    } else {
      range[1] = Math.min(cellCount, Math.max(0L, toId));
    }
    // A reversed range collapses to the empty [0, 0]; with 100 cells, (-1, 150) becomes [0, 100]
    // and (80, 20) becomes [0, 0].
    if (range[0] > range[1]) {
      range[0] = 0L;
      range[1] = 0L;
    }
    cellRanges.add(range);
    cache.invalidate();
  }

  @Override
  public void clearCellRanges() {
    // Clearing an empty list leaves the cache valid, so an unchanged state triggers no rebuild.
    if (!cellRanges.isEmpty()) {
      cellRanges.clear();
      cache.invalidate();
    }
  }

  @Override
  public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>
      filterMesh(MiCellFilterI cellValues) {
    if (cache.isStale(cellValues)) {
      fireBeginCallback(true, true, false);
      long[] range = cellRanges.isEmpty() ? null : cellRanges.get(0);
      // With neither a filter nor a range, the source mesh is extracted directly and the wrapper
      // is skipped.
      if ((cellValues == null) && (range == null)) {
        extract = ExtractedSurfaceMesh.fromUnstructured(mesh);
      } else {
        cellFilter.addCells(cellValues, range);
        extract = ExtractedSurfaceMesh.fromUnstructured(cellFilter);
      }
      // Stamps are recorded only after extract has been rebuilt, between the begin and end
      // callbacks.
      cache.recordStamps(cellValues);
      fireEndCallback(true, true, false);
    }
    return extract;
  }

  public SurfaceCellExtractor(MiSurfaceMeshUnstructured<Cell, Topology, Geometry> surface) {
    this.cache = new MeshTimeStampTracker(surface.getTopology(), surface.getGeometry());
    this.cellFilter = new SurfaceMeshWrapper<>(surface);
    this.extract = null;
    this.scalarSet = new SurfaceScalarSet<Cell>(null, surface.getTopology());
    mesh = surface;
  }
}
