/*
 * Picks, at construction, the plane slice extractor that fits the volume mesh type, then sends
 * slicing and data extraction to it. Unstructured volumes use their own slicer field; both ijk
 * kinds share the inherited ijkExtractor field, which each method casts to the type it needs, and
 * meshType tells those two kinds apart. Data set extraction works on the slice produced before it,
 * so a slice call must come first. The data binding and the cell filter are read from the
 * traversal state at each call.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.slice.MiPlaneSliceExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiPlaneSliceExtractIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiPlaneSliceExtractUnstructured;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.elements.MoDataBindingElement;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementI;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementIjk;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementI;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementIjk;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import unnamed.MeshDetail;

/**
 * Runs the plane slice extractor that fits the mesh type for MoMeshPlaneSlice.
 */
public class MxPlaneSliceExtractorManager extends MxExtractorManager {

    /**
     * Non-null only for an unstructured volume mesh; every method tests this field first, so its
     * being set decides the unstructured route over the ijk one.
     */
    private MiPlaneSliceExtractUnstructured unstructuredSlicer;
    /**
     * Kept because both ijk kinds store their extractor in the same ijkExtractor field, so the
     * field alone can't tell them apart.
     */
    private MoMeshVizDataMapping.MeshType meshType;

    /**
     * @throws UnsupportedOperationException when the mesh is not a volume mesh.
     */
    public MxPlaneSliceExtractorManager(MiMesh volumeMesh, MoMeshVizDataMapping.MeshType mesh_type) throws UnsupportedOperationException {

        meshType = mesh_type;

        // Each supported type sets exactly one of the two extractor fields; surface, line and
        // undefined mesh types reach the default and throw, so no manager is built for them.
        switch (meshType) {
            case VOLUME_MESH_HEXAHEDRON_IJK:
                // The hexahedron ijk extractor goes into ijkExtractor too, like the vertex one
                // below; only meshType separates them later.
                ijkExtractor = MiPlaneSliceExtractHexahedronIjk.getNewInstance((MiVolumeMeshHexahedronIjk) volumeMesh);
                break;
            case VOLUME_MESH_VERTEX_HEXAHEDRON_IJK:
                ijkExtractor = MiPlaneSliceExtractIjk.getNewInstance((MiVolumeMeshVertexHexahedronIjk) volumeMesh);
                break;
            case VOLUME_MESH_UNSTRUCTURED:
                // Leaves ijkExtractor unset, so the ijk branches of the other methods are never
                // taken for this mesh.
                unstructuredSlicer = MiPlaneSliceExtractUnstructured
                        .getNewInstance((MiVolumeMeshUnstructured) volumeMesh);
                break;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public void setExtractorCallback(MiExtractorCallback callback) {
        // The unstructured slicer gets the callback directly; in every other case the call is left
        // to the base class.
        if (unstructuredSlicer != null) {
            unstructuredSlicer.setExtractorCallback(callback);
        }
        else {
            super.setExtractorCallback(callback);
        }
    }

    /**
     * Extracts on the last slice the vector set of the given id found in the state.
     * @return null when the state has no such vector set.
     */
    public MeXVec3dSetI getVec3Set(SoState state, int vec3SetId) throws Exception {
        // Unstructured meshes read a node or cell indexed vector set from the state; a missing set
        // gives null and no extraction.
        if (unstructuredSlicer != null) {
            MiVec3dSetI vec3Set = MoVec3SetElementI.get(state, vec3SetId);
            if (vec3Set != null) {
                return unstructuredSlicer.extractVec3Set(vec3Set);
            } else return null;
        }
        else if (ijkExtractor != null) {
            // For vertex hexahedron ijk meshes the vector set is always looked up as an ijk set,
            // whatever data binding the state holds.
            if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
                MiVec3dSetIjk vec3SetIjk = MoVec3SetElementIjk.get(state, vec3SetId);
                if (vec3SetIjk != null) {
                    return ((MiPlaneSliceExtractIjk)ijkExtractor).extractVec3Set(vec3SetIjk);
                }
            }
            else {
                MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);

                if (dataBinding == MoDataBinding.DataBinding.PER_CELL) {
                    MiVec3dSetIjk vec3SetIjk = MoVec3SetElementIjk.get(state, vec3SetId);
                    if (vec3SetIjk != null) {
                        return ((MiPlaneSliceExtractIjk)ijkExtractor).extractVec3Set(vec3SetIjk);
                    }
                } else if (dataBinding == MoDataBinding.DataBinding.PER_NODE) {
                    MiVec3dSetI vec3Set = MoVec3SetElementI.get(state, vec3SetId);
                    if (vec3Set != null) {
                        return ((MiPlaneSliceExtractHexahedronIjk)ijkExtractor).extractVec3Set(vec3Set);
                    }
                } else throw new Exception(MoMeshVizDataMapping.getMessage(""));
            }
        }

        // Reached when an ijk branch finds no matching set in the state, or when neither extractor
        // field is set.
        return null;
    }

