/*
 * Handles cell extraction for a vertex-hexahedron IJK volume mesh. The constructor creates the IJK
 * cell extractor for the mesh, and labels are made one per extracted input cell, placed at the
 * centroid of that hexahedron's corner coordinates. Per-node string sets and per-node labels are
 * not produced.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.data.MiStringSet;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.ArrayList;
import java.util.List;

import unnamed.IjkIndexer;
import unnamed.HexahedronCell;

public class MxCellExtractorVertexHexaIjkManager <T extends MiTopologyIjk, G extends MiGeometryHexahedronIjk>
        extends MxCellExtractorIjkManager {

    private MiVolumeMeshVertexHexahedronIjk<T, G> volumeMesh;

    /**
     * Always returns null, whatever the state.
     */
    @Override
    public MiStringSet getPerNodeStringSet(SoState state) {
        return null;
    }

    public MxCellExtractorVertexHexaIjkManager(MiVolumeMeshVertexHexahedronIjk<T, G> volumeMesh) {
        this.volumeMesh = volumeMesh;
        ijkExtractor = MiCellExtractIjk.getNewInstance(this.volumeMesh);
    }

    @Override
    public List<DisplayName> getDisplayNames(MiStringSet names) {
        MeXSurfaceMeshUnstructured extract = extractMesh();
        List<DisplayName> result = new ArrayList<>();

        if (extract != null) {
            MiStringSetIjk label;

            if (names == null) {
                label = new DefaultStringSetIjk();
            } else {
                label = (MiStringSetIjk) names;
            }

            MiTopologyIjk inputTopo = (MiTopologyIjk) volumeMesh.getTopology();
            MiGeometryHexahedronIjk inputGeometry = volumeMesh.getGeometry();

            IjkIndexer indexer = new IjkIndexer(inputTopo.getNumCellsI(), inputTopo.getNumCellsJ());

            MeXTopologyI topo = (MeXTopologyI) extract.getTopology();
            long numCells = topo.getNumCells();
            long currId = -1;

            HexahedronCell calculator = new HexahedronCell();
            // One calculator and one ijk array are reused for every cell; each pass overwrites
            // them before the centroid is read.
            int[] ijk = new int[3];

            for (int i=0; i<numCells; i++) {
                long cellId = topo.getInputCellIdI(i);

                // Only adjacent extracted cells with the same input id are merged into one label.
                if (currId != cellId) {
                    currId = cellId;
                    indexer.indexToCoords(currId, ijk);

                    calculator.loadCellCoordsAt(inputGeometry,ijk[0],ijk[1],ijk[2]);

                    result.add(new DisplayName(label.get(ijk[0], ijk[1], ijk[2]), calculator.getCentroid()));
                }
            }
        }

        return result;
    }

    @Override
    public List<DisplayName> getDisplayNames(MiStringSet names, float scale, boolean scaleRatio, double offset) {
        // Returns a new empty list, whatever the arguments.
        return new ArrayList<>();
    }

}
