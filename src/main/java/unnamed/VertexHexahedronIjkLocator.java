/*
 * Cell sampler for vertex-based IJK hexahedron meshes: it uses a HexahedronIjkDataSet to find
 * cells and keeps an eight-entry buffer, one slot for each hexahedron corner.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

public class VertexHexahedronIjkLocator<T extends MiTopologyIjk, G extends MiGeometryHexahedronIjk> extends CellSampler<T> {
    public VertexHexahedronIjkLocator(MiVolumeMeshVertexHexahedronIjk<T, G> volumeMesh) {
        super(volumeMesh);

        cellFinder = new HexahedronIjkDataSet<>(volumeMesh);
        cellPoint = new double[8];
    }
}
