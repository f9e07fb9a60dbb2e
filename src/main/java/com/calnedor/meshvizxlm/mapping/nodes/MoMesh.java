/*
 * Supplies a mesh to the traversal state, either one set directly through a typed setMesh overload
 * or one taken from a connected MoMeshRepresentation, which takes precedence while it is
 * connected. Each traversal pushes the mesh type, mesh, representation and time stamp into
 * MoMeshElement. The stamp is copied from the representation whenever its mesh or type is read,
 * and set to a fresh MxTimeStamp value whenever a direct mesh is stored. Loading the class also
 * enables a fixed set of mapping elements for all actions.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.elements.MoCellFilterElement;
import com.calnedor.meshvizxlm.mapping.elements.MoCellRangesElement;
import com.calnedor.meshvizxlm.mapping.elements.MoColorMappingElement;
import com.calnedor.meshvizxlm.mapping.elements.MoDataBindingElement;
import com.calnedor.meshvizxlm.mapping.elements.MoDrawStyleElement;
import com.calnedor.meshvizxlm.mapping.elements.MoMaterialElement;
import com.calnedor.meshvizxlm.mapping.elements.MoMeshElement;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementI;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementIj;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementIjk;
import com.calnedor.meshvizxlm.mapping.elements.MoStringSetElement;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementI;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementIj;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementIjk;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

import unnamed.ElementRegistry;

public class MoMesh extends MoActionNode {

    /**
     * Type tag recorded by the setMesh overload called last; it is read only while no
     * representation is connected.
     */
    private MoMeshVizDataMapping.MeshType meshType;

    private MoMeshRepresentation representation;

    /**
     * Mesh set directly. It is ignored while a representation is connected but is not cleared by
     * connectFrom, so it comes back if the representation is set to null.
     */
    private MiMesh customMesh=null;

    /**
     * Stays -1 until a mesh is stored or read through a representation.
     */
    private long timeStamp;

    public MoMesh() {
        meshType = MoMeshVizDataMapping.MeshType.UNDEFINED_MESH;
        representation=null;
        timeStamp=-1;
    }

    @Override
    public  void doAction(SoAction action) {
        SoState state = action.getState();
        // Java evaluates arguments left to right, so getMeshType() and getMesh() have already
        // copied the representation's stamp into timeStamp before timeStamp itself is passed. With
        // a direct mesh, it keeps the value set by updateMesh.
        MoMeshElement.set(state, this,getMeshType(),getMesh(),representation,timeStamp);
    }

    /**
     * Reading through a representation also updates timeStamp as a side effect, which doAction
     * relies on.
     */
    public MoMeshVizDataMapping.MeshType getMeshType() {
        if (representation==null) {
            return meshType;
        } else {
            timeStamp=representation.getTimeStamp();
            return representation.getMeshType();
        }
    }

    /**
     * Returns to no mesh: the type becomes UNDEFINED_MESH, the direct mesh becomes null and any
     * representation is disconnected. A new stamp marks the change for dependent elements.
     */
    public void reset() {
        meshType=MoMeshVizDataMapping.MeshType.UNDEFINED_MESH;
        updateMesh(null);
    }

    public MiMesh getMesh() {
        if (representation==null) {
            return customMesh;
        }
        else {
            timeStamp = representation.getTimeStamp();
            return representation.getMiMesh();
        }
    }

    /**
     * From now on the type, mesh and stamp come from r until a setMesh overload or reset
     * disconnects it. Passing null falls back to the direct mesh and meshType.
     */
    public void connectFrom(MoMeshRepresentation r) {
        representation=r;
        touch();
    }

    /**
     * Each overload records the type tag that matches its mesh interface before storing the mesh,
     * so the tag and the mesh stay consistent.
     */
    public <Topology extends MiTopologyIj, Geometry extends  MiGeometryIj>
    void setMesh(MiSurfaceMeshCurvilinear<Topology, Geometry> surfaceMesh) {
        meshType= MoMeshVizDataMapping.MeshType.SURFACE_MESH_CURVILINEAR;
        updateMesh(surfaceMesh);
    }

    public <CellT extends MiVolumeCell, TopologyT extends MiVolumeTopologyExplicitI<CellT>, GeometryT extends MiGeometryI>
    void setMesh(MiVolumeMeshUnstructured<CellT, TopologyT, GeometryT> volumeMesh) {
        meshType=MoMeshVizDataMapping.MeshType.VOLUME_MESH_UNSTRUCTURED;
        updateMesh(volumeMesh);
    }

    public <TopologyT extends MiHexahedronTopologyExplicitIjk, GeometryT extends  MiGeometryI>
    void setMesh(MiVolumeMeshHexahedronIjk<TopologyT, GeometryT> volumeMesh) {
        meshType=MoMeshVizDataMapping.MeshType.VOLUME_MESH_HEXAHEDRON_IJK;
        updateMesh(volumeMesh);
    }


    public <TopologyT extends MiTopologyIjk, GeometryT extends MiGeometryHexahedronIjk>
    void setMesh(MiVolumeMeshVertexHexahedronIjk<TopologyT, GeometryT> volumeMesh) {
        meshType=MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK;
        updateMesh(volumeMesh);
    }

    public <Cell extends MiSurfaceCell, Topology extends MiSurfaceTopologyExplicitI<Cell>, Geometry extends MiGeometryI>
    void setMesh(MiSurfaceMeshUnstructured<Cell, Topology, Geometry> surfaceMesh_) {
        meshType=MoMeshVizDataMapping.MeshType.SURFACE_MESH_UNSTRUCTURED;
        updateMesh(surfaceMesh_);
    }

    /**
     * Clearing representation here lets a directly set mesh replace a connected one. The fresh
     * stamp and touch() mark the node as changed.
     */
    private void updateMesh(MiMesh mesh) {
        customMesh=mesh;
        representation=null;
        timeStamp= MxTimeStamp.getTimeStamp();
        touch();
    }

    // Register the elements used by the mesh nodes.
    static
    {
        ElementRegistry.enableForAllActions(MoMeshElement.class);
        ElementRegistry.enableForAllActions(MoCellFilterElement.class);
        ElementRegistry.enableForAllActions(MoColorMappingElement.class);
        ElementRegistry.enableForAllActions(MoDataBindingElement.class);
        ElementRegistry.enableForAllActions(MoDrawStyleElement.class);
        ElementRegistry.enableForAllActions(MoMaterialElement.class);
        ElementRegistry.enableForAllActions(MoScalarSetElementI.class);
        ElementRegistry.enableForAllActions(MoScalarSetElementIj.class);
        ElementRegistry.enableForAllActions(MoScalarSetElementIjk.class);
        ElementRegistry.enableForAllActions(MoVec3SetElementI.class);
        ElementRegistry.enableForAllActions(MoVec3SetElementIj.class);
        ElementRegistry.enableForAllActions(MoVec3SetElementIjk.class);
        ElementRegistry.enableForAllActions(MoStringSetElement.class);
        ElementRegistry.enableForAllActions(MoCellRangesElement.class);
    }

}
