/*
 * Extracted unstructured mesh: an MiMeshUnstructured whose geometry is bounded by MeXGeometryI.
 */
package com.calnedor.meshvizxlm.meshextracted;

import com.calnedor.meshvizxlm.mesh.MiMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;

public interface MeXMeshUnstructured<G extends MeXGeometryI> extends MiMeshUnstructured<G> {
}
