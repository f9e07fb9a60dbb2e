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

import unnamed.HexahedronLineOutlineProvider;
import unnamed.LineOutlineProvider;
import unnamed.MeshDetail;

public class MxOutlineExtractorManager extends MxExtractorManager {

    private MoMeshVizDataMapping.MeshType meshType;

    public MxOutlineExtractorManager(MiMesh mesh, MoMeshVizDataMapping.MeshType t) throws UnsupportedOperationException {
        meshType = t;
        switch (t) {
            case VOLUME_MESH_UNSTRUCTURED:
                I = MiOutlineExtractUnstructured.getNewInstance((MiVolumeMeshUnstructured)mesh);
                break;
            case VOLUME_MESH_HEXAHEDRON_IJK:
                e = MiOutlineExtractHexahedronIjk.getNewInstance((MiVolumeMeshHexahedronIjk)mesh);
                break;
            case VOLUME_MESH_VERTEX_HEXAHEDRON_IJK:
                e = MiOutlineExtractIjk.getNewInstance((MiVolumeMeshVertexHexahedronIjk) mesh);
                break;
            case SURFACE_MESH_CURVILINEAR:
                m = MiOutlineExtractIj.getNewInstance((MiSurfaceMeshCurvilinear)mesh);
                break;
            case SURFACE_MESH_UNSTRUCTURED:
                I = MiOutlineExtractUnstructured.getNewInstance((MiSurfaceMeshUnstructured)mesh);
                break;
            default: throw new UnsupportedOperationException();
        }
    }

    public MeXVec3dSetI l(SoState state, int index) throws Exception {
        if(I != null) {
            MiVec3dSetI s = MoVec3SetElementI.get(state, index);
            if( s != null ) {
                return ((MiOutlineExtractUnstructured)I).extractVec3Set(s);
            }
        } else if (e != null ) {
            if( meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK ) {
                MiVec3dSetIjk s = MoVec3SetElementIjk.get(state, index);
                if( s != null ) {
                    return ((MiOutlineExtractIjk)e).extractVec3Set(s);
                }
            } else {
                // Hexahedron IJK meshes: per-cell data is IJK indexed, per-node data is I indexed
                MoDataBinding.DataBinding binding = MoDataBindingElement.getDataBinding(state);
                if( binding == MoDataBinding.DataBinding.PER_CELL) {
                    MiVec3dSetIjk s = MoVec3SetElementIjk.get(state, index);
                    if ( s != null ) {
                        return ((MiOutlineExtractIjk)e).extractVec3Set(s);
                    }
                } else if( binding == MoDataBinding.DataBinding.PER_NODE ) {
                    MiVec3dSetI s = MoVec3SetElementI.get(state, index);
                    if( s!= null ) {
                        return ((MiOutlineExtractHexahedronIjk)e).extractVec3Set(s);
                    }
                } else {
                    throw new Exception(MoMeshDetail.l(""));
                }
            }
        } else if ( m != null ) {
            MiVec3dSetIj s = MoVec3SetElementIj.get(state, index);
            if( s != null ) {
                return ((MiOutlineExtractIj)m).extractVec3Set(s);
            }
        }
        return null;
    }

    public MeXScalardSetI l(MiDataSet d) throws Exception {
        if(d==null) { return null; }
        if(I != null) {
            return ((MiOutlineExtractUnstructured)I).extractScalarSet((MiScalardSetI) d);
        } else if ( m != null ) {
            return ((MiOutlineExtractIj)m).extractScalarSet((MiScalardSetIj) d);
        } else if ( e != null ) {
            if( meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK ) {
                return ((MiOutlineExtractIjk)e).extractScalarSet((MiScalardSetIjk)d);
            } else if ( d instanceof MiScalardSetIjk ) {
                return ((MiOutlineExtractIjk)e).extractScalarSet((MiScalardSetIjk)d);
            } else if ( d instanceof MiScalardSetI) {
                return ((MiOutlineExtractHexahedronIjk)e).extractScalarSet((MiScalardSetI)d);
            }
        }
        return null;
    }

