/*
 * Reads the current mesh and its cell range arrays from the traversal state when it is created,
 * and registers the mesh and cell-range elements as dependencies of the SoCache. The number of
 * range dimensions depends on the mesh type. isStale checks validity only against the current mesh
 * element. The accessors hand out the mesh, its type and copies of the range arrays.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.caches.SoCache;
import com.calnedor.inventor.elements.SoElement;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.elements.MoCellRangesElement;
import com.calnedor.meshvizxlm.mapping.elements.MoMeshElement;
import com.calnedor.meshvizxlm.mesh.MiMesh;

import java.util.Arrays;

/**
 * Cache of the current mesh of the state and of its cell ranges.
*/
public class MxMeshCache extends SoCache {

    private MiMesh mesh;
    public long[] ends;
    public long[] begins;
    private MoMeshVizDataMapping.MeshType meshType;
    
    private MxMeshCache(SoState state) {
        super(state);

        // addElement records these elements so that SoCache validity tracks changes to the mesh
        // and to the cell ranges.
        addElement(
            state.getConstElement(MoMeshElement.class, SoElement.getClassStackIndex(MoMeshElement.class))
        );
        addElement(
            state.getConstElement(MoCellRangesElement.class, SoElement.getClassStackIndex(MoCellRangesElement.class))
        );
        
        MoMeshElement.Mesh meshElementContent = MoMeshElement.getMesh(state);

        mesh = meshElementContent.mesh;
        meshType = meshElementContent.meshType;

        // Ranges carry one value per dimension: 3 for IJK volume meshes, 2 for curvilinear
        // surfaces and 1 for every other mesh type.
        switch(meshType) {
            case VOLUME_MESH_HEXAHEDRON_IJK:
            case VOLUME_MESH_VERTEX_HEXAHEDRON_IJK:
                begins = MoCellRangesElement.getBegin(state, 3);
                ends = MoCellRangesElement.getEnd(state, 3);
                break;
            case SURFACE_MESH_CURVILINEAR:
                begins = MoCellRangesElement.getBegin(state, 2);
                ends = MoCellRangesElement.getEnd(state, 2);
                break;
            default:
                begins = MoCellRangesElement.getBegin(state, 1);
                ends = MoCellRangesElement.getEnd(state, 1);
                break;
        }
    }

    /** Factory method */
    static public MxMeshCache create(SoState state) {

        // Construction is bracketed by push and pop, so the state ends at the same stack depth it
        // started at.
        state.push();
        MxMeshCache cache = new MxMeshCache(state);
        state.pop();
        
        return cache;
    }
    
    public MiMesh getMesh() {
        return mesh;
    }

    public MoMeshVizDataMapping.MeshType getMeshType() {
        return meshType;
    }

    /**
     * Validity is tested only against the mesh element now in the state.
     */
    public boolean isStale(SoState state) {
        return !isValid(state, MoMeshElement.get(state));
    }

    /**
     * Returns a copy, so changes to it do not reach the cache's array.
     */
    public long[] getBegins() {
        return Arrays.copyOf(begins, begins.length);
    }
    
    public long[] getEnds() {
        return Arrays.copyOf(ends, ends.length);
    }
}
