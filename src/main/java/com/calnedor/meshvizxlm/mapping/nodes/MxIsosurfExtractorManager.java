/*
 * Chooses an isosurface extractor once, from the mesh type given at construction, and then routes
 * every extraction request to it. Unstructured volume meshes get their own extractor field, while
 * hexahedron and vertex-hexahedron IJK meshes share the inherited ijkExtractor field, which each
 * call casts back to the extractor kind it needs. Each method takes the same path: the
 * unstructured extractor if it is set; otherwise, for IJK meshes, the mesh type picks the data set
 * kind, and for hexahedron IJK meshes the data binding in the state decides between per-cell IJK
 * sets and per-node indexed sets. Input scalar or vector sets come from the traversal state at the
 * given radius, or from the mesh representation for a node.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.isosurf.MiIsosurfExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.isosurf.MiIsosurfExtractIjk;
import com.calnedor.meshvizxlm.extractors.isosurf.MiIsosurfExtractUnstructured;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.details.MoMeshDetail;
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

import unnamed.ElementRegistry;
import unnamed.MeshDetail;

/** 
 * Manager for isosurfacing. 
 * Handles the extraction of isosurfaces and isolines.
 *
*/
public class MxIsosurfExtractorManager extends MxExtractorManager {

    /**
     * Set only for VOLUME_MESH_UNSTRUCTURED. Every method tests it first, so when it is non-null
     * it takes precedence over ijkExtractor.
     */
    private MiIsosurfExtractUnstructured unstructuredExtractor;
    /**
     * Kept because both IJK mesh kinds store their extractor in the same field, so the type is the
     * only way to tell them apart at call time.
     */
    private MoMeshVizDataMapping.MeshType meshType;
    
    /**
     * The mesh must be of the Java type that matches type, or the cast throws ClassCastException.
     * Any other mesh type throws UnsupportedOperationException, so at most one of the two
     * extractor fields is assigned.
     */
    public MxIsosurfExtractorManager(MiMesh mesh, MoMeshVizDataMapping.MeshType type)
        throws UnsupportedOperationException {
    
        meshType = type;
        
        switch(type) {
            case VOLUME_MESH_UNSTRUCTURED:
                unstructuredExtractor = MiIsosurfExtractUnstructured.getNewInstance((MiVolumeMeshUnstructured)mesh);
                break;
            case VOLUME_MESH_HEXAHEDRON_IJK:
                // For this mesh type, later calls choose per-cell or per-node data from the
                // binding found in the state.
                ijkExtractor = MiIsosurfExtractHexahedronIjk.getNewInstance((MiVolumeMeshHexahedronIjk)mesh);
                break;
            case VOLUME_MESH_VERTEX_HEXAHEDRON_IJK:
                ijkExtractor = MiIsosurfExtractIjk.getNewInstance((MiVolumeMeshVertexHexahedronIjk)mesh);
                break;
            default:
                throw new UnsupportedOperationException();
        }
    }
    
    /**
     * Returns null for an unstructured mesh, because casting a null field gives null.
     */
    public MiIsosurfExtractIjk getIjkExtractor() {
        return (MiIsosurfExtractIjk)ijkExtractor;
    }

    public MiIsosurfExtractUnstructured getUnstructuredExtractor() {
        return unstructuredExtractor;
    }
    
    /**
     * Same cast as getIjkExtractor but to the hexahedron extractor type. The per-node branches
     * below use this type.
     */
    public MiIsosurfExtractHexahedronIjk getHexahedronExtractor() {
        return (MiIsosurfExtractHexahedronIjk)ijkExtractor;
    }
    
