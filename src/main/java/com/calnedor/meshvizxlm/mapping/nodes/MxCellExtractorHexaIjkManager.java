/*
 * Handles a hexahedral IJK volume mesh for cell extraction and labelling. Data extraction is
 * routed by the data binding found in the state. Per-cell requests go to the superclass, per-node
 * requests fetch a flat-indexed set and pass it to the hexahedron extractor created in the
 * constructor, and any other binding throws. The getDisplayNames overloads walk the cells of the
 * mesh from extractMesh, turn each new input cell id into (i, j, k) and gather that cell's nodes.
 * They then either label the cell center from an IJK string set or label each node, pushed
 * outward, from a flat string set.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractHexahedronIjk;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.details.MoMeshRepresentationDetail;
import com.calnedor.meshvizxlm.mapping.elements.MoDataBindingElement;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementI;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementI;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiStringSet;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetI;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.ArrayList;
import java.util.List;

import unnamed.HexCell;
import unnamed.IjkIndexer;
import unnamed.MeshDetail;

public class MxCellExtractorHexaIjkManager<T extends MiHexahedronTopologyExplicitIjk, G extends MiGeometryI> extends MxCellExtractorIjkManager {

  /**
   * Supplies the topology and geometry for labels and is the mesh the extractor is built on; it is
   * set only by the constructor.
   */
  private MiVolumeMeshHexahedronIjk<T, G> volumeMesh;

  /**
   * Per-node data is fetched as a flat-indexed MiScalardSetI and resampled by the hexahedron
   * extractor. Returns null when none is found for the port, and any binding other than per-cell
   * or per-node throws.
   */
  @Override
  public MeXScalardSetI extractScalarSetFromNode(SoState state, SoNode node, int portIndex, MeshDetail meshDetail) throws Exception {
    MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
    if (dataBinding == MoDataBinding.DataBinding.PER_CELL) {
      return super.extractScalarSetFromNode(state, node, portIndex, meshDetail);
    }
    else if (dataBinding == MoDataBinding.DataBinding.PER_NODE) {
      MiScalardSetI scalardSet = MoMeshRepresentation.getScalarSetI(state, node, portIndex, meshDetail);
      if (scalardSet != null) {
        return ((MiCellExtractHexahedronIjk)ijkExtractor).extractScalarSet(scalardSet);
      }
    }
    else {
      throw new Exception(MoMeshVizDataMapping.resolveMessage(""));
    }
    return null;
  }

  @Override
  public List<DisplayName> getDisplayNames(MiStringSet stringSet) {
    MeXSurfaceMeshUnstructured surfaceMeshNodes = extractMesh();
    List<DisplayName> displayNames = new ArrayList<DisplayName>();

    if (surfaceMeshNodes != null) {
      MiStringSetIjk stringSetIjk = null;
      // A null string set falls back to DefaultStringSetIjk; otherwise the argument must be an
      // MiStringSetIjk or the cast throws ClassCastException.
      if (stringSet == null) {
        stringSetIjk = new DefaultStringSetIjk();
      } else {
        stringSetIjk = (MiStringSetIjk)stringSet;
      }

      MiHexahedronTopologyExplicitIjk topologyIjk = volumeMesh.getTopology();
      MiGeometryI geometryI = volumeMesh.getGeometry();
      IjkIndexer ijkIndexer = new IjkIndexer(topologyIjk.getNumCellsI(), topologyIjk.getNumCellsJ());

      MeXTopologyI resultTopology = (MeXTopologyI)surfaceMeshNodes.getTopology();
      long numCells = resultTopology.getNumCells();
      // Only a change of input cell id starts a new label, so consecutive extracted cells from one
      // hexahedron share it; -1 lets the first one through.
      long inputCellId = -1;
      HexCell hexahedronTopology = new HexCell();
      int[] cellIjk = new int[3];
      for(int i=0;i<numCells;i++) {
        long inputCellIdI = resultTopology.getInputCellIdI(i);
        if (inputCellId != inputCellIdI) {
          inputCellId = inputCellIdI;

          ijkIndexer.indexToCoords(inputCellId, cellIjk);

          hexahedronTopology.gatherNodesAt(topologyIjk, cellIjk);
          double[] center = hexahedronTopology.getCenter(geometryI);
          // Per-cell labels are read with the cell's IJK indices and placed at its center.
          displayNames.add(new DisplayName(stringSetIjk.get(cellIjk[0], cellIjk[1], cellIjk[2]), center));
        }
      }
    }
    return displayNames;
  }

  /**
   * Per-node string sets are looked up as flat-indexed sets to match addDisplayNames, which reads
   * them by node id.
   */
  @Override
  public MiStringSet getPerNodeStringSet(SoState state) {
    return MxAttributesManager.findStringSetI(state, DataBinding.PER_NODE);
  }


  /**
   * Same binding routing as extractScalarSetFromNode, except that the per-node set is taken from
   * the state element at index rather than from a node port.
   */
  @Override
  public MeXScalardSetI extractScalarSet(SoState state, int index) throws Exception {
    MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
    if (dataBinding == MoDataBinding.DataBinding.PER_CELL) {
      return super.extractScalarSet(state, index);
    }
    else if (dataBinding == MoDataBinding.DataBinding.PER_NODE) {
      MiScalardSetI scalardSetI = MoScalarSetElementI.get(state, index);
      if (scalardSetI != null) {
        return ((MiCellExtractHexahedronIjk)ijkExtractor).extractScalarSet(scalardSetI);
      }
    }
    else {
      throw new Exception(MoMeshRepresentationDetail.resolveText(""));
    }
    return null;
  }

  /**
   * Adds one label per hexahedron node, read by the node's flat id. Each label lies on the ray
   * from the center through the node, at vScale times the node's distance plus h. For example,
   * node distance 3, vScale 1 and h 0.6 give k = 1.2 and a label 3.6 from the center.
   */
  private void addDisplayNames(HexCell cell, double h, double vScale, MiStringSetI stringSet, List<DisplayName> displayNames) {

    MiGeometryI geometryI = volumeMesh.getGeometry();
    double[] center = cell.getCenter(geometryI);
    for (int n = 0; n < 8; n++) {
      long idNode = cell.getNodeIndex(n);
      double[] p = geometryI.getCoord(idNode);
      double dx = p[0] - center[0];
      double dy = p[1] - center[1];
      double dz = p[2] - center[2];
      double k = vScale + h / Math.sqrt(dx * dx + dy * dy + dz * dz);
      double pX = dx * k;
      double pY = dy * k;
      double pZ = dz * k;
      double[] pos = new double[] {pX + center[0], pY + center[1], pZ + center[2]};
      displayNames.add(new DisplayName(stringSet.get(idNode), pos));
    }
  }

  @Override
  public List<DisplayName> getDisplayNames(MiStringSet stringSet, float h, boolean scale, double hScale) {
    MeXSurfaceMeshUnstructured surfaceMeshNodes = extractMesh();
    List<DisplayName> displayNames = new ArrayList<DisplayName>();

    if (surfaceMeshNodes != null) {
      MiStringSetI stringSetI = null;
      if (stringSet == null) {
        // A null string set falls back to DefaultStringSetI; a non-null argument must be an
        // MiStringSetI, matching getPerNodeStringSet.
        stringSetI = new DefaultStringSetI();
      } else {
        stringSetI = (MiStringSetI)stringSet;
      }

      MiHexahedronTopologyExplicitIjk topologyIjk = volumeMesh.getTopology();
      MiGeometryI geometryI = volumeMesh.getGeometry();
      IjkIndexer ijkIndexer = new IjkIndexer(topologyIjk.getNumCellsI(), topologyIjk.getNumCellsJ());

      MeXTopologyI resultTopology = (MeXTopologyI)surfaceMeshNodes.getTopology();
      long numCells = resultTopology.getNumCells();
      long inputCellId = -1;
      HexCell cell = new HexCell();
      int[] cellIjk = new int[3];
      for(int i=0;i<numCells;i++) {
        long inputCellIdI = resultTopology.getInputCellIdI(i);
        if (inputCellId != inputCellIdI) {
          inputCellId = inputCellIdI;

          ijkIndexer.indexToCoords(inputCellId, cellIjk);

          cell.gatherNodesAt(topologyIjk, cellIjk);


          double hCell = 0;
          // With scale on, h is multiplied by the cell's longest edge, so the outward offset grows
          // with cell size.
          if (scale)
            hCell = h*cell.getLongestEdge(geometryI);
          else
            hCell = h;

          addDisplayNames(cell, hCell, hScale, stringSetI, displayNames);

        }
      }
    }
    return displayNames;
  }


  public MxCellExtractorHexaIjkManager(MiVolumeMeshHexahedronIjk<T, G> volumeMesh) {
    this.volumeMesh = volumeMesh;
    // The extractor is stored in the inherited ijkExtractor field and later cast back to
    // MiCellExtractHexahedronIjk for per-node data.
    this.ijkExtractor = MiCellExtractHexahedronIjk.getNewInstance(volumeMesh);

  }

  /**
   * Vector counterpart of extractScalarSet: per-cell goes to the superclass, per-node resamples
   * the indexed MiVec3dSetI, a missing set gives null, and other bindings throw.
   */
  @Override
  public MeXVec3dSetI extractVec3Set2(SoState state, int index) throws Exception {
    MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
    if (dataBinding == MoDataBinding.DataBinding.PER_CELL) {
      return super.extractVec3Set2(state, index);
    }
    else if (dataBinding == MoDataBinding.DataBinding.PER_NODE) {
      MiVec3dSetI vec3dSetI = MoVec3SetElementI.get(state, index);
      if (vec3dSetI != null) {
        return ((MiCellExtractHexahedronIjk)ijkExtractor).extractVec3Set(vec3dSetI);
      }
    }
    else {
      throw new Exception(MoMeshVizDataMapping.resolveMessage(""));
    }
    return null;

  }
}
