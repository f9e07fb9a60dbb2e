package unnamed;

import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

/**
 * A curvilinear line mesh: one polyline whose cell i joins the nodes i and i+1.
 * Built here point by point (the no-arg constructor), or laid over another curvilinear
 * line mesh. Either way it is also seen as an unstructured line mesh.
 */
public class CurvilinearLineMesh extends MeshDataSets<MeXGeometryI>
        implements MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>,
        MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> {
    public CoordinateGeometry geometry;           /// - vertex coordinates of a line built here
    public CellTopology topology;                 /// - segment count of a line built here
    private MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI> curvilinearMesh;
    private LineTopologyView lineTopology;

    /// A line built here point by point on its geometry and topology
    public CurvilinearLineMesh() {
        geometry = new CoordinateGeometry();
        topology = new CellTopology();
        lineTopology = new LineTopologyView(topology);
        curvilinearMesh = this;
    }

    /// A view of the given curvilinear line mesh
    public CurvilinearLineMesh(MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI> mesh) {
        curvilinearMesh = mesh;
        lineTopology = new LineTopologyView(mesh.getTopology());
    }

    /// Return the curvilinear mesh seen through this one
    public MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI> getCurvilinearMesh() {
        return curvilinearMesh;
    }

    /// Take the cells added to the curvilinear mesh into account
    public void update() {
        lineTopology.refresh();
    }

    @Override
    public MeXLineTopologyExplicitI<MeXLineCell> getTopology() {
        if (curvilinearMesh == this) {
            lineTopology.refresh();
        }
        return lineTopology;
    }

    /// Return geometry of mesh
    @Override
    public MeXGeometryI getGeometry() {
        return curvilinearMesh == this ? geometry : curvilinearMesh.getGeometry();
    }

    public long getNumPoints() {
        return getGeometry().getSize();
    }

    @Override
    public void clear() {
        super.clear();
        if (curvilinearMesh == this) {
            geometry.clearPoints();
            topology.reset();
        }
    }

    @Override
    public String toString() {
        StringBuffer info = new StringBuffer();
        info.append(getGeometry());
        info.append(getTopology());
        info.append(super.toString());
        return info.toString();
    }
}