    /**
     * Looks up the scalar set through MoMeshRepresentation from the node, radius and detail,
     * rather than from state elements, and otherwise branches like extractScalarSetFromElements. A
     * missing set gives null instead of an exception.
     */
    public MeXScalardSetI extractScalarSetFromNode(SoState state, SoNode action, int radius, MeshDetail detail)
        throws Exception {
        if(unstructuredExtractor != null) {
            MiScalardSetI set = MoMeshRepresentation.getScalarSetI(state, action, radius, detail);
            if(set != null)
                return unstructuredExtractor.extractScalarSet(set);
        }
        else if(ijkExtractor != null) {
            // Vertex-hexahedron meshes always use an IJK scalar set, whatever the data binding.
            if(meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
                MiScalardSetIjk ijkSet = MoMeshRepresentation.getScalarSetIjk(state, action, radius, detail);
                if(ijkSet != null)
                    return ((MiIsosurfExtractIjk)ijkExtractor).extractScalarSet(ijkSet);
            }
            else {
                // For hexahedron IJK meshes the binding decides: PER_CELL reads an IJK set for the
                // IJK interface, and PER_NODE reads an indexed set for the hexahedron extractor.
                MoDataBinding.DataBinding binding = MoDataBindingElement.getDataBinding(state);
                if(binding == MoDataBinding.DataBinding.PER_CELL) {
                    MiScalardSetIjk ijkSet = MoMeshRepresentation.getScalarSetIjk(state, action, radius, detail);
                    if(ijkSet != null)
                        return ((MiIsosurfExtractIjk)ijkExtractor).extractScalarSet(ijkSet);
                }
                else if(binding == MoDataBinding.DataBinding.PER_NODE) {
                    MiScalardSetI set = MoMeshRepresentation.getScalarSetI(state, action, radius, detail);
                    if(set != null)
                        return ((MiIsosurfExtractHexahedronIjk)ijkExtractor).extractScalarSet(set);
                }
                else {
                    // Any binding other than PER_CELL or PER_NODE is an error here.
                    throw new Exception(ElementRegistry.decodeString(""));
                }
            }
        }
        
        // Reached when neither extractor is set, or when the chosen set lookup returned null.
        return null;
    }
    
    /**
     * Unlike the data set methods, a missing scalar set throws instead of returning null. The cell
     * filter from the state is picked in the same kind as the set's mesh: indexed for unstructured
     * meshes, IJK otherwise.
     */
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSurface(double isovalue, SoState state, int radius) throws Exception {
        
        if(unstructuredExtractor != null) {
            MiScalardSetI set = MoScalarSetElementI.get(state, radius);
            if(set == null)
                throw new Exception(ElementRegistry.decodeString(""));
            MiCellFilterI filter = MxAttributesManager.getCellFilterI(state);
                
            return unstructuredExtractor.extractIsovalue(isovalue, set, filter);
        }
        else if(ijkExtractor != null) {
            if(meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
                MiScalardSetIjk ijkSet = MoScalarSetElementIjk.get(state, radius);
                if(ijkSet == null)
                    throw new Exception(MoMeshDetail.decodeMessage(""));
                MiCellFilterIjk ijkFilter = MxAttributesManager.getCellFilterIjk(state);

                return ((MiIsosurfExtractIjk)ijkExtractor).extractIsovalue(isovalue, ijkSet, ijkFilter);
            }
            else {
                MoDataBinding.DataBinding binding = MoDataBindingElement.getDataBinding(state);
                if(binding == MoDataBinding.DataBinding.PER_CELL) {
                    MiScalardSetIjk ijkSet = MoScalarSetElementIjk.get(state, radius);
                    if(ijkSet == null)
                        throw new Exception(ElementRegistry.decodeString(""));
                    MiCellFilterIjk ijkFilter = MxAttributesManager.getCellFilterIjk(state);

                    return ((MiIsosurfExtractIjk)ijkExtractor).extractIsovalue(isovalue, ijkSet, ijkFilter);
                }
                else if(binding == MoDataBinding.DataBinding.PER_NODE) {
                    // Per-node data on a hexahedron mesh pairs an indexed scalar set with an IJK
                    // cell filter.
                    MiScalardSetI set = MoScalarSetElementI.get(state, radius);
                    if(set == null)
                        throw new Exception(MoMeshDetail.decodeMessage(""));
                    MiCellFilterIjk ijkFilter = MxAttributesManager.getCellFilterIjk(state);

                    return ((MiIsosurfExtractHexahedronIjk)ijkExtractor).extractIsovalue(isovalue, set, ijkFilter);
                }
                else {
                    throw new Exception(ElementRegistry.decodeString(""));
                }
            }
        }
        
        // Reached only when neither extractor field is set.
        return null;
    }
    