    /**
     * Extracts on the last slice the scalar set of the given id found in the state.
     * @return null when the state has no such scalar set.
     */
    public MeXScalardSetI getScalarSet(SoState state, int dataId) throws Exception {
        // Same routing as getVec3Set, applied to scalar sets: unstructured first, then vertex ijk,
        // then hexahedron ijk chosen by binding.
        if (unstructuredSlicer != null) {
            MiScalardSetI scalarSet = MoScalarSetElementI.get(state, dataId);
            if (scalarSet != null) {
                return unstructuredSlicer.extractScalarSet(scalarSet);
            } else return null;
        }
        else if (ijkExtractor != null) {
            if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
                MiScalardSetIjk scalarSet = MoScalarSetElementIjk.get(state, dataId);
                if (scalarSet != null) {
                    return ((MiPlaneSliceExtractIjk)ijkExtractor).extractScalarSet(scalarSet);
                }
            }
            else {
                // As for vectors, AUTO or any binding other than PER_CELL and PER_NODE throws
                // instead of returning null.
                MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);

                if (dataBinding == MoDataBinding.DataBinding.PER_CELL) {
                    MiScalardSetIjk scalarSet = MoScalarSetElementIjk.get(state, dataId);
                    if (scalarSet != null) {
                        return ((MiPlaneSliceExtractIjk)ijkExtractor).extractScalarSet(scalarSet);
                    }
                } else if (dataBinding == MoDataBinding.DataBinding.PER_NODE) {
                    MiScalardSetI scalarSet = MoScalarSetElementI.get(state, dataId);
                    if (scalarSet != null) {
                        return ((MiPlaneSliceExtractHexahedronIjk)ijkExtractor).extractScalarSet(scalarSet);
                    }
                } else throw new Exception(MoMeshVizDataMapping.getMessage(""));
            }
        }

        // Null here means no matching scalar set was found for the ijk mesh.
        return null;
    }

    /**
     * Extracts on the last slice the scalar set held by the given scalar set node or, when there
     * is none, the one of the given id found in the state. The set is recorded in meshHandle.
     */
    public MeXScalardSetI getScalarSetFor(SoState state, SoNode scalarSetNode, int colorScalarSetId, MeshDetail meshHandle) throws Exception {
        // Same routing as getScalarSet, but the set comes from the MoMeshRepresentation helpers,
        // which take the given node before the state id and record the set in meshHandle.
        if (unstructuredSlicer != null) {
            MiScalardSetI scalarSet = MoMeshRepresentation.getScalarSetI(state, scalarSetNode, colorScalarSetId, meshHandle);
            if (scalarSet != null) {
                return unstructuredSlicer.extractScalarSet(scalarSet);
            }
            else return null;
        }
        else if (ijkExtractor != null) {
            if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
                MiScalardSetIjk scalarSet = MoMeshRepresentation.getScalarSetIjk(state, scalarSetNode, colorScalarSetId, meshHandle);
                if (scalarSet != null) {
                    return ((MiPlaneSliceExtractIjk)ijkExtractor).extractScalarSet(scalarSet);
                }
            }
            else {
                // The binding is read from the state even when the set itself comes from the node,
                // so the node's set must fit the binding in the state.
                MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);

                if (dataBinding == MoDataBinding.DataBinding.PER_CELL) {
                    MiScalardSetIjk scalarSet = MoMeshRepresentation.getScalarSetIjk(state, scalarSetNode, colorScalarSetId, meshHandle);
                    if (scalarSet != null) {
                        return ((MiPlaneSliceExtractIjk)ijkExtractor).extractScalarSet(scalarSet);
                    }
                } else if (dataBinding == MoDataBinding.DataBinding.PER_NODE) {
                    MiScalardSetI scalarSet = MoMeshRepresentation.getScalarSetI(state, scalarSetNode, colorScalarSetId, meshHandle);
                    if (scalarSet != null) {
                        return ((MiPlaneSliceExtractHexahedronIjk)ijkExtractor).extractScalarSet(scalarSet);
                    }
                } else throw new Exception(MoMeshVizDataMapping.getMessage(""));
            }
        }
        // Reached when no set is found on the node or in the state for an ijk mesh.
        return null;
    }

    /**
     * Extracts the slice of the plane of the given normal and distance from the origin as a
     * surface, keeping the cells accepted by the cell filter found in the state.
     */
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell,
            MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,
            MeXGeometryI> sliceSurface(SoState state, SbVec3d normal, double distance) throws Exception {

        if (unstructuredSlicer != null) {
            // The cell filter is fetched from the state on each call, so a change of filter only
            // shows on the next slice.
            MiCellFilterI filter = MxAttributesManager.getCellFilterI(state);
            return unstructuredSlicer.extractSlice(normal, distance, filter);
        }
        else if (ijkExtractor != null) {
            // Both ijk kinds slice through the same cast and take an ijk cell filter, whatever
            // meshType says.
            MiCellFilterIjk filter = MxAttributesManager.getCellFilterIjk(state);
            return ((MiPlaneSliceExtractIjk)ijkExtractor).extractSlice(normal, distance, filter);
        }
        else return null;
    }

    /**
     * Extracts the outline of the slice of the plane of the given normal and distance from the
     * origin as lines, keeping the cells accepted by the cell filter found in the state.
     * @return null when the extractor has no line slice (ijk meshes).
     */
    public MeXLineMeshUnstructured<MeXLineCell,
            MeXLineTopologyExplicitI<MeXLineCell>,
            MeXGeometryI> sliceLines(SoState state, SbVec3d normal, double distance) throws Exception {

        // Only the unstructured slicer offers line slices; ijk meshes get null.
        if (unstructuredSlicer != null) {
            MiCellFilterI filter = MxAttributesManager.getCellFilterI(state);
            return unstructuredSlicer.extractLineSlice(normal, distance, filter);
        }
        else return null;
    }

    /**
     * Tests meshType, not the field, so a vertex hexahedron ijk manager returns null here even
     * though ijkExtractor is set.
     */
    public MiPlaneSliceExtractHexahedronIjk getHexahedronIjkExtractor() {
        if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_HEXAHEDRON_IJK) {
            return (MiPlaneSliceExtractHexahedronIjk)ijkExtractor;
        } else return null;
    }

    /**
     * Returns the shared ijk field for both ijk kinds, cast to the vertex ijk extractor type; null
     * for unstructured meshes.
     */
    public MiPlaneSliceExtractIjk getIjkExtractor() {
        if (ijkExtractor != null) {
            return (MiPlaneSliceExtractIjk)ijkExtractor;
        } else return null;
    }

    /**
     * Null for both ijk mesh kinds, as the constructor sets this field only for unstructured
     * volumes.
     */
    public MiPlaneSliceExtractUnstructured getUnstructuredExtractor() {
        return unstructuredSlicer;
    }

}
