/*
 * Cuts the mesh found in the traversal state with a sphere and shows the cut as a surface. Each
 * extractMesh call fetches the mesh and builds one MxSphereSliceExtractorManager for it if none
 * exists. It then refreshes the cell ranges and extracts the slice at the center and radius
 * fields. The slice and its color scalars go to the MoSurfaceMesh held at root child index 1. The
 * same manager serves the vector, scalar and extractor getters, which return null until it exists;
 * resetState drops it so the next extraction rebuilds it.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.inventor.SbVec3f;
import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoSFFloat;
import com.calnedor.inventor.fields.SoSFVec3f;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoShapeHints;
import com.calnedor.meshvizxlm.extractors.slice.MiSphereSliceExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiSphereSliceExtractIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiSphereSliceExtractUnstructured;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.details.MoMeshDetail;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;

public class MoMeshSphereSlice extends MoMeshRepresentation {
	/**
	 * Created in the constructor with a default of 1.0, and read as a double when the slice is
	 * extracted.
	 */
	public SoSFFloat radius;

	/**
	 * Defaults to the origin; its float components are widened to double before extraction.
	 */
	public SoSFVec3f center = new SoSFVec3f(this, MoMeshVizDataMapping.decodeString(""),
			SoField.FieldTypes.EXPOSED_FIELD, new SbVec3f(0.0f, 0.0f, 0.0f));

	/**
	 * Null until a traversal finds a mesh, and set back to null by resetState.
	 */
	public MxSphereSliceExtractorManager extractorManager;

	@Override
	public void extractMesh(SoAction action) {
		SoState state = action.getState();
		MxAttributesManager.Mesh mesh = fetchMesh(state);

		if (mesh.mesh != null) {
			// The manager is built from the mesh and type of the first traversal that finds a
			// mesh; later calls reuse it until resetState clears it.
			if (extractorManager == null) {
				try {
					extractorManager = new MxSphereSliceExtractorManager(mesh.mesh, mesh.meshType);
					extractorManager.setExtractorCallback(extractorCallback);
				} catch (UnsupportedOperationException e) {
					System.err.println(MoMeshVizDataMapping.decodeString(""));
				}
			}

			if (extractorManager != null) {
				// Cell ranges are refreshed on every traversal before the slice is extracted, so
				// each extraction sees the current ranges.
				extractorManager.updateCellRanges(mesh);
				updateSurfaceMesh(state);
			}
		}
	}

	public MoMeshSphereSlice() {
		radius = new SoSFFloat(this, MoMeshDetail.decodeString(""), SoField.FieldTypes.EXPOSED_FIELD, 1.0f);

		// The hints sit at child 0 so that they are already in the state when the surface mesh at
		// child 1 is traversed.
		SoShapeHints shapeHint = new SoShapeHints();
		shapeHint.vertexOrdering.setValue(SoShapeHints.VertexOrderings.COUNTERCLOCKWISE);
		shapeHint.faceType.setValue(SoShapeHints.FaceTypes.CONVEX);
		shapeHint.shapeType.setValue(SoShapeHints.ShapeTypes.UNKNOWN_SHAPE_TYPE);

		root.insertChild(shapeHint, 0);
		MoSurfaceMesh surfaceMesh = new MoSurfaceMesh();
		// Index 1 is relied upon by every getChild(1) cast in this class, so inserting a child
		// before it would break those lookups.
		root.insertChild(surfaceMesh, 1);

		extractorManager = null;
	}

	/**
	 * Callers must ensure extractorManager is non-null; extractMesh checks this before calling.
	 */
	public void updateSurfaceMesh(SoState state) {
		SbVec3f c = center.getValue();
		double r = radius.getValue();

		MeXSurfaceMeshUnstructured surfaceMesh = null;
		// For example, center (1, 2, 3) and radius 0.5 become the double point (1.0, 2.0, 3.0) and
		// r = 0.5.
		surfaceMesh = extractorManager.extractSlice(state, new SbVec3d(c.array[0], c.array[1], c.array[2]), r);

		// When extraction yields null, the surface mesh keeps whatever it showed before.
		if (surfaceMesh != null) {
			try {
				MoSurfaceMesh moSurfaceMesh = (MoSurfaceMesh) root.getChild(1);
				if (moSurfaceMesh == null) {
					System.err.println(MoMeshDetail.decodeString(""));
					resetState();
				} else {
					// Colors come from the scalar set node and colorScalarSetId, resolved against
					// the same meshHandle that is passed to the surface mesh.
					MeXScalardSetI colors = extractorManager.getScalarSet(state, scalarSetNode.getValue(), colorScalarSetId.getValue(), meshHandle);
					moSurfaceMesh.setSurfaceMesh(surfaceMesh, colors, meshHandle);
				}
			} catch (Exception e) {
				System.err.println(MoMeshVizDataMapping.decodeString(""));
				System.err.println(e.getMessage());
				e.printStackTrace();
				resetState();
			}
		}
	}

	@Override
	public MiVec3dSetI getVectorSet(SoState state, int vectorComponentSetId) {
		// Returns null both before the first extraction and when extraction throws.
		if (extractorManager == null) {
			System.err.println(MoMeshVizDataMapping.decodeString(""));
			return null;
		}

		try {
			return extractorManager.extractVec3Set6(state, vectorComponentSetId);
		} catch (Exception e) {
			System.err.println("" + e.getMessage());
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public MiScalardSetI getScalarSet2(SoState state, int scalarComponentSetId) {
		if (extractorManager == null) {
			System.err.println(MoMeshDetail.decodeString(""));
			return null;
		}

		try {
			return extractorManager.extractScalarSet(state, scalarComponentSetId);
		} catch (Exception e) {
			System.err.println("" + e.getMessage());
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public MiMesh getMiMesh() {
		try {
			// The catch also covers a missing or differently typed child, in which case null is
			// returned.
			MoSurfaceMesh moSurfaceMesh = (MoSurfaceMesh) root.getChild(1);

			return moSurfaceMesh.getMesh();
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public void resetState() {
		super.resetState();

		// Clearing the manager makes the next extractMesh build a new one from the mesh then in
		// the state.
		extractorManager = null;

		try {
			MoSurfaceMesh moSurfaceMesh = (MoSurfaceMesh) root.getChild(1);

			if (moSurfaceMesh != null) {
				moSurfaceMesh.resetState();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * All three extractor getters return null before the first extraction and after a reset.
	 */
	public MiSphereSliceExtractIjk getIjkExtractor() {
		if (extractorManager == null)
			return null;

		return extractorManager.getIjkExtractor();
	}

	public MiSphereSliceExtractHexahedronIjk getHexahedronIjkExtractor() {
		if (extractorManager == null)
			return null;

		return extractorManager.getHexahedronExtractor();
	}

	public MiSphereSliceExtractUnstructured getUnstructuredExtractor() {
		if (extractorManager == null)
			return null;

		return extractorManager.getUnstructuredExtractor();
	}

	@Override
	public MoMeshVizDataMapping.MeshType getMeshType() {
		try {
			MoSurfaceMesh moSurfaceMesh = (MoSurfaceMesh) root.getChild(1);

			return moSurfaceMesh.getMeshType();
		} catch (Exception e) {
		}

		// Reached when child 1 is missing or is not a MoSurfaceMesh.
		return MoMeshVizDataMapping.MeshType.UNDEFINED_MESH;
	}

}