    /**
     * Same dispatch as extractScalarSetFromNode, but the sets are read from the scalar set
     * elements in the state at the given radius.
     */
    public MeXScalardSetI extractScalarSetFromElements(SoState state, int radius) throws Exception {
        if(unstructuredExtractor != null) {
            MiScalardSetI set = MoScalarSetElementI.get(state, radius);
            if(set != null)
                return unstructuredExtractor.extractScalarSet(set);
        }
        else if(ijkExtractor != null) {
            if(meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
                MiScalardSetIjk ijkSet = MoScalarSetElementIjk.get(state, radius);
                if(ijkSet != null)
                    return ((MiIsosurfExtractIjk)ijkExtractor).extractScalarSet(ijkSet);
            }
            else {
                MoDataBinding.DataBinding binding = MoDataBindingElement.getDataBinding(state);
                if(binding == MoDataBinding.DataBinding.PER_CELL) {
                    MiScalardSetIjk ijkSet = MoScalarSetElementIjk.get(state, radius);
                    if(ijkSet != null)
                        return ((MiIsosurfExtractIjk)ijkExtractor).extractScalarSet(ijkSet);
                }
                else if(binding == MoDataBinding.DataBinding.PER_NODE) {
                    MiScalardSetI set = MoScalarSetElementI.get(state, radius);
                    if(set != null)
                        return ((MiIsosurfExtractHexahedronIjk)ijkExtractor).extractScalarSet(set);
                }
                else {
                    throw new Exception(MoMeshDetail.decodeMessage(""));
                }
            }
        }
        
        return null;
    }
    
    /**
     * Vector counterpart of extractScalarSetFromElements, with the same branching over Vec3 set
     * elements. A missing set returns null.
     */
    public MeXVec3dSetI extractVec3SetFromElements(SoState state, int radius) throws Exception {
        
        if(unstructuredExtractor != null) {
            MiVec3dSetI set = MoVec3SetElementI.get(state, radius);
            if(set != null)
                return unstructuredExtractor.extractVec3Set(set);                
        }
        else if(ijkExtractor != null) {
            if(meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
                MiVec3dSetIjk ijkSet = MoVec3SetElementIjk.get(state, radius);
                if(ijkSet != null)
                    return ((MiIsosurfExtractIjk)ijkExtractor).extractVec3Set(ijkSet);
            }
            else {
                MoDataBinding.DataBinding binding = MoDataBindingElement.getDataBinding(state);
                if(binding == MoDataBinding.DataBinding.PER_CELL) {
                    MiVec3dSetIjk ijkSet = MoVec3SetElementIjk.get(state, radius);
                    if(ijkSet != null)
                        return ((MiIsosurfExtractIjk)ijkExtractor).extractVec3Set(ijkSet);
                }
                else if(binding == MoDataBinding.DataBinding.PER_NODE) {
                    MiVec3dSetI set = MoVec3SetElementI.get(state, radius);
                    if(set != null)
                        return ((MiIsosurfExtractHexahedronIjk)ijkExtractor).extractVec3Set(set);
                }
                else {
                    throw new Exception(MoMeshDetail.decodeMessage(""));
                }
            }
        }
        return null;
    }
    
    /**
     * Isolines are extracted only with the unstructured extractor. For IJK meshes the method
     * returns null without extracting anything.
     */
    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> extractLines(double isovalue, SoState state, int radius) throws Exception {
        
        if(unstructuredExtractor != null) {
            MiScalardSetI set = MoScalarSetElementI.get(state, radius);
            if(set == null)
                throw new Exception(ElementRegistry.decodeString(""));
            MiCellFilterI filter = MxAttributesManager.getCellFilterI(state);
                
            return unstructuredExtractor.extractLineIsovalue(isovalue, set, filter);
        }
        
        return null;
    }
    
    /**
     * The callback goes straight to the unstructured extractor when there is one; otherwise the
     * superclass implementation handles it.
     */
    @Override
    public void setExtractorCallback(MiExtractorCallback callback) {

        if(unstructuredExtractor != null)
            unstructuredExtractor.setExtractorCallback(callback);
        else
            super.setExtractorCallback(callback);
    }
}
