package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractIj;
import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractIjk;
import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractUnstructured;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.details.MoMeshDetail;
import com.calnedor.meshvizxlm.mapping.elements.MoDataBindingElement;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementI;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementIj;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementIjk;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementI;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementIj;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementIjk;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

import unnamed.HexOutlineExtractor;
import unnamed.IjkOutlineExtractor;
import unnamed.MeshDetail;

/**
 * The extractor fields are inherited rather than declared here. Both IJK volume mesh types share
 * the ijk field, so the mesh type is the only thing that tells them apart.
 */
public class MxOutlineExtractorManager extends MxExtractorManager {

    /**
     * Set once in the constructor. It is read only to separate vertex hexahedron IJK meshes from
     * hexahedron IJK meshes, since both store their extractor in the same field.
     */
    private MoMeshVizDataMapping.MeshType meshType;

    /**
     * The mesh is cast to the interface that matches t, so a mesh that does not match t fails here
     * with a ClassCastException and not later.
     */
    public MxOutlineExtractorManager(MiMesh mesh, MoMeshVizDataMapping.MeshType t) throws UnsupportedOperationException {
        meshType = t;
        // Unstructured volume and unstructured surface meshes share the unstructured field and are
        // handled the same way from here on.
        switch (t) {
            case VOLUME_MESH_UNSTRUCTURED:
                unstructuredExtractor = MiOutlineExtractUnstructured.getNewInstance((MiVolumeMeshUnstructured)mesh);
                break;
            case VOLUME_MESH_HEXAHEDRON_IJK:
                ijkExtractor = MiOutlineExtractHexahedronIjk.getNewInstance((MiVolumeMeshHexahedronIjk)mesh);
                break;
            case VOLUME_MESH_VERTEX_HEXAHEDRON_IJK:
                ijkExtractor = MiOutlineExtractIjk.getNewInstance((MiVolumeMeshVertexHexahedronIjk) mesh);
                break;
            case SURFACE_MESH_CURVILINEAR:
                ijExtractor = MiOutlineExtractIj.getNewInstance((MiSurfaceMeshCurvilinear)mesh);
                break;
            case SURFACE_MESH_UNSTRUCTURED:
                unstructuredExtractor = MiOutlineExtractUnstructured.getNewInstance((MiSurfaceMeshUnstructured)mesh);
                break;
            // Any other mesh type gets no extractor, and construction fails.
            default: throw new UnsupportedOperationException();
        }
    }

    /**
     * Reads the vector set at the given index from the state element whose indexing matches the
     * extractor, then extracts it onto the outline. Returns null when no set is stored at that
     * index or no extractor field is set.
     */
    public MeXVec3dSetI getVec3Set(SoState state, int index) throws Exception {
        if(unstructuredExtractor != null) {
            MiVec3dSetI s = MoVec3SetElementI.get(state, index);
            if( s != null ) {
                return ((MiOutlineExtractUnstructured)unstructuredExtractor).extractVec3Set(s);
            }
        } else if (ijkExtractor != null ) {
            // A vertex hexahedron IJK mesh takes an IJK indexed set whatever the data binding is.
            if( meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK ) {
                MiVec3dSetIjk s = MoVec3SetElementIjk.get(state, index);
                if( s != null ) {
                    return ((MiOutlineExtractIjk)ijkExtractor).extractVec3Set(s);
                }
            } else {
                // Hexahedron IJK meshes: per-cell data is IJK indexed, per-node data is I indexed
                MoDataBinding.DataBinding binding = MoDataBindingElement.getDataBinding(state);
                if( binding == MoDataBinding.DataBinding.PER_CELL) {
                    MiVec3dSetIjk s = MoVec3SetElementIjk.get(state, index);
                    if ( s != null ) {
                        return ((MiOutlineExtractIjk)ijkExtractor).extractVec3Set(s);
                    }
                } else if( binding == MoDataBinding.DataBinding.PER_NODE ) {
                    MiVec3dSetI s = MoVec3SetElementI.get(state, index);
                    if( s!= null ) {
                        return ((MiOutlineExtractHexahedronIjk)ijkExtractor).extractVec3Set(s);
                    }
                } else {
                    // Any binding other than per-cell or per-node throws instead of returning
                    // null, so callers can tell an unsupported binding apart from a missing set.
                    throw new Exception(MoMeshDetail.l(""));
                }
            }
        } else if ( ijExtractor != null ) {
            MiVec3dSetIj s = MoVec3SetElementIj.get(state, index);
            if( s != null ) {
                return ((MiOutlineExtractIj)ijExtractor).extractVec3Set(s);
            }
        }
        // Also reached when a set was expected but the state held none at this index.
        return null;
    }

