/*
 * Extracted unstructured surface mesh: an MiSurfaceMeshUnstructured with cell, topology and
 * geometry narrowed to MeXSurfaceCell, MeXSurfaceTopologyExplicitI and MeXGeometryI. It is the
 * type returned by the sphere slice's getExtract and extractSlice.
 */
package com.calnedor.meshvizxlm.meshextracted;

import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public interface MeXSurfaceMeshUnstructured<C extends MeXSurfaceCell,
        T extends MeXSurfaceTopologyExplicitI<C>,
        G extends MeXGeometryI> extends MiSurfaceMeshUnstructured<C, T, G> {
}
