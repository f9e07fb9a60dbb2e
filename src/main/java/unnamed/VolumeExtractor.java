/*
 * Line extractor for unstructured volume meshes. The constructor gives VolumeLineExtractor the
 * mesh and a VolumeTopologyWalker built on the mesh's topology; the other methods pass straight to
 * the superclass.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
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

public class VolumeExtractor
<
Cell extends MiVolumeCell,
Topology extends MiVolumeTopologyExplicitI<Cell>,
Geometry extends MiGeometryI>

extends VolumeLineExtractor<Cell, Topology, Geometry> {

    @Override
    public MeXVec3dSetI extractVec3d(MiVec3dSetI vecSet_) {
        return super.extractVec3d(vecSet_);
    }

    @Override
    public MeXScalardSetI extractScalars(MiScalardSetI scalarSet_) {
        return super.extractScalars(scalarSet_);
    }

    @Override
    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI>
    getLineMesh() {
        return super.getLineMesh();
    }

    public VolumeExtractor(MiVolumeMeshUnstructured<Cell, Topology, Geometry> inputMesh_) {
        super(inputMesh_, new VolumeTopologyWalker(inputMesh_.getTopology()));
    }

    @Override
    public void clearRanges() {
        super.clearRanges();
    }

    @Override
    public void addRange(long start_c0, long end_c1) {
        super.addRange(start_c0, end_c1);
    }


}