    /**
     * Shared end point for the scalar lookups below. It casts the generic data set to the shape
     * the active extractor accepts, so a set of the wrong shape raises a ClassCastException,
     * except on hexahedron IJK meshes.
     */
    public MeXScalardSetI getScalarSet(MiDataSet d) throws Exception {
        // A null set gives null without touching any extractor, so callers can pass lookup results
        // straight through.
        if(d==null) { return null; }
        if(unstructuredExtractor != null) {
            return ((MiOutlineExtractUnstructured)unstructuredExtractor).extractScalarSet((MiScalardSetI) d);
        } else if ( ijExtractor != null ) {
            return ((MiOutlineExtractIj)ijExtractor).extractScalarSet((MiScalardSetIj) d);
        } else if ( ijkExtractor != null ) {
            if( meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK ) {
                return ((MiOutlineExtractIjk)ijkExtractor).extractScalarSet((MiScalardSetIjk)d);
            } else if ( d instanceof MiScalardSetIjk ) {
                return ((MiOutlineExtractIjk)ijkExtractor).extractScalarSet((MiScalardSetIjk)d);
            } else if ( d instanceof MiScalardSetI) {
                return ((MiOutlineExtractHexahedronIjk)ijkExtractor).extractScalarSet((MiScalardSetI)d);
            }
        }
        return null;
    }

    /**
     * Fetches the scalar set through the representation node and mesh detail, picking the index
     * shape by the same rules as getVec3Set, then hands it to getScalarSet for extraction.
     */
    public MeXScalardSetI getScalarSetFor(SoState state, SoNode node, int index, MeshDetail detail) throws Exception {
        if( unstructuredExtractor != null) {
            MiScalardSetI d = MoMeshRepresentation.getScalarSetI(state, node, index, detail);
            return getScalarSet(d);
        } else if ( ijExtractor != null ) {
            MiScalardSetIj d =  MoMeshRepresentation.getScalarSetIj(state, node, index, detail);
            return getScalarSet(d);
        } else if ( ijkExtractor != null) {
            if( meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK ) {
                MiScalardSetIjk d = MoMeshRepresentation.getScalarSetIjk(state, node, index, detail);
                return getScalarSet(d);
            }
            // Only hexahedron IJK meshes get this far, so the binding is read only when it can
            // change the result.
            MoDataBinding.DataBinding bindingType = MoDataBindingElement.getDataBinding(state);
            if( bindingType == MoDataBinding.DataBinding.PER_CELL ) {
                MiScalardSetIjk d = MoMeshRepresentation.getScalarSetIjk(state, node, index, detail);
                return getScalarSet(d);
            } else if( bindingType == MoDataBinding.DataBinding.PER_NODE) {
                MiScalardSetI d = MoMeshRepresentation.getScalarSetI(state, node, index, detail);
                return getScalarSet(d);
            } else {
                // As in getVec3Set, an unsupported binding fails with an exception.
                throw new Exception(MoMeshDetail.l(""));
            }
        } else {
            return null;
        }
    }

    /**
     * Selects the set the same way as getScalarSetFor but returns it unextracted, for callers that
     * need the mesh-side data itself. Returns null when no extractor field is set.
     */
    public MiDataSet getDataSet(SoState state, SoNode node, int index, MeshDetail detail) throws Exception {
        if ( unstructuredExtractor != null ) {
            return MoMeshRepresentation.getScalarSetI(state, node, index, detail);
        } else if ( ijExtractor != null ) {
            return MoMeshRepresentation.getScalarSetIj(state, node, index, detail);
        } else if ( ijkExtractor != null ) {
            if( meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK ) {
                return MoMeshRepresentation.getScalarSetIjk(state, node, index, detail);
            }
            MoDataBinding.DataBinding bindingType= MoDataBindingElement.getDataBinding(state);
            if( bindingType == MoDataBinding.DataBinding.PER_CELL ) {
                return MoMeshRepresentation.getScalarSetIjk(state, node, index, detail);
            } else if ( bindingType == MoDataBinding.DataBinding.PER_NODE ) {
                return MoMeshRepresentation.getScalarSetI(state, node, index, detail);
            } else {
                throw new Exception(MoMeshVizDataMapping.l(""));
            }
        } else {
            return null;
        }
    }

