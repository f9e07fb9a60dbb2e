package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

/**
 * Extracts lines from the skin of a volume mesh: the facets of the accepted cells that no other
 * accepted cell shares are handed edge by edge to a CellSetBuilder, which keeps the edges it
 * selects. The default builder keeps every edge of the skin.
 *
 * @param <Cell> The type of volume cell
 * @param <Topology> The type of volume topology
 * @param <Geometry> The type of geometry
 */
public class VolumeLineExtractor<Cell extends MiVolumeCell, Topology extends MiVolumeTopologyExplicitI<Cell>, Geometry extends MiGeometryI>
        extends FilteredVolumeMesh<Cell, Topology, Geometry> {

    private final CellSetBuilder<Cell> edgeBuilder;
    private final LineMeshBuilder<Cell> lineMesh;

    public VolumeLineExtractor(MiVolumeMeshUnstructured<Cell, Topology, Geometry> mesh) {
        this(mesh, new SkinEdgeBuilder<Cell>(mesh.getTopology()));
    }

    public VolumeLineExtractor(MiVolumeMeshUnstructured<Cell, Topology, Geometry> mesh, CellSetBuilder<Cell> edgeBuilder) {
        super(mesh);
        this.edgeBuilder = edgeBuilder;
        this.lineMesh = new LineMeshBuilder<Cell>(mesh.getTopology());
    }

    /**
     * Builds the lines from the edges of the skin facets.
     */
    @Override
    public long buildTopology(MeshCellList<Cell, Topology, Geometry> facets) {
        long numFacets = facets.getNumCells();
        edgeBuilder.initCapacity(4 * numFacets);
        for (long i = 0; i < numFacets; i++) {
            CellFacet facet = facets.getCell(i);
            edgeBuilder.addCellEdges(facet, facet.getIndex(), facet.getFacetIndex());
        }
        edgeBuilder.buildCells();
        lineMesh.appendCells(cellBounds, edgeBuilder);
        return lineMesh.getTopology().getEndNodeId();
    }

    @Override
    public void rebuild() {
        lineMesh.updateGeometry(volumeMesh.getGeometry());
    }

    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> buildFacets(
            MiCellFilterI cellFilter) {
        setCellFilter(cellFilter);
        return lineMesh;
    }

    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> getLineMesh() {
        return lineMesh;
    }

    public MeXScalardSetI extractScalars(MiScalardSetI scalarSet) {
        return lineMesh.extractScalarSet(scalarSet);
    }

    public MeXVec3dSetI extractVec3d(MiVec3dSetI vecSet) {
        return lineMesh.extractVec3Set(vecSet);
    }
}
