/*
 * Builds a surface mesh from a hexahedral IJK volume by turning selected cell faces into four-node
 * surface cells in one shared SurfaceMeshBuilder. The three cell callbacks each load the cell's
 * nodes into a reusable HexCell cursor, compute a flat cell index, and append a quad for a face or
 * for each face whose bit is clear in a mask. buildSurface asks the stamp tracker what changed:
 * stale topology clears and refills the builder and then rewrites coordinates, while stale
 * geometry alone only rewrites coordinates. A thread interrupt skips the remaining steps and ends
 * in a CancellationException without recording stamps, so the next call redoes the work.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.concurrent.CancellationException;

/**
 * Extracts the visible faces of a hexahedral IJK volume mesh as a surface mesh.
 */
public class HexSurfaceMeshExtractor<Topology extends MiHexahedronTopologyExplicitIjk, Geometry extends MiGeometryI> extends AbstractSurfaceExtractor<Topology> {
	public final MiHexahedronTopologyExplicitIjk topology;


	public final MiGeometryI geometry;
	/**
	 * Reusable cell cursor shared by every callback; each callback overwrites its nodes and index
	 * before reading faces.
	 */
	private final HexCell cursor;
	/**
	 * Scratch buffer for one quad's four node ids, overwritten for every face and handed to the
	 * builder right after it is filled.
	 */
	private final long[] faceNodeIds;
	private final SurfaceMeshBuilder surfaceBuilder = new SurfaceMeshBuilder();


	@Override
	public void onCell(int[] cellIds, byte face) {
		// Nodes must be gathered before getFaceNodesInto reads them. The flat index is i +
		// j*cellCountI + k*cellCountIJ; for example, with cellCountI 4 and cellCountIJ 20, cell
		// (2,1,3) gives 2+4+60=66.
		cursor.gatherNodesAt(topology, cellIds);
		cursor.setCellIndex(cellIds[0] + cellIds[1] * cellCountI + cellIds[2] * cellCountIJ);
		cursor.getFaceNodesInto(face, faceNodeIds);
		surfaceBuilder.addCell(faceNodeIds, cursor.getIndex());
	}

	@Override
	public void onCellSlab(byte faceMask, int[] cellIds) {
		cursor.gatherNodesAt(topology, cellIds);
		cursor.setCellIndex(cellIds[0] + cellIds[1] * cellCountI + cellIds[2] * cellCountIJ);
		// A face is emitted only when its bit in faceMask is clear. A mask with bits 0 and 2 set
		// adds faces 1, 3, 4 and 5.
		for (byte i=0; i < 6; i++) {
			if (!FlagVolume.isBitSet(faceMask, i)) {
				// Face is visible, not blanked
				cursor.getFaceNodesInto(i, faceNodeIds);
				surfaceBuilder.addCell(faceNodeIds, cursor.getIndex());
			}
		}		 
	}

	public HexSurfaceMeshExtractor(MiVolumeMeshHexahedronIjk<Topology, Geometry> volume) {
		super(volume);
		// resultMesh is the same builder object, so buildSurface clears and returns this builder
		// rather than a separate mesh.
		resultMesh = surfaceBuilder;
		topology = volume.getTopology();
		geometry = volume.getGeometry();
		cellCache = new MeshTimeStampTracker(topology, geometry);
		cellWriter = HexahedronCache.createFromMesh(volume);
		faceNodeIds = new long[4];
		cursor = new HexCell();
	}

	@Override
	public void prepareCells() {
	}

	@Override
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> buildSurface(MiCellFilterIjk cellFilter, boolean computeNormals) {
		// Both checks run before any work, so a change in either topology or geometry is seen even
		// when the other is unchanged.
		boolean topologyChanged = cellCache.isTopologyStale(cellFilter);
		boolean geometryChanged = cellCache.isGeometryStale();

		// A topology change also rewrites coordinates, because the refilled cells need node
		// positions. The else-branch therefore covers only pure geometry changes.
		if (topologyChanged) {
			fireBeginCallback(true, true, false);
			resultMesh.clear();
			if (!Thread.currentThread().isInterrupted()) {
				traverseCells(cellFilter, topology.getStorageLayout(), computeNormals);
			}

			if (!Thread.currentThread().isInterrupted()) {
				surfaceBuilder.writeCoordinates(geometry);
			}
			fireEndCallback(true, true, false);
		} else if (geometryChanged) {
			fireBeginCallback(true, false, false);
			if (!Thread.currentThread().isInterrupted()) {
				surfaceBuilder.writeCoordinates(geometry);
			}
			fireEndCallback(true, false, false);
		}
		// Stamps are recorded only after an uninterrupted run. A cancelled build leaves the
		// tracker stale, so the next call rebuilds.
		if (Thread.currentThread().isInterrupted()) {
			throw new CancellationException(MessageTable.decode(""));
		} else {
			if (topologyChanged || geometryChanged) {
				cellCache.recordStamps(cellFilter);
			}
		}
		return resultMesh;
	}


	/**
	 * Only per-node vector data is accepted; any other binding throws
	 * UnsupportedOperationException.
	 */
	public MeXVec3dSetI getVec3dSet(MiVec3dSetI set) {
		if (set.getBinding() == DataBinding.PER_NODE) {
			return extractVec3ByNode(set);
		} else {
			throw new UnsupportedOperationException(MessageTable.decode(""));
		}
	}


	@Override
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getSurfaceMesh() {
		// Returns a new SurfaceMeshBuilder constructed from the current builder, unlike
		// buildSurface, which returns the live builder.
		return new SurfaceMeshBuilder(surfaceBuilder);
	}

	public MeXScalardSetI getScalarSet(MiScalardSetI set) {
		if (set.getBinding() == DataBinding.PER_NODE) {
			return extractScalarByNode(set);
		} else {
			throw new UnsupportedOperationException(MessageLookup.decode(""));
		}
	}

	@Override
	public void onCellMasked(byte mask, int[] cellIds) {
		cursor.gatherNodesAt(topology, cellIds);
		cursor.setCellIndex(cellIds[0] + cellIds[1] * cellCountI + cellIds[2] * cellCountIJ);
		for (byte i=0; i <  6; i++) {
			if (!FlagVolume.isBitSet(mask, i)) {
                // Face is visible, not blanked
				cursor.getFaceNodesInto(i, faceNodeIds);
				// Same face selection as onCellSlab, but each face is added through addCellWithId
				// instead of addCell.
				surfaceBuilder.addCellWithId(faceNodeIds, cursor.getIndex());
			}
		}	
		
	}

}
