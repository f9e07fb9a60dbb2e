package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.elements.MoCellFilterElement;
import com.calnedor.meshvizxlm.mapping.elements.MoMeshElement;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;

import testmesh.TestMeshes;

/**
 * The traversal state that the nodes above a representation push (MoMesh, MoCellFilter), and the
 * mesh information the representation node reads back from it through its MxAttributesManager.
 */
final class PushedState {

    final SoState state = new SoState(null);

    PushedState(MoMeshVizDataMapping.MeshType type, MiMesh mesh) {
        MoMeshElement.set(state, null, type, mesh, null, 1);
    }

    PushedState filter(MoMeshVizDataMapping.CellFilterType type, MiCellFilter filter) {
        MoCellFilterElement.set(state, null, type, filter);
        return this;
    }

    /** The grid as unstructured hexahedra and as hexahedron IJK mesh, each pushed with the grid's filter. */
    static PushedState[] hexahedronMeshes(TestMeshes grid) {
        return new PushedState[] {
            new PushedState(MoMeshVizDataMapping.MeshType.VOLUME_MESH_UNSTRUCTURED, grid.hexUnstructured())
                    .filter(MoMeshVizDataMapping.CellFilterType.CELL_FILTER_I, grid.filter()),
            new PushedState(MoMeshVizDataMapping.MeshType.VOLUME_MESH_HEXAHEDRON_IJK, grid.hexIjk())
                    .filter(MoMeshVizDataMapping.CellFilterType.CELL_FILTER_IJK, grid.filter())};
    }

    /** What the node's extractMesh gets from its attributes manager. */
    MxAttributesManager.Mesh meshInfo() {
        return new MxAttributesManager().getMeshInfo(state);
    }
}
