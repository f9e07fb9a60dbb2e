/*
 * Wraps a cylinder slice extractor chosen once, from the mesh type, at construction. For the two
 * hexahedron IJK types it is an IJK slicer stored in the inherited ijkExtractor field; for
 * unstructured meshes it is a separate unstructured slicer. Each extract method branches on which
 * slicer is set and then, for IJK meshes, on the mesh type and the state's data binding, to pick
 * the matching data-set lookup and the slicer view that takes it. A missing data set yields null,
 * while an unknown binding on a hexahedron IJK mesh throws. extractSlice computes the slice
 * itself, with the cell filter taken from the state.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.slice.MiCylinderSliceExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiCylinderSliceExtractIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiCylinderSliceExtractUnstructured;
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
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import unnamed.ElementRegistry;
import unnamed.MeshDetail;

public class MxCylinderSliceExtractorManager extends MxExtractorManager {

    /**
     * Set only for unstructured volume meshes; when non-null, every method uses it and ignores
     * ijkExtractor.
     */
    private MiCylinderSliceExtractUnstructured unstructuredSlicer;
    /**
     * Tells the two IJK mesh types apart later, since both store their slicer in the same field.
     */
    private MoMeshVizDataMapping.MeshType meshType;

    public MxCylinderSliceExtractorManager(MiMesh volumeMesh, MoMeshVizDataMapping.MeshType mesh_type) throws UnsupportedOperationException {

        meshType = mesh_type;

        // Only one slicer is created per mesh type, and any other type throws
        // UnsupportedOperationException, so no manager is built for other types.
        switch (meshType) {
            case VOLUME_MESH_HEXAHEDRON_IJK:
                ijkExtractor = (MiCylinderSliceExtractHexahedronIjk.getNewInstance((MiVolumeMeshHexahedronIjk) volumeMesh));
                break;
            case VOLUME_MESH_VERTEX_HEXAHEDRON_IJK:
                ijkExtractor = (MiCylinderSliceExtractIjk.getNewInstance((MiVolumeMeshVertexHexahedronIjk) volumeMesh));
                break;
            case VOLUME_MESH_UNSTRUCTURED:
                unstructuredSlicer = MiCylinderSliceExtractUnstructured
                        .getNewInstance((MiVolumeMeshUnstructured) volumeMesh);
                break;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public void setExtractorCallback(MiExtractorCallback callback) {
        // The callback goes straight to the unstructured slicer; otherwise the base class
        // implementation is used.
        if (unstructuredSlicer != null) {
            unstructuredSlicer.setExtractorCallback(callback);
        }
        else {
            super.setExtractorCallback(callback);
        }
    }

    public MeXVec3dSetI extractVectorSet(SoState state, int elementId) throws Exception {
        // Unstructured meshes read an I-indexed vector set, and a missing set returns null.
        if (unstructuredSlicer != null) {
            MiVec3dSetI vec3Set = MoVec3SetElementI.get(state, elementId);
            if (vec3Set != null) {
                return unstructuredSlicer.extractVec3Set(vec3Set);
            } else return null;
        }
        else if (ijkExtractor != null) {
            // Vertex-hexahedron meshes read an IJK-indexed vector set whatever the binding.
            if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
                MiVec3dSetIjk vec3SetIjk = MoVec3SetElementIjk.get(state, elementId);
                if (vec3SetIjk != null) {
                    return ((MiCylinderSliceExtractIjk)ijkExtractor).extractVec3Set(vec3SetIjk);
                }
            }
            else {
                // Hexahedron IJK meshes choose by binding. Per-cell data is IJK-indexed and goes
                // through the MiCylinderSliceExtractIjk view; per-node data is I-indexed and goes
                // through the MiCylinderSliceExtractHexahedronIjk view. Any other binding throws.
                MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);

                if (dataBinding == MoDataBinding.DataBinding.PER_CELL) {
                    MiVec3dSetIjk vec3SetIjk = MoVec3SetElementIjk.get(state, elementId);
                    if (vec3SetIjk != null) {
                        return ((MiCylinderSliceExtractIjk)ijkExtractor).extractVec3Set(vec3SetIjk);
                    }
                } else if (dataBinding == MoDataBinding.DataBinding.PER_NODE) {
                    MiVec3dSetI vec3Set = MoVec3SetElementI.get(state, elementId);
                    if (vec3Set != null) {
                        return ((MiCylinderSliceExtractHexahedronIjk)ijkExtractor).extractVec3Set(vec3Set);
                    }
                } else throw new Exception(MoMeshVizDataMapping.decodeString(""));
            }
        }

        // Reached when the wanted set is absent for an IJK mesh, or when neither slicer exists.
        return null;
    }

    /**
     * Uses the same dispatch as extractVectorSet, applied to scalar sets.
     */
    public MeXScalardSetI extractScalarSet(SoState state, int elementId) throws Exception {
        if (unstructuredSlicer != null) {
            MiScalardSetI scalarSet = MoScalarSetElementI.get(state, elementId);
            if (scalarSet != null) {
                return unstructuredSlicer.extractScalarSet(scalarSet);
            } else return null;
        }
        else if (ijkExtractor != null) {
            if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
                MiScalardSetIjk scalarSet = MoScalarSetElementIjk.get(state, elementId);
                if (scalarSet != null) {
                    return ((MiCylinderSliceExtractIjk)ijkExtractor).extractScalarSet(scalarSet);
                }
            }
            else {
                MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);

                if (dataBinding == MoDataBinding.DataBinding.PER_CELL) {
                    MiScalardSetIjk scalarSet = MoScalarSetElementIjk.get(state, elementId);
                    if (scalarSet != null) {
                        return ((MiCylinderSliceExtractIjk)ijkExtractor).extractScalarSet(scalarSet);
                    }
                } else if (dataBinding == MoDataBinding.DataBinding.PER_NODE) {
                    MiScalardSetI scalarSet = MoScalarSetElementI.get(state, elementId);
                    if (scalarSet != null) {
                        return ((MiCylinderSliceExtractHexahedronIjk)ijkExtractor).extractScalarSet(scalarSet);
                    }
                } else throw new Exception(ElementRegistry.decodeString(""));
            }
        }

        return null;
    }

    /**
     * Works like extractScalarSet, except that the set is read from the given node, field and
     * detail through MoMeshRepresentation instead of from a state element.
     */
    public MeXScalardSetI extractScalarSetFromNode(SoState state, SoNode node, int field, MeshDetail detail) throws Exception {
        if (unstructuredSlicer != null) {
            MiScalardSetI scalarSet = MoMeshRepresentation.getScalarSetI(state, node, field, detail);
            if (scalarSet != null) {
                return unstructuredSlicer.extractScalarSet(scalarSet);
            }
            else return null;
        }
        else if (ijkExtractor != null) {
            if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
                MiScalardSetIjk scalarSet = MoMeshRepresentation.getScalarSetIjk(state, node, field, detail);
                if (scalarSet != null) {
                    return ((MiCylinderSliceExtractIjk)ijkExtractor).extractScalarSet(scalarSet);
                }
            }
            else {
                // The binding still comes from the state, even though the data comes from the
                // node.
                MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);

                if (dataBinding == MoDataBinding.DataBinding.PER_CELL) {
                    MiScalardSetIjk scalarSet = MoMeshRepresentation.getScalarSetIjk(state, node, field, detail);
                    if (scalarSet != null) {
                        return ((MiCylinderSliceExtractIjk)ijkExtractor).extractScalarSet(scalarSet);
                    }
                } else if (dataBinding == MoDataBinding.DataBinding.PER_NODE) {
                    MiScalardSetI scalarSet = MoMeshRepresentation.getScalarSetI(state, node, field, detail);
                    if (scalarSet != null) {
                        return ((MiCylinderSliceExtractHexahedronIjk)ijkExtractor).extractScalarSet(scalarSet);
                    }
                } else throw new Exception(MoMeshVizDataMapping.decodeString(""));
            }
        }
        return null;
    }

    public MeXSurfaceMeshUnstructured<MeXSurfaceCell,
            MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,
            MeXGeometryI> extractSlice(SoState state,
                                        SbVec3d point,
                                        double radius,
                                        SbVec3d direction) {

        if (unstructuredSlicer != null) {
            MiCellFilterI filter = MxAttributesManager.getCellFilterI(state);
            return unstructuredSlicer.extractSlice(point, radius, direction, filter);
        }
        else if (ijkExtractor != null) {
            MiCellFilterIjk filter = MxAttributesManager.getCellFilterIjk(state);
            // Both IJK mesh types go through the MiCylinderSliceExtractIjk view here.
            return ((MiCylinderSliceExtractIjk)ijkExtractor).extractSlice(point, radius, direction, filter);
        }
        else return null;
    }

    /**
     * Returns the IJK slicer cast to the hexahedron type, or null for unstructured meshes.
     */
    public MiCylinderSliceExtractHexahedronIjk getHexahedronSlicer() {
        if (ijkExtractor != null) {
            return (MiCylinderSliceExtractHexahedronIjk)ijkExtractor;
        } else return null;
    }

    /**
     * Returns the IJK slicer cast to the IJK type, or null for unstructured meshes.
     */
    public MiCylinderSliceExtractIjk getIjkSlicer() {
        if (ijkExtractor != null) {
            return (MiCylinderSliceExtractIjk)ijkExtractor;
        } else return null;
    }

    /**
     * Null for both IJK mesh types.
     */
    public MiCylinderSliceExtractUnstructured getUnstructuredSlicer() {
        return unstructuredSlicer;
    }

}
