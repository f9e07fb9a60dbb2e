/*
 * Extracts the outer surface of the mesh found in the traversal state and shows it through a
 * single MoSurfaceMesh child. The extractor manager is created on the first traversal that finds a
 * mesh and is reused afterwards. Each pass refreshes its cell ranges, extracts the surface and
 * hands the surface and its color scalars to the child. A failure at creation or extraction calls
 * resetState, which clears the manager and the surface so the next traversal starts again.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.details.MoMeshDetail;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;

public class MoMeshSurface extends MoMeshRepresentation {
	/**
	 * Null until a mesh is found, and cleared by resetState.
	 */
	private MxSurfaceExtractorManager extractorManager;

	/**
	 * Public, so the getters below test it for null before delegating.
	 */
	public MoSurfaceMesh surfaceMesh = new MoSurfaceMesh();

	public MoMeshSurface() {
		root.addChild(surfaceMesh);
		extractorManager = null;
	}

	@Override
	public MoMeshVizDataMapping.MeshType getMeshType() {
		if (surfaceMesh == null)
			return MoMeshVizDataMapping.MeshType.UNDEFINED_MESH;

		return surfaceMesh.getMeshType();
	}

	@Override
	public MiMesh getMiMesh() {
		if (surfaceMesh == null)
			return null;

		return surfaceMesh.getMesh();
	}

	@Override
	public void extractMesh(SoAction action) {
		SoState state = action.getState();
		MxAttributesManager.Mesh mesh = fetchMesh(state);

		if (mesh.mesh != null) {
			if (extractorManager == null) {
				try {
					extractorManager = new MxSurfaceExtractorManager(mesh.mesh, mesh.meshType);
					extractorManager.setExtractorCallback(extractorCallback);
				} catch (UnsupportedOperationException e) {
					System.err.println(MoMeshDetail.decodeString(""));
					resetState();
				}
			}

			if (extractorManager != null) {
				extractorManager.updateCellRanges(mesh);
				extractMesh(state, mesh.meshType);
			}
		}
	}

	private void extractMesh(SoState state, MoMeshVizDataMapping.MeshType meshType) {
		MeXSurfaceMeshUnstructured surfaceMesh = null;
		try {
			// On failure the local result stays null, so nothing is handed to the surface node.
			surfaceMesh = extractorManager.extractSurfaceMesh(state);
		} catch (Exception e) {
			System.err.println("MoMeshSurface.extract\n" + e.getMessage());
			e.printStackTrace();
			resetState();
		}

		if (surfaceMesh != null) {
			MeXScalardSetI colors = null;
			try {
				// The local surfaceMesh shadows the field; this.surfaceMesh is the display node
				// receiving the data.
				colors = extractorManager.extractScalarSet(state, scalarSetNode.getValue(), colorScalarSetId.getValue(), meshHandle);

				this.surfaceMesh.setSurfaceMesh(surfaceMesh, colors, meshHandle);
			} catch (Exception e) {
				System.err.println("MoMeshSurface.extract\n" + e.getMessage());
				e.printStackTrace();
				resetState();
			}
		}
	}

	@Override
	public void resetState() {
		super.resetState();

		extractorManager = null;
		surfaceMesh.resetState();
	}
}
