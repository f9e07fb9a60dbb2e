/*
 * Extracted curvilinear line mesh, joining MiLineMeshCurvilinear and MeXMeshUnstructured under one
 * geometry type G.
 */
package com.calnedor.meshvizxlm.meshextracted;

import com.calnedor.meshvizxlm.mesh.MiLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

public interface MeXLineMeshCurvilinear<T extends MeXTopologyI, G extends MeXGeometryI> extends MiLineMeshCurvilinear<T, G>, MeXMeshUnstructured<G> {
}
