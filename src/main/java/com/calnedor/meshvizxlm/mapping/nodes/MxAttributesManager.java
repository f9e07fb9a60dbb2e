/*
 * Gathers per-traversal inputs for mesh mapping nodes from the Inventor state: string sets, scalar
 * and vector sets, cell filters, and the mesh itself. The static lookups read the current state
 * elements and return null when nothing of the requested kind matches. getMeshInfo is the only
 * instance method. It keeps an MxMeshCache between calls, so callers can tell from the returned
 * Mesh flags whether the mesh or its cell range changed since the previous call.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.elements.MoCellFilterElement;
import com.calnedor.meshvizxlm.mapping.elements.MoMeshElement;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementI;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementIj;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementIjk;
import com.calnedor.meshvizxlm.mapping.elements.MoStringSetElement;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementI;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiStringSet;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetI;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;

public class MxAttributesManager {

  /**
   * Snapshot returned by getMeshInfo: two change flags, plus the mesh, its type and the begin/end
   * arrays read from the cache at that call.
   */
  protected static class Mesh
  {
    public boolean newMesh;
    public long[] begin;
    public boolean newCellRange;
    public long[] end;
    public MoMeshVizDataMapping.MeshType meshType;
    public MiMesh mesh;

    public Mesh() {}
  }

  /**
   * Kept across getMeshInfo calls. It is null until the first call and is replaced only when it is
   * missing or the state reports it invalid.
   */
  private MxMeshCache meshCache = null;


  /**
   * Scans the string set element from the highest index down, so when several IJK sets share the
   * binding the last one wins. The binding is compared by identity and null entries are skipped;
   * returns null if none matches.
   */
  public static  MiStringSetIjk findStringSetIjk(SoState state, DataBinding binding)
  {
    int num = MoStringSetElement.getNum(state);
    for (int i = num-1; i>=0; i--) {
      MiStringSet stringSet = MoStringSetElement.get(state, i);
      if (stringSet != null && stringSet instanceof MiStringSetIjk) {
        if (stringSet.getBinding() == binding) {
          return (MiStringSetIjk) stringSet;
        }
      }
    }
    return null;
  }

  public Mesh getMeshInfo(SoState state)
  {
    Mesh meshInfo = new Mesh();

    // Both flags are computed before the cache may be replaced, so they describe the old cache:
    // newMesh means there was no cache or a stale one, and newCellRange also covers an invalid
    // cache.
    meshInfo.newMesh = meshCache == null || meshCache.isStale(state);
    meshInfo.newCellRange = meshInfo.newMesh || !meshCache.isValid(state);

    // Only a missing or invalid cache is rebuilt; a stale but valid cache is kept, yet it is still
    // reported through newMesh.
    if (meshCache == null || !meshCache.isValid(state)) {
      meshCache = MxMeshCache.create(state);
    }

    meshInfo.mesh = meshCache.getMesh();
    meshInfo.meshType = meshCache.getMeshType();
    meshInfo.begin = meshCache.getBegins();
    meshInfo.end = meshCache.getEnds();

    return meshInfo;
  }

  /**
   * Same highest-index-first scan as findStringSetIjk, restricted to flat-indexed MiStringSetI
   * sets.
   */
  public static  MiStringSetI findStringSetI(SoState state, DataBinding binding)
  {
    int num = MoStringSetElement.getNum(state);
    for (int i = num-1; i>=0; i--) {
      MiStringSet stringSet = MoStringSetElement.get(state, i);
      if (stringSet != null && stringSet instanceof MiStringSetI) {
        if (stringSet.getBinding() == binding) {
          return (MiStringSetI)stringSet;
        }
      }
    }
    return null;
  }


  /**
   * Without a connected representation the vector set comes straight from the state element at
   * index. With one, only unstructured surface and line mesh types ask it for the set, and any
   * other mesh type yields null.
   */
  public static MiVec3dSetI getVec3dSetI(SoState state, int index) {
    MoMeshElement.ConnectedRepresentation connectedRepresentation = MoMeshElement.getConnectedRepresentation(state);
    MiVec3dSetI vector = null;
    if (connectedRepresentation.connectedRep == null) {
      vector = MoVec3SetElementI.get(state, index);
    }
    else {
      if (connectedRepresentation.meshType == MoMeshVizDataMapping.MeshType.SURFACE_MESH_UNSTRUCTURED
              || connectedRepresentation.meshType == MoMeshVizDataMapping.MeshType.LINE_MESH_UNSTRUCTURED) {
        vector = connectedRepresentation.connectedRep.getVectorSet(state, index);
      }
    }
    return vector;
  }

  public static MiCellFilterIj getCellFilterIj(SoState state)
  {
    MoCellFilterElement.CellFilter cellFilter = MoCellFilterElement.getCellFilter(state);
    if (cellFilter.cellFilterType == MoMeshVizDataMapping.CellFilterType.CELL_FILTER_IJ) {
      return (MiCellFilterIj) cellFilter.cellFilter;
    }
    return null;
  }

  public static MiCellFilterIjk getCellFilterIjk(SoState state)
  {
    MoCellFilterElement.CellFilter cellFilter = MoCellFilterElement.getCellFilter(state);
    if (cellFilter.cellFilterType == MoMeshVizDataMapping.CellFilterType.CELL_FILTER_IJK) {
      return (MiCellFilterIjk) cellFilter.cellFilter;
    }
    return null;
  }

  /**
   * Mirrors getVec3dSetI for scalars: a direct element lookup without a connected representation,
   * getScalarSet2 for unstructured surface or line types, and null otherwise.
   */
  public static MiScalardSetI getScalardSetI(SoState state, int index) {
    MoMeshElement.ConnectedRepresentation connectedRepresentation = MoMeshElement.getConnectedRepresentation(state);
    MiScalardSetI scalars = null;
    if (connectedRepresentation.connectedRep == null) {
      scalars = MoScalarSetElementI.get(state, index);
    }
    else {
      if (connectedRepresentation.meshType == MoMeshVizDataMapping.MeshType.SURFACE_MESH_UNSTRUCTURED
              || connectedRepresentation.meshType == MoMeshVizDataMapping.MeshType.LINE_MESH_UNSTRUCTURED) {
        scalars = connectedRepresentation.connectedRep.getScalarSet2(state, index);
      }
    }
    return scalars;
  }

  public static MiStringSetIj findStringSetIj(SoState state, DataBinding binding)
  {
    int num = MoStringSetElement.getNum(state);
    for (int i = num-1; i>=0; i--) {
      MiStringSet stringSet = MoStringSetElement.get(state, i);
      if (stringSet != null && stringSet instanceof MiStringSetIj) {
        if (stringSet.getBinding() == binding) {
          return (MiStringSetIj) stringSet;
        }
      }
    }
    return null;
  }

  public static MiCellFilterI getCellFilterI(SoState state)
  {
    MoCellFilterElement.CellFilter cellFilter = MoCellFilterElement.getCellFilter(state);
    if (cellFilter.cellFilterType == MoMeshVizDataMapping.CellFilterType.CELL_FILTER_I) {
      return (MiCellFilterI) cellFilter.cellFilter;
    }
    return null;
  }

  public static MiScalardSetIjk getScalardSetIjk(SoState state, int index) {
    MiScalardSetIjk scalar = MoScalarSetElementIjk.get(state, index);
    return scalar;
  }

  public static MiScalardSetIj getScalardSetIj(SoState state, int index) {
    MiScalardSetIj scalar = MoScalarSetElementIj.get(state, index);
    return scalar;
  }
}
