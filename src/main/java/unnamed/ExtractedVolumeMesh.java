/*
 * Pairs a filtered volume mesh with a ScaledMesh built from its topology, which serves as the
 * surface mesh and maps data onto it. rebuild pushes the current volume geometry into the
 * extractor, buildTopology fills the target list from cellBounds, and extractScalar or
 * extractVector carry volume data over to the surface. getSurfaceMesh and buildFacets both hand
 * back the extractor object itself.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

/**
 * Holds a surface extractor built from the topology of a volume mesh.
 * @param <Cell>
 *            The type of volume cell
 * @param <Topology>
 *            The type of volume topology
 * @param <Geometry>
 *            The type of geometry
 */
public class ExtractedVolumeMesh<Cell extends MiVolumeCell, Topology extends MiVolumeTopologyExplicitI<Cell>, Geometry extends MiGeometryI>
		extends FilteredVolumeMesh<Cell, Topology, Geometry> {

	public ScaledMesh<Cell> surfaceExtractor;

	@Override
	public void rebuild() {
		surfaceExtractor.updateGeometry(volumeMesh.getGeometry());
	}

	@Override
	public long buildTopology(MeshCellList<Cell, Topology, Geometry> target) {
		surfaceExtractor.buildTopology(cellBounds, target);
		// Returns the end node id of the topology just built.
		return surfaceExtractor.getTopology().getEndNodeId();
	}

	public MeXScalardSetI extractScalar(MiScalardSetI scalarSource) {
		return surfaceExtractor.extractScalarSet(scalarSource);
	}

	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getSurfaceMesh() {
		return surfaceExtractor;
	}

	/**
	 * Only sets the cell filter and returns the same extractor object that getSurfaceMesh gives.
	 */
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> buildFacets(
			MiCellFilterI cellFilter) {
		setCellFilter(cellFilter);
		return surfaceExtractor;

	}

	public MeXVec3dSetI extractVector(MiVec3dSetI sourceVecSet) {
		return surfaceExtractor.extractVec3Set(sourceVecSet);
	}

	public ExtractedVolumeMesh(MiVolumeMeshUnstructured<Cell, Topology, Geometry> geom) {
		super(geom);
		// The extractor is built on the volume topology given here.
		this.surfaceExtractor = new ScaledMesh<Cell>(geom.getTopology());
	}

}
