package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.isosurf.MiIsosurfExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

/**
 * Extracts the isosurface from a 3D volumetric grid
 *
 * @param <Cell>
 *            the type of cell in the input (eg Hexahedron)
 * @param <Topology>
 *            the type of topology mapping in the input
 * @param <Geometry>
 *            the type of geometry in the input
 * 
 */
public class IsosurfaceExtractor<Cell extends MiVolumeCell, Topology extends MiVolumeTopologyExplicitI<Cell>, Geometry extends MiGeometryI>
		extends MiIsosurfExtractUnstructured {
	private VolumeIsoSurfaceMesh<Cell, Topology, Geometry> delegate;

	@Override
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractIsovalue(
			double isovalue, MiScalardSetI scalars, MiCellFilterI filter) {
		return delegate.extractSurface(isovalue, scalars, filter);
	}

	@Override
	public void setExtractorCallback(MiExtractorCallback callback) {
		delegate.setExtractorCallback(callback);
	}

	@Override
	public MeXVec3dSetI extractVec3Set(MiVec3dSetI vectors) {
		return delegate.cellVectors(vectors);
	}

	@Override
	public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> extractLineIsovalue(
			double isovalues, MiScalardSetI scalars, MiCellFilterI filter) {
		return delegate.extractLines(isovalues, scalars, filter);
	}

	@Override
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract() {
		return delegate.getSurface();
	}

	@Override
	public MeXScalardSetI extractScalarSet(MiScalardSetI scalars) {
		return delegate.cellScalars(scalars);
	}

	/**
	 * Builds an isosurface extractor for a volumetric mesh with the given
	 * topology and geometry.
	 *
	 * @param mesh
	 *            the mesh object
	 */
	public IsosurfaceExtractor(MiVolumeMeshUnstructured<Cell, Topology, Geometry> mesh) {
		delegate = new VolumeIsoSurfaceMesh<Cell, Topology, Geometry>(mesh);
	}

}
