/*
 * Builds a surface extractor for an unstructured or curvilinear surface mesh, then uses it to
 * produce a cell-filtered unstructured surface mesh and matching scalar sets. Which inherited
 * field gets set, unstructuredExtractor or ijExtractor, records the mesh kind, and each method
 * tests them in that order. Cell filters come from the traversal state through
 * MxAttributesManager. Scalar sets come from MoMeshRepresentation, using the node, index and mesh
 * detail.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import unnamed.MeshExtractor;
import unnamed.MeshDetail;
import unnamed.UnstructuredSurfaceMeshExtractor;

public class MxSurfaceExtractorManager extends MxExtractorManager {

    /**
     * The mesh is cast to the interface that meshType names, so a mismatched pair throws
     * ClassCastException. Any other type throws UnsupportedOperationException, and neither
     * extractor field is set.
     */
    public MxSurfaceExtractorManager(MiMesh meshI, MoMeshVizDataMapping.MeshType meshType) throws UnsupportedOperationException {
        switch (meshType) {
            case SURFACE_MESH_UNSTRUCTURED:
                this.unstructuredExtractor = UnstructuredSurfaceMeshExtractor.wrap((MiSurfaceMeshUnstructured) meshI);
                break;
            case SURFACE_MESH_CURVILINEAR:
                this.ijExtractor = MeshExtractor.create((MiSurfaceMeshCurvilinear) meshI);
                break;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSurfaceMesh(SoState state) {
        if (this.unstructuredExtractor != null) {
            MiCellFilterI cellFilterI = MxAttributesManager.getCellFilterI(state);
            return ((UnstructuredSurfaceMeshExtractor) this.unstructuredExtractor).filterMesh(cellFilterI);
        } else if (this.ijExtractor != null) {
            MiCellFilterIj cellFilterIj = MxAttributesManager.getCellFilterIj(state);
            return ((MeshExtractor) this.ijExtractor).extractSurface(cellFilterIj);
        } else {
            return null;
        }
    }


    /**
     * The set's index type follows the mesh kind: I-indexed for unstructured, IJ-indexed for
     * curvilinear. Returns null instead of throwing when no set is found at scalarSetIndex.
     */
    public MeXScalardSetI extractScalarSet(SoState state, SoNode node, int scalarSetIndex, MeshDetail meshDetail) {
        if (this.unstructuredExtractor != null) {
            MiScalardSetI scalarSet = MoMeshRepresentation.getScalarSetI(state, node, scalarSetIndex, meshDetail);
            if (scalarSet != null) {
                return ((UnstructuredSurfaceMeshExtractor) this.unstructuredExtractor).extractScalarSet(scalarSet);
            }
        } else if (this.ijExtractor != null) {
            MiScalardSetIj scalarSet = MoMeshRepresentation.getScalarSetIj(state, node, scalarSetIndex, meshDetail);
            if (scalarSet != null) {
                return ((MeshExtractor) this.ijExtractor).extractScalars(scalarSet);
            }
        }
        return null;
    }

}