    /**
     * Returns the cell filter whose indexing matches the active extractor, or null when none is
     * set. Its result is meant to be passed to getOutline, which casts it to the same shape.
     */
    public MiCellFilter getCellFilter(SoState state) throws Exception {
        MiCellFilter cellFilter = null;
        // The I, IJK and IJ filter lookups line up with the casts in getOutline.
        if ( unstructuredExtractor != null ) {
            cellFilter = MxAttributesManager.getCellFilterI(state);
        } else if ( ijkExtractor != null ) {
            cellFilter = MxAttributesManager.getCellFilterIjk(state);
        } else if ( ijExtractor != null ) {
            cellFilter = MxAttributesManager.getCellFilterIj(state);
        }
        return cellFilter;
    }

    /**
     * Like getScalarSetFor, but reads the set from the scalar set state elements at the given
     * index and not through a representation node.
     */
    public MeXScalardSetI getScalarSetFromElement(SoState state, int index) throws Exception {
        if(unstructuredExtractor != null) {
            MiScalardSetI d = MoScalarSetElementI.get(state, index);
            return getScalarSet(d);
        } else if ( ijExtractor != null ) {
            MiScalardSetIj d = MoScalarSetElementIj.get(state, index);
            return getScalarSet(d);
        } else if ( ijkExtractor != null) {
            // Vertex meshes skip the binding check, as in the other lookups.
            if( meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK ) {
                MiScalardSetIjk d =MoScalarSetElementIjk.get(state, index);
                return getScalarSet(d);
            }
            MoDataBinding.DataBinding bindingType = MoDataBindingElement.getDataBinding(state);
            if( bindingType == MoDataBinding.DataBinding.PER_CELL ) {
                MiScalardSetIjk d =MoScalarSetElementIjk.get(state, index);
                return getScalarSet(d);
            } else if( bindingType == MoDataBinding.DataBinding.PER_NODE ) {
                MiScalardSetI d = MoScalarSetElementI.get(state, index);
                return getScalarSet(d);
            } else {
                throw new Exception(MoMeshVizDataMapping.l(""));
            }
        } else {
            return null;
        }
    }

    /**
     * These getters cast the shared fields without checking the mesh type, so each one fits only
     * the mesh types whose extractor has that interface.
     */
    public MiOutlineExtractUnstructured getUnstructuredExtractor() { return (MiOutlineExtractUnstructured)unstructuredExtractor; }
    public MiOutlineExtractIjk getIjkExtractor() { return ((MiOutlineExtractIjk)ijkExtractor); }
    public MiOutlineExtractIj getIjExtractor() { return ((MiOutlineExtractIj)ijExtractor); }
    public MiOutlineExtractHexahedronIjk getHexahedronIjkExtractor() {return (MiOutlineExtractHexahedronIjk)ijkExtractor; }

    /**
     * Returns the outline mesh the IJK extractor already holds, without running an extraction. The
     * result is null for unstructured and IJ meshes.
     */
    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> getLineMesh() {
        if( ijkExtractor != null ) {
            // Any IJK extractor that is not an IjkOutlineExtractor is taken to be a
            // HexOutlineExtractor.
            if( ijkExtractor instanceof IjkOutlineExtractor ) {
                return ((IjkOutlineExtractor)ijkExtractor).getOutlineMesh();
            } else {
                return ((HexOutlineExtractor)ijkExtractor).getOutlineMesh();
            }
        }
        return null;
    }

    /**
     * Runs the outline extraction on the active extractor, casting the filter to that extractor's
     * indexing. A filter from getCellFilter on the same state matches that cast.
     */
    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI>  getOutline(MiCellFilter cellFilter) throws Exception {
        if ( unstructuredExtractor != null ) {
            // Casting a null filter is allowed in Java, so a null filter reaches the extractor
            // unchanged.
            return ((MiOutlineExtractUnstructured)unstructuredExtractor).extractOutline((MiCellFilterI)cellFilter);
        } else if (ijkExtractor != null ) {
            return ((MiOutlineExtractIjk)ijkExtractor).extractOutline((MiCellFilterIjk)cellFilter);
        } else if (ijExtractor != null ) {
            return ((MiOutlineExtractIj)ijExtractor).extractOutline((MiCellFilterIj)cellFilter);
        } else {
            return null;
        }
    }


}