    public MeXScalardSetI l(SoState state, SoNode node, int index, MeshDetail detail) throws Exception {
        if( I != null) {
            MiScalardSetI d = MoMeshRepresentation.l_8(state, node, index, detail);
            return l(d);
        } else if ( m != null ) {
            MiScalardSetIj d =  MoMeshRepresentation.l_7(state, node, index, detail);
            return l(d);
        } else if ( e != null) {
            if( meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK ) {
                MiScalardSetIjk d = MoMeshRepresentation.l(state, node, index, detail);
                return l(d);
            }
            MoDataBinding.DataBinding bindingType = MoDataBindingElement.getDataBinding(state);
            if( bindingType == MoDataBinding.DataBinding.PER_CELL ) {
                MiScalardSetIjk d = MoMeshRepresentation.l(state, node, index, detail);
                return l(d);
            } else if( bindingType == MoDataBinding.DataBinding.PER_NODE) {
                MiScalardSetI d = MoMeshRepresentation.l_8(state, node, index, detail);
                return l(d);
            } else {
                throw new Exception(MoMeshDetail.l(""));
            }
        } else {
            return null;
        }
    }

    public MiDataSet l_5(SoState state, SoNode node, int index, MeshDetail detail) throws Exception {
        if ( I != null ) {
            return MoMeshRepresentation.l_8(state, node, index, detail);
        } else if ( m != null ) {
            return MoMeshRepresentation.l_7(state, node, index, detail);
        } else if ( e != null ) {
            if( meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK ) {
                return MoMeshRepresentation.l(state, node, index, detail);
            }
            MoDataBinding.DataBinding bindingType= MoDataBindingElement.getDataBinding(state);
            if( bindingType == MoDataBinding.DataBinding.PER_CELL ) {
                return MoMeshRepresentation.l(state, node, index, detail);
            } else if ( bindingType == MoDataBinding.DataBinding.PER_NODE ) {
                return MoMeshRepresentation.l_8(state, node, index, detail);
            } else {
                throw new Exception(MoMeshVizDataMapping.l(""));
            }
        } else {
            return null;
        }
    }

    public MiCellFilter l(SoState state) throws Exception {
        MiCellFilter cellFilter = null;
        if ( I != null ) {
            cellFilter = MxAttributesManager.l_7(state);
        } else if ( e != null ) {
            cellFilter = MxAttributesManager.l_4(state);
        } else if ( m != null ) {
            cellFilter = MxAttributesManager.l_3(state);
        }
        return cellFilter;
    }

    public MeXScalardSetI l_6(SoState state, int index) throws Exception {
        if(I != null) {
            MiScalardSetI d = MoScalarSetElementI.get(state, index);
            return l(d);
        } else if ( m != null ) {
            MiScalardSetIj d = MoScalarSetElementIj.get(state, index);
            return l(d);
        } else if ( e != null) {
            if( meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK ) {
                MiScalardSetIjk d =MoScalarSetElementIjk.get(state, index);
                return l(d);
            }
            MoDataBinding.DataBinding bindingType = MoDataBindingElement.getDataBinding(state);
            if( bindingType == MoDataBinding.DataBinding.PER_CELL ) {
                MiScalardSetIjk d =MoScalarSetElementIjk.get(state, index);
                return l(d);
            } else if( bindingType == MoDataBinding.DataBinding.PER_NODE ) {
                MiScalardSetI d = MoScalarSetElementI.get(state, index);
                return l(d);
            } else {
                throw new Exception(MoMeshVizDataMapping.l(""));
            }
        } else {
            return null;
        }
    }

    public MiOutlineExtractUnstructured l_7() { return (MiOutlineExtractUnstructured)I; }
    public MiOutlineExtractIjk l_4() { return ((MiOutlineExtractIjk)e); }
    public MiOutlineExtractIj l_3() { return ((MiOutlineExtractIj)m); }
    public MiOutlineExtractHexahedronIjk l_8() {return (MiOutlineExtractHexahedronIjk)e; }

    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> l() {
        if( e != null ) {
            if( e instanceof LineOutlineProvider ) {
                return ((LineOutlineProvider)e).getOutlineMesh();
            } else {
                return ((HexahedronLineOutlineProvider)e).getOutlineMesh();
            }
        }
        return null;
    }

    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI>  l(MiCellFilter cellFilter) throws Exception {
        if ( I != null ) {
            return ((MiOutlineExtractUnstructured)I).extractOutline((MiCellFilterI)cellFilter);
        } else if (e != null ) {
            return ((MiOutlineExtractIjk)e).extractOutline((MiCellFilterIjk)cellFilter);
        } else if (m != null ) {
            return ((MiOutlineExtractIj)m).extractOutline((MiCellFilterIj)cellFilter);
        } else {
            return null;
        }
    }


}
