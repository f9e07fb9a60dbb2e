/*
 * Base for unstructured volume meshes backed by an IJK topology and an indexed geometry, exposed
 * through the library's volume mesh interface. clear rebuilds the topology's cell map and then
 * resizes the geometry index to the topology's I, J and K cell counts.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

public abstract class VolumeMeshBase implements
        MiVolumeMeshUnstructured<MiVolumeCell, MiVolumeTopologyExplicitI<MiVolumeCell>, MiGeometryI>,
        ClearableMeshExtractor<MiVolumeCell, MiVolumeTopologyExplicitI<MiVolumeCell>, MiGeometryI> {
    public IndexedGeometryIjk geometry = null;
    public IjkVolumeTopology topology = null;

    @Override
    public MiVolumeTopologyExplicitI<MiVolumeCell> getTopology() {
        return topology;
    }

    @Override
    public MiGeometryI getGeometry() {
        return geometry;
    }

    @Override
    public void clear() {
        // The topology must be set before clear is called, while the geometry is optional and
        // skipped when null.
        topology.initCellMap();
        if (geometry != null) {
            geometry.setIndex(topology.getNumCellsI(), topology.getNumCellsJ(),topology.getNumCellsK());
        }
    }
}
