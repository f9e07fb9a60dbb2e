/*
 * Produces text labels for the cells of a curvilinear surface mesh that remain after cell
 * extraction. The constructor stores the mesh and creates the inherited IJ extractor. Each
 * getDisplayNames overload then calls extractMesh, walks the extracted cells, maps each new input
 * cell id back to its (i, j) position and reads labels from an IJ string set. One overload places
 * a single per-cell label at the cell center; the other places per-node labels pushed outward from
 * the center.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractIj;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiStringSet;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetIj;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.ArrayList;
import java.util.List;

import unnamed.ModCounter;
import unnamed.SurfaceCellIj;

public class MxCellExtractorCurviSurfaceManager<Topology extends MiTopologyIj, Geometry extends MiGeometryIj> extends MxCellExtractorIjManager {

  /**
   * Source of both the extractor and the geometry used to place labels; it is set only by the
   * constructor.
   */
  private MiSurfaceMeshCurvilinear<Topology, Geometry> surfaceMesh;

  @Override
  public MiStringSet getPerCellStringSet(SoState state) {
    return MxAttributesManager.findStringSetIj(state, DataBinding.PER_CELL);
  }

  @Override
  public MiStringSet getPerNodeStringSet(SoState state) {
    return MxAttributesManager.findStringSetIj(state, DataBinding.PER_NODE);
  }

  /**
   * Adds four labels, one per cell node, each looked up by the node's (i, j). With k = vScale + h
   * / distance, a node at distance 2 from the center with vScale 1 and h 0.5 gets k = 1.25. That
   * places its label 2.5 from the center, which is h beyond the node along the same direction.
   */
  private void addDisplayNames(long i, long j, double h, double vScale, MiStringSetIj stringSet,
                               List<DisplayName> displayNames) {

    MiGeometryIj geometryIj = surfaceMesh.getGeometry();

    long[] cellIj = new long[8];
    SurfaceCellIj.getNodeIndices(i, j, cellIj);
    double[] v = new double[12];
    SurfaceCellIj.getNodeCoords(cellIj, geometryIj, v);
    double[] center = new double[3];
    SurfaceCellIj.computeCenter(v, center);
    // cellIj holds the (i, j) index pairs of the 4 cell nodes
    for (int n = 0; n < 8; n++) {
      // The loop also advances n here, so each pass consumes one (i, j) pair and the body runs
      // four times.
      long _i = cellIj[n++];
      long _j = cellIj[n];
      double[] p = geometryIj.getCoord(_i, _j);
      double dx = p[0] - center[0];
      double dy = p[1] - center[1];
      double dz = p[2] - center[2];
      double k = vScale + h / Math.sqrt(dx * dx + dy * dy + dz * dz);
      double pX = dx * k;
      double pY = dy * k;
      double pZ = dz * k;
      double[] pos = new double[] {pX + center[0], pY + center[1], pZ + center[2]};
      displayNames.add(new DisplayName(stringSet.get(_i, _j), pos));
    }
  }

  @Override
  public List<DisplayName> getDisplayNames(MiStringSet stringSet, float h, boolean scale, double hScale) {
    MeXSurfaceMeshUnstructured surfaceMeshNodes = extractMesh();
    List<DisplayName> displayNames = new ArrayList<DisplayName>();

    if (surfaceMeshNodes != null) {
      MiStringSetIj stringSetIj = null;
      // A null string set falls back to DefaultStringSetIj; any other value must be an
      // MiStringSetIj or the cast throws ClassCastException.
      if (stringSet == null) {
        stringSetIj = new DefaultStringSetIj();
      } else {
        stringSetIj = (MiStringSetIj)stringSet;
      }

      MiTopologyIj topologyIj = surfaceMesh.getTopology();
      MiGeometryIj geometryIj = surfaceMesh.getGeometry();
      ModCounter ijIndexer = new ModCounter(topologyIj.getNumCellsI());

      MeXTopologyI resultTopology = (MeXTopologyI)surfaceMeshNodes.getTopology();
      long numCells = resultTopology.getNumCells();
      // Consecutive extracted cells that come from the same input cell produce one set of labels;
      // starting at -1 lets the first extracted cell through.
      long inputCellId = -1;
      for(int i=0;i<numCells;i++) {
        long inputCellIdI = resultTopology.getInputCellIdI(i);
        if (inputCellId != inputCellIdI) {
          inputCellId = inputCellIdI;

          long cellI = ijIndexer.mod(inputCellId);
          long cellJ = ijIndexer.divide(inputCellId);

          double hCell = 0;
          // With scale on, h becomes a fraction of the cell size, so labels sit proportionally
          // further out on larger cells.
          if (scale)
            hCell = h*SurfaceCellIj.computeSize(cellI, cellJ, geometryIj);
          else
            hCell = h;
          addDisplayNames(cellI, cellJ, hCell, hScale, stringSetIj, displayNames);
        }
      }
    }
    return displayNames;
  }


  public MxCellExtractorCurviSurfaceManager(MiSurfaceMeshCurvilinear<Topology, Geometry> surfaceMesh) {
    this.surfaceMesh = surfaceMesh;
    this.ijExtractor = MiCellExtractIj.getNewInstance(surfaceMesh);
  }

  @Override
  public List<DisplayName> getDisplayNames(MiStringSet stringSet) {
    MeXSurfaceMeshUnstructured surfaceMeshNodes = extractMesh();
    List<DisplayName> displayNames = new ArrayList<DisplayName>();

    if (surfaceMeshNodes != null) {
      MiStringSetIj stringSetIj = null;
      if (stringSet == null) {
        stringSetIj = new DefaultStringSetIj();
      } else {
        stringSetIj = (MiStringSetIj)stringSet;
      }

      MiTopologyIj topologyIj = surfaceMesh.getTopology();
      MiGeometryIj geometryIj = surfaceMesh.getGeometry();
      ModCounter ijIndexer = new ModCounter(topologyIj.getNumCellsI());

      MeXTopologyI resultTopology = (MeXTopologyI)surfaceMeshNodes.getTopology();
      long numCells = resultTopology.getNumCells();
      long inputCellId = -1;
      long[] cellIj = new long[8];
      double[] v = new double[12];
      for(int i=0;i<numCells;i++) {
        long inputCellIdI = resultTopology.getInputCellIdI(i);
        if (inputCellId != inputCellIdI) {
          inputCellId = inputCellIdI;

          long cellI = ijIndexer.mod(inputCellId);
          long cellJ = ijIndexer.divide(inputCellId);
          SurfaceCellIj.getNodeIndices(cellI, cellJ, cellIj);
          SurfaceCellIj.getNodeCoords(cellIj, geometryIj, v);
          double[] center = new double[3];
          SurfaceCellIj.computeCenter(v, center);
          // One label per distinct input cell, read at (cellI, cellJ) and placed at the cell
          // center with no offset.
          displayNames.add(new DisplayName(stringSetIj.get(cellI, cellJ), center));
        }
      }
    }
    return displayNames;
  }
}
