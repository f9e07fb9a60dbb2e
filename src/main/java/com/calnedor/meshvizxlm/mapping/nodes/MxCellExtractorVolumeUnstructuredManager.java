/*
 * Volume-mesh variant of the unstructured cell manager; its only added work is creating the
 * extractor that the base class leaves unset.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

public class MxCellExtractorVolumeUnstructuredManager <CellT extends MiVolumeCell,
                                                       TopologyT extends MiVolumeTopologyExplicitI<CellT>,
                                                       GeometryT extends MiGeometryI>
                                        extends MxCellExtractorUnstructuredManager<CellT, TopologyT, GeometryT> {

    public MxCellExtractorVolumeUnstructuredManager(MiMesh mesh) {
        super(mesh);
        // The mesh must also be an MiVolumeMeshUnstructured or this cast throws; the base
        // constructor has already cast it to the unstructured interface.
        MiVolumeMeshUnstructured volumeMesh = (MiVolumeMeshUnstructured) mesh;
        extractor = MiCellExtractUnstructured.getNewInstance(volumeMesh);
    }

}
