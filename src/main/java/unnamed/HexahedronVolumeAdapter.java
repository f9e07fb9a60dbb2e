/*
 * Adapts a vertex-based IJK hexahedron volume mesh to IjkExtractorBase. The storage layout and
 * base geometry come from the mesh's geometry, and the data source wraps the mesh's vertex
 * coordinates.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

public class HexahedronVolumeAdapter<T extends MiTopologyIjk, G extends MiGeometryHexahedronIjk>
    extends IjkExtractorBase<T>
{
    private final MiVolumeMeshVertexHexahedronIjk<T,G> volume;

    @Override
    public StorageLayoutIJK getStorageLayout() {
        return volume.getGeometry().getStorageLayout();
    }

    @Override
    public IjkGeometry<T> getDataSource() {
        // A new wrapper is built on every call rather than cached.
        return new HexVertexCoordinates<T,G>( volume );
    }

    public HexahedronVolumeAdapter( MiVolumeMeshVertexHexahedronIjk<T,G> element ) {
        super( element );
        this.volume = element;
    }

    @Override
    public MiGeometry getGeometryBase() {
        return volume.getGeometry();
    }
}
