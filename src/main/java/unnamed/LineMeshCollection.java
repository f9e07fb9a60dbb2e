/*
 * Joins several line meshes into one unstructured line mesh by appending each one's geometry and
 * topology to shared composites. Curvilinear meshes are wrapped in adapters, which finish
 * refreshes; unstructured meshes are appended directly. A set call with the same meshes in the
 * same order does not rebuild but reruns finish, which refreshes the adapters and then passes the
 * topology's recomputed offsets to the geometry.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiLineMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.MiLineMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.cell.MiLineCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiLineTopologyExplicitI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyI;

import java.util.ArrayList;
import java.util.List;

public class LineMeshCollection
implements MiLineMeshUnstructured<MiLineCell, LineTopologyBase<MiLineCell>, CompositeGeometry> {

    public CompositeGeometry geometry = new CompositeGeometry();
    public CompositeLineTopology<MiLineCell> topology = new CompositeLineTopology<MiLineCell>();
    /**
     * Holds only the adapters made for curvilinear meshes, so it can be shorter than meshes.
     */
    public List<LineMeshBase> meshWrappers;

    /**
     * Meshes in the order they were appended; meshesChanged compares against this list.
     */
    public List<MiMesh> meshes;

    @Override
    public LineTopologyBase<MiLineCell> getTopology() {
        return topology;
    }

    @Override
    public CompositeGeometry getGeometry() {
        return geometry;
    }

    public <TopologyT extends MiTopologyI, GeometryT extends MiGeometryI,
    MeshT extends MiLineMeshCurvilinear<TopologyT, GeometryT>> void setMeshesCurvilinear(List<MeshT> newMeshes_){
        // A rebuild clears all four collections first, so geometry and topology are appended again
        // in list order.
        boolean whole = meshesChanged(newMeshes_);
        if (whole){
            clear();
            for (MiLineMeshCurvilinear m : newMeshes_){
                addCurvilinearMesh(m);
            }
        } else {
            finish();
        }

    }

    public <TopologyT extends MiTopologyI, GeometryT extends MiGeometryI> void addCurvilinearMesh(MiLineMeshCurvilinear<TopologyT, GeometryT> mesh_){
        LineMeshAdapter<TopologyT, GeometryT> wrapper = new LineMeshAdapter<TopologyT, GeometryT>(mesh_);
        meshWrappers.add(wrapper);
        // Geometry is appended with the segment's end node id before the topology segment is
        // added, keeping both composites in the same order.
        geometry.appendGeometry(wrapper.getGeometry(), wrapper.getTopology().getEndNodeId());
        topology.addSegment(wrapper.getTopology());
        meshes.add(mesh_);
    }

    public void finish() {
        for (LineMeshBase wrapper : meshWrappers){
            wrapper.refresh();
        }
        // The topology's offsets are refreshed after every adapter refresh and then given to the
        // geometry, so both use the same node numbering.
        geometry.updateOffsets(topology.refreshOffsets());
    }

    public LineMeshCollection() {
        meshes = new ArrayList<MiMesh> ();
        meshWrappers  = new ArrayList<LineMeshBase>();
    }

    public <MeshT extends MiLineMeshUnstructured<MiLineCell,
    MiLineTopologyExplicitI<MiLineCell>, MiGeometryI>> void setMeshesUnstructured(List<MeshT> newMeshes_){
        boolean whole = meshesChanged(newMeshes_);
        if (whole){
            clear();
            for (MiLineMeshUnstructured m : newMeshes_){
                addMesh(m);
            }
        } else {
            finish();
        }
    }

    /**
     * Unstructured meshes get no adapter, so finish never refreshes them.
     */
    public void addMesh(MiLineMeshUnstructured<MiLineCell, MiLineTopologyExplicitI<MiLineCell>, MiGeometryI> mesh_) {
        geometry.appendGeometry(mesh_.getGeometry(),  mesh_.getTopology().getEndNodeId());
        topology.addSegment(mesh_.getTopology());
        meshes.add(mesh_);
    }

    /**
     * Compares by reference, not equals: the same two mesh objects in the same order give false,
     * while swapping them or changing the count gives true; two empty lists give false.
     */
    private <MeshT extends MiMesh> boolean meshesChanged(List<MeshT> newMeshes_) {
        int s = newMeshes_.size();
        if (s != meshes.size())
            return true;
        else
            for (int i = 0;i<s;i++)
                if (newMeshes_.get(i) != meshes.get(i))
                    return true;
        return false;

    }

    /**
     * All four collections are cleared together so the composites and mesh lists stay in step.
     */
    public void clear() {
        geometry.clear();
        topology.clear();
        meshes.clear();
        meshWrappers.clear();
    }

    public int getMeshCount() {
        return meshes.size();
    }

}
