package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.elements.MoCellFilterElement;
import com.calnedor.meshvizxlm.mapping.elements.MoMeshElement;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;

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

    /** What the node's extractMesh gets from its attributes manager. */
    MxAttributesManager.Mesh meshInfo() {
        return new MxAttributesManager().getMeshInfo(state);
    }
}
