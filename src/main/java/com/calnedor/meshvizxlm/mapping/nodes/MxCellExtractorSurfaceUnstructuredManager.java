/*
 * Builds a cell extractor for unstructured surface meshes, creating it through
 * MiCellExtractUnstructured from the mesh passed to the constructor.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;

public class MxCellExtractorSurfaceUnstructuredManager<CellT extends MiSurfaceCell, TopologyT extends MiSurfaceTopologyExplicitI<CellT>, GeometryT extends MiGeometryI>
extends MxCellExtractorUnstructuredManager<CellT, TopologyT, GeometryT>
{
        public MxCellExtractorSurfaceUnstructuredManager(MiMesh mesh)
        {
                super(mesh);
                // The cast throws ClassCastException when the mesh is not an
                // MiSurfaceMeshUnstructured, so the extractor is never created for other mesh
                // kinds.
                MiSurfaceMeshUnstructured um = (MiSurfaceMeshUnstructured)mesh;
             
                this.extractor = MiCellExtractUnstructured.getNewInstance(um);
        }
}
