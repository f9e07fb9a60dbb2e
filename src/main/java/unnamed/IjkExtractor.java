/*
 * Declares the extraction interface for IJK meshes. Scalar and vector sets given per IJK are
 * returned as indexed sets, and a filtered vector extraction returns a GeometryStamp. Callers get
 * an implementation through the static create method, which wraps the given vertex hexahedron mesh
 * in an IjkExtractorWrapper.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

public abstract class IjkExtractor implements MiExtractorIjk {
    public abstract MiScalardSetI extractScalars(MiScalardSetIjk miScalardSetIjk);

    public abstract MiVec3dSetI extractVectors(MiVec3dSetIjk miVec3dSetIjk);

    public abstract GeometryStamp extractVectorsFiltered(MiVec3dSetIjk miVec3dSetIjk, MiCellFilterIjk miCellFilterIjk);

    public static <T extends MiTopologyIjk, G extends MiGeometryHexahedronIjk> IjkExtractor create(MiVolumeMeshVertexHexahedronIjk<T, G> mesh) {
        return new IjkExtractorWrapper<>(mesh);
    }
}
