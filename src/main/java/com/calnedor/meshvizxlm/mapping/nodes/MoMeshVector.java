/*
 * Draws vectors at positions taken from the mesh in the traversal state. An SoSwitch shows either
 * line vectors or thicker fancy vectors, and thicknessFactor picks which. Each extractMesh call
 * builds an MxVectorExtractorManager if none exists, refreshes its cell ranges, then fetches
 * vector placement, vector values and color scalars. It redraws only when the placement time stamp
 * or any input checked by hasChanged differs from the values cached in the public stamp and factor
 * fields. resetState sets the stamps to -1 and drops the manager, so the next pass rebuilds it and
 * redraws.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoSFBool;
import com.calnedor.inventor.fields.SoSFFloat;
import com.calnedor.inventor.fields.SoSFInt32;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoSwitch;
import com.calnedor.meshvizxlm.mapping.MiColorMapping;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.elements.MoColorMappingElement;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

import unnamed.IndexMapping;
import unnamed.ElementRegistry;
import unnamed.GeometryStamp;

public class MoMeshVector extends MoMeshRepresentation {
	// Vectors
	private MxVectors activeVectors;
	/**
	 * Null until a mesh is found; resetState drops it.
	 */
	private MxVectorExtractorManager vectorExtractorManager;
	/**
	 * Child 0 holds the line vectors and child 1 the fancy vectors; whichChild is kept in step
	 * with activeVectors.
	 */
	private SoSwitch vectorSwitch;
	private MxLineVectors lineVectors;
	private MxFancyVectors fancyVectors;

	// Time stamps and factors of the last extraction
	public long extractedTimeStamp;
	public long scalarTimeStamp;
	public long vectorTimeStamp;
	public long colorTimeStamp;
	/**
	 * Starts at 0, which drawVectors treats as nothing to draw; the first hasChanged copies the
	 * default scale of 1.0 here and reports a change.
	 */
	public float currentScale;
	public float currentShift;

	/**
	 * Scale factor used to increase or decrease the length of each vector
	 * displayed.
	 */
	public SoSFFloat scaleFactor = new SoSFFloat(this, ElementRegistry.decodeString(""),
			SoField.FieldTypes.EXPOSED_FIELD, 1.0f);
	/**
	 * A positive value will display the vectors by taking into account this
	 * value, representing a radius. A zero value will draw line vectors. So, a
	 * negative value will hide them.
	 */
	public SoSFFloat thicknessFactor;
	/**
	 * Shift factor used to move the location at which the vector should start
	 * from the original location stored in the mesh.
	 */
	public SoSFFloat shiftFactor = new SoSFFloat(this, ElementRegistry.decodeString(""),
			SoField.FieldTypes.EXPOSED_FIELD, 0.0f);
	/**
	 * Index of the vector set describing vectors with three coordinates.
	 */
	public SoSFInt32 vectorSetId = new SoSFInt32(this, ElementRegistry.decodeString(""),
			SoField.FieldTypes.EXPOSED_FIELD, 0);

	public SoSFBool arrow = new SoSFBool(this, ElementRegistry.decodeString(""), SoField.FieldTypes.EXPOSED_FIELD,
			true);

	/**
	 * Cached copy of the arrow field, refreshed by hasChanged and passed to drawGeometry.
	 */
	public boolean arrowEnabled;

	public MoMeshVector() {
		thicknessFactor = new SoSFFloat(this, ElementRegistry.decodeString(""), SoField.FieldTypes.EXPOSED_FIELD,
				0.0f);

		extractedTimeStamp = -1L;
		vectorTimeStamp = -1L;
		scalarTimeStamp = -1L;
		colorTimeStamp = -1L;
		currentScale = 0.0f;
		currentShift = 0.0f;

		vectorExtractorManager = null;
		lineVectors = new MxLineVectors();
		fancyVectors = new MxFancyVectors();
		vectorSwitch = new SoSwitch();
		vectorSwitch.addChild(lineVectors.getRoot());
		vectorSwitch.addChild(fancyVectors.getRoot());
		root.insertChild(vectorSwitch, 0);

		// Line mode matches whichChild 0 set below, so the switch and activeVectors agree from the
		// start.
		activeVectors = lineVectors;
		vectorSwitch.whichChild.setValue(0);
	}

	@Override
	public MiMesh getMiMesh() {
		return null;
	}

	private void drawVectors(SoState state, GeometryStamp vectorExtraction, MiVec3dSetI vec, MiScalardSetI colors) {
		MiGeometryI geometry = vectorExtraction.getGeometry();
		IndexMapping cellIds = vectorExtraction.getOwner();

		// A zero scale, no cells or a negative thickness hides the vectors through resetState;
		// that also drops the manager, so the next traversal rebuilds it and reaches this check
		// again.
		if (currentScale == 0.0f || cellIds.size() == 0 || thicknessFactor.getValue() < 0.0f) {
			resetState();
			return;
		}

		// render is called on the renderer active before the mode switch below, the same call
		// resetState makes on both renderers.
		activeVectors.render();

		// A positive thickness selects fancy vectors (child 1), and zero selects lines (child 0).
		if (thicknessFactor.getValue() > 0.0f) {
			vectorSwitch.whichChild.setValue(1);
			activeVectors = fancyVectors;
		} else {
			vectorSwitch.whichChild.setValue(0);
			activeVectors = lineVectors;
		}

		// Scale and shift were already copied into currentScale and currentShift by hasChanged
		// before this call.
		activeVectors.drawGeometry(geometry, cellIds, vec, arrowEnabled, currentScale, currentShift);

		MiColorMapping colorMapping = MoColorMappingElement.getColorMapping(state);
		activeVectors.drawColored(colorMapping, cellIds, colors);
	}

	private void updateVectors(SoState state) {
		GeometryStamp vectorExtraction = null;

		try {
			vectorExtraction = vectorExtractorManager.getVectorData(state, vectorSetId.getValue(),
					colorScalarSetId.getValue());
		} catch (Exception e) {
			System.err.println("" + e.getMessage());
			e.printStackTrace();
			// After this reset the manager is null, so the null check below returns before it is
			// used again.
			resetState();
		}

		if (vectorExtraction == null)
			return;

		boolean needUpdate = false;

		long timeStamp = vectorExtraction.getTimeStamp();

		if (extractedTimeStamp != timeStamp) {
			needUpdate = true;
			extractedTimeStamp = timeStamp;
		}

		MiVec3dSetI vec = vectorExtractorManager.getVectorAttribute(state, vectorSetId.getValue());
		MiScalardSetI colors = vectorExtractorManager.getScalarData(state, colorScalarSetId.getValue());

		timeStamp = vec.getTimeStamp();

		// hasChanged runs on every pass, even when a new geometry stamp already requires a redraw,
		// so its cached values always stay current.
		if (hasChanged(timeStamp, state, colors))
			needUpdate = true;

		if (needUpdate) {
			drawVectors(state, vectorExtraction, vec, colors);
		}
	}

	/**
	 * Compares each input with its cached copy, updates the copy and returns true if any differed;
	 * for example, a scale change from 1.0 to 2.0 stores 2.0 in currentScale and returns true.
	 */
	private boolean hasChanged(long timeStamp, SoState state, MiDataSet scalarData) {
		boolean rc = false;

		if (timeStamp != vectorTimeStamp) {
			rc = true;
			vectorTimeStamp = timeStamp;
		}

		float f = scaleFactor.getValue();

		if (currentScale != f) {
			rc = true;
			currentScale = f;
		}

		f = shiftFactor.getValue();

		if (currentShift != f) {
			rc = true;
			currentShift = f;
		}

		f = thicknessFactor.getValue();

		if (f > 0.0f) {
			// A redraw is needed when setCylinderRadius returns true or lines are still active, so
			// going from lines to fancy vectors redraws; the else branch covers the switch back to
			// lines.
			if (fancyVectors.setCylinderRadius(f) || activeVectors == lineVectors)
				rc = true;
		} else if (activeVectors == fancyVectors)
			rc = true;

		boolean b = arrow.getValue();

		if (arrowEnabled != b) {
			rc = true;
			arrowEnabled = b;
		}

		// Missing scalar data counts as stamp -1, so going from data to none differs from a cached
		// real stamp.
		timeStamp = (scalarData == null) ? -1L : scalarData.getTimeStamp();

		if (timeStamp != scalarTimeStamp) {
			rc = true;
			scalarTimeStamp = timeStamp;
		}

		// The color mapping is checked only when there are scalars to color; a missing mapping
		// counts as stamp -1.
		if (scalarData != null) {
			MiColorMapping colorMapping = MoColorMappingElement.getColorMapping(state);
			timeStamp = (colorMapping == null) ? -1L : colorMapping.getTimeStamp();

			if (timeStamp != colorTimeStamp) {
				rc = true;
				colorTimeStamp = timeStamp;
			}
		}

		return rc;
	}

	@Override
	public MoMeshVizDataMapping.MeshType getMeshType() {
		return MoMeshVizDataMapping.MeshType.UNDEFINED_MESH;
	}

	@Override
	public void extractMesh(SoAction action) {
		SoState state = action.getState();
		MxAttributesManager.Mesh mesh = fetchMesh(state);

		if (mesh.mesh != null && vectorExtractorManager == null) {
			try {
				vectorExtractorManager = new MxVectorExtractorManager(mesh.mesh, mesh.meshType);
			} catch (UnsupportedOperationException e) {
				// For an unsupported mesh type the manager stays null and only the type is
				// printed.
				System.err.println("" + mesh.meshType);
			}
		}

		// An existing manager is still used on a pass whose fetched mesh is null.
		if (vectorExtractorManager != null) {
			vectorExtractorManager.updateCellRanges(mesh);
			updateVectors(state);
		}
	}

	@Override
	public void resetState() {
		super.resetState();

		// If either render call throws, the stamp and manager resets after it in this block are
		// skipped.
		try {
			lineVectors.render();
			fancyVectors.render();

			colorTimeStamp = -1L;
			scalarTimeStamp = -1L;
			extractedTimeStamp = -1L;
			vectorTimeStamp = -1L;

			// Dropping the manager makes the next extractMesh rebuild it from the mesh then in the
			// state.
			vectorExtractorManager = null;
		} catch (Exception e) {
		}
	}
}
