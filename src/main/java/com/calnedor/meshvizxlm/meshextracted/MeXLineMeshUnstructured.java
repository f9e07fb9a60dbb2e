/*
 * Extends the input-side unstructured line mesh contract and restricts cell, topology and geometry
 * to their extracted counterparts. Extraction results can then stand where input line meshes are
 * expected.
 */
package com.calnedor.meshvizxlm.meshextracted;

import com.calnedor.meshvizxlm.mesh.MiLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

public interface MeXLineMeshUnstructured<C extends MeXLineCell,
        T extends MeXLineTopologyExplicitI<C>,
        G extends MeXGeometryI> extends MiLineMeshUnstructured<C, T, G> {
}
