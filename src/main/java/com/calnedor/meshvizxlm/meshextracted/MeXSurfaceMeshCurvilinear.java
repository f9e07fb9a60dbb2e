/*
 * Extracted curvilinear surface mesh, combining MiSurfaceMeshCurvilinear with MeXMeshIj so that
 * both use the same MeXTopologyIj type T.
 */
package com.calnedor.meshvizxlm.meshextracted;

import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryIj;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyIj;

public interface MeXSurfaceMeshCurvilinear<T extends MeXTopologyIj, G extends MeXGeometryIj> extends MiSurfaceMeshCurvilinear<T, G>, MeXMeshIj<T> {
}
