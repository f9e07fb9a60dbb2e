/*
 * Draws one arrow glyph per selected node as GPU instances: one cylinder shape for all shafts and
 * one cone shape for all heads. Each instance is placed by per-instance translation, rotation and
 * scale buffers. drawGeometry fills these buffers from node coordinates and vectors, and
 * drawColored optionally attaches per-instance color and transparency. render empties every buffer
 * and sets both instance counts to zero. Shafts and cones share one rotation parameter, so both
 * parts of a glyph point the same way; slots 0 to 2 hold placement and slots 3 and 4 hold color.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.SbRotation;
import com.calnedor.inventor.SbVec3f;
import com.calnedor.inventor.devices.SoBufferObject;
import com.calnedor.inventor.devices.SoCpuBufferObject;
import com.calnedor.inventor.nodes.SoAlgebraicCone;
import com.calnedor.inventor.nodes.SoAlgebraicCylinder;
import com.calnedor.inventor.nodes.SoInstanceParameter;
import com.calnedor.inventor.nodes.SoMultipleInstance;
import com.calnedor.inventor.nodes.SoSeparator;
import com.calnedor.inventor.nodes.SoSwitch;
import com.calnedor.meshvizxlm.mapping.MiColorMapping;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

import java.awt.Color;
import java.nio.FloatBuffer;

import unnamed.IndexMapping;

public class MxFancyVectors extends MxVectors {

	/**
	 * Scene graph returned by getRoot: the cylinder instances followed by the switch holding the
	 * cone instances.
	 */
	private SoSeparator root;
	private SoAlgebraicCylinder cylinder;
	private SoAlgebraicCone cone;

	private SoMultipleInstance cylinderInstances;
	private SoMultipleInstance coneInstances;

    // the shaft / arrow proportion of a fancy vector
    private static final float SHAFT_RATIO = 0.05f;

	private static final float DEFAULT_RADIUS = 0.28f;
	private static final float CONE_RADIUS = 0.4f;

	/**
	 * Each parameter owns a CPU buffer created in the constructor; drawGeometry, drawColored and
	 * render resize and refill those same buffers rather than replacing them.
	 */
	private SoInstanceParameter translationParam;
	private SoInstanceParameter rotationParam;
	private SoInstanceParameter colorParam;
	private SoInstanceParameter cylinderScaleParam;
	private SoInstanceParameter coneTranslationParam;
	private SoInstanceParameter coneScaleParam;
	private SoInstanceParameter transparencyParam;

	/**
	 * whichChild -3 shows the cone instances and -1 hides them, following the Open Inventor switch
	 * constants.
	 */
	private SoSwitch coneSwitch;


	/**
	 * Returns whether the radius actually changed; the radius also feeds the cone length computed
	 * in drawGeometry.
	 */
	public boolean setCylinderRadius(float value) {
		float radius = cylinder.radius.getValue();
		cylinder.radius.setValue(value);
		return radius != value;
    }

    public SoSeparator getRoot() {
	    return root;
    }

	public MxFancyVectors() {

		SoCpuBufferObject rotationBuffer = new SoCpuBufferObject();
		rotationParam = SoInstanceParameter.createPredefinedParameter(
            SoInstanceParameter.PredefinedParameters.ROTATION, rotationBuffer);

		SoCpuBufferObject colorBuffer = new SoCpuBufferObject();
		colorParam = SoInstanceParameter.createPredefinedParameter(
			SoInstanceParameter.PredefinedParameters.COLOR, colorBuffer);

		SoCpuBufferObject transparencyBuffer = new SoCpuBufferObject();
		transparencyParam = SoInstanceParameter.createPredefinedParameter(
			SoInstanceParameter.PredefinedParameters.TRANSPARENCY, transparencyBuffer);

		// Both shapes have height 1, so a per-instance y scale equals the drawn length.
		cylinder = new SoAlgebraicCylinder();
		cylinder.height.setValue(1.0f);
		cylinderInstances = new SoMultipleInstance();
		cylinderInstances.addChild(cylinder);

		SoCpuBufferObject translationBuffer = new SoCpuBufferObject();
		translationParam = SoInstanceParameter.createPredefinedParameter(
				SoInstanceParameter.PredefinedParameters.TRANSLATION, translationBuffer);

		SoCpuBufferObject cylinderScaleBuffer = new SoCpuBufferObject();
		cylinderScaleParam = SoInstanceParameter.createPredefinedParameter(
				SoInstanceParameter.PredefinedParameters.SCALE, cylinderScaleBuffer);

		cylinderInstances.parameters.set1Value(0, translationParam);
		cylinderInstances.parameters.set1Value(1, rotationParam);
		cylinderInstances.parameters.set1Value(2, cylinderScaleParam);

		cone = new SoAlgebraicCone();
		cone.height.setValue(1.0f);
		cone.radius.setValue(CONE_RADIUS);
		coneInstances = new SoMultipleInstance();
		coneInstances.addChild(cone);
		coneSwitch = new SoSwitch();
		coneSwitch.whichChild.setValue(-3);
		coneSwitch.addChild(coneInstances);

		SoCpuBufferObject coneTranslationBuffer = new SoCpuBufferObject();
		coneTranslationParam = SoInstanceParameter.createPredefinedParameter(
			SoInstanceParameter.PredefinedParameters.TRANSLATION, coneTranslationBuffer);

		SoCpuBufferObject coneScaleBuffer = new SoCpuBufferObject();
		coneScaleParam = SoInstanceParameter.createPredefinedParameter(
			SoInstanceParameter.PredefinedParameters.SCALE, coneScaleBuffer);

		coneInstances.parameters.set1Value(0, coneTranslationParam);
		coneInstances.parameters.set1Value(1, rotationParam);
		coneInstances.parameters.set1Value(2, coneScaleParam);

		root = new SoSeparator();
		root.addChild(cylinderInstances);
		root.addChild(coneSwitch);
	}


	@Override
	public void drawGeometry(MiGeometryI geometry, IndexMapping nodes, MiVec3dSetI data, 
		boolean withCones, float scaleFactor, float fixedDimApproxOffset) {

		// Cone length grows with the average vector length and with the cylinder radius. Example:
		// scaleFactor 2 and average length 5 give ll = 10 and shaftLength = 0.5. With radius 0.28,
		// the second term is 0.5 * 0.28 / 0.112 = 1.25, which beats ll * 0.1 = 1.0, so conelength
		// is 1.25.
		float currentAverageLength = (float)averageLength(nodes, data);
        float ll = scaleFactor * currentAverageLength;
        float shaftLength = SHAFT_RATIO * ll;
        float conelength = Math.max(ll * 0.1f, Math.abs(shaftLength * cylinder.radius.getValue() / 0.112f));

		// nothing to draw for a zero cone length
		final boolean drawCones = (conelength != 0f);
		// Returning here leaves the buffers and instance counts from an earlier call untouched.
		if (! drawCones)
			return;

		final int count = (int) nodes.size();
		cylinderInstances.numInstances.setValue(count);
		coneSwitch.whichChild.setValue(withCones ? -3 : -1);

		SoCpuBufferObject translationBuffer =
				(SoCpuBufferObject)translationParam.value.getValue();

		SoCpuBufferObject rotationBuffer =
				(SoCpuBufferObject)rotationParam.value.getValue();

		SoCpuBufferObject cylinderScaleBuffer =
				(SoCpuBufferObject)cylinderScaleParam.value.getValue();

		SoCpuBufferObject coneTranslationBuffer = null;
		SoCpuBufferObject coneScaleBuffer = null;

		// Sizes are in bytes, with Float.SIZE / 8 = 4 bytes per float; 100 nodes need 1200 bytes
		// for three-float translations and 1600 for four-float rotations.
		translationBuffer.setSize(count * Float.SIZE / 8 * 3);
		rotationBuffer.setSize(count * Float.SIZE / 8 * 4);
		cylinderScaleBuffer.setSize(count * Float.SIZE / 8 * 3);

		// Buffers are mapped for writing and filled in order with put, one instance after another
		// in node order; they are unmapped after the loop.
		FloatBuffer translations = translationBuffer.map(SoBufferObject.AccessModes.SET).asFloatBuffer();
		FloatBuffer rotations = rotationBuffer.map(SoBufferObject.AccessModes.SET).asFloatBuffer();
		FloatBuffer cylinderScales = cylinderScaleBuffer.map(SoBufferObject.AccessModes.SET).asFloatBuffer();

		FloatBuffer coneTranslations = null;
		FloatBuffer coneScales = null;

		// Cone buffers are resized and refilled only when cones are drawn; otherwise the switch
		// hides them and their old contents stay.
		if (withCones) {
			coneInstances.numInstances.setValue(count);
			coneTranslationBuffer =
				(SoCpuBufferObject)coneTranslationParam.value.getValue();
			coneScaleBuffer =
				(SoCpuBufferObject)coneScaleParam.value.getValue();

			coneTranslationBuffer.setSize(count * Float.SIZE / 8 * 3);
			coneScaleBuffer.setSize(count * Float.SIZE / 8 * 3);

			coneTranslations = coneTranslationBuffer.map(SoBufferObject.AccessModes.SET).asFloatBuffer();
			coneScales = coneScaleBuffer.map(SoBufferObject.AccessModes.SET).asFloatBuffer();
		}

		SbVec3f vec = new SbVec3f();
		SbRotation rotation = new SbRotation();
		// Each glyph's rotation turns +Y onto vec, the axis along which the height-1 shapes are
		// scaled in y.
		SbVec3f preTransform = new SbVec3f(0f, 1f, 0f);

		for (int i = 0; i < count; ++i) {

			long id = nodes.toSource(i);
			double point[] = geometry.getCoord(id);
			double dbvec[] = data.get(id);
			vec.setValue((float) dbvec[0] * scaleFactor,
					(float) dbvec[1] * scaleFactor,
					(float) dbvec[2] * scaleFactor);
            // vec represents the vector as the diff of the extremities of the arrow
            // (head minus tail)

			float vecLength = vec.length();

			float shaftLengthPercent = 1f;
			float shaftLengthFinal = shaftLength;
			// fixedDimApproxOffset shifts the arrow tail along its own vector; 0 keeps the tail on
			// the node.
			float origX = (float) point[0] + fixedDimApproxOffset * vec.array[0];
			float origY = (float) point[1] + fixedDimApproxOffset * vec.array[1];
			float origZ = (float) point[2] + fixedDimApproxOffset * vec.array[2];
			if (withCones) {
				// The cone is clamped to half the vector length. Continuing the example with
				// vecLength 2: clampedConeLength = min(1.25, 1.0) = 1.0 and shaftLengthPercent =
				// (2 - 1) / 2 = 0.5. shaftLengthFinal becomes 0.5 * 1.0 / 1.25 = 0.4, so the shaft
				// radius shrinks in proportion to the clamped cone.
				float clampedConeLength = Math.min(conelength, 0.5f * vecLength);
				// clampedConePercent * vec equals vec minus half a cone length along vec; in the
				// example 1 - 0.5 * 1 / 2 = 0.75, so the cone translation sits three quarters of
				// the way along the vector.
				float clampedConePercent = 1f - 0.5f * clampedConeLength / vecLength;

				shaftLengthPercent = Math.max(0, vecLength - clampedConeLength) / vecLength;
                // take the part of the shaft that has no cone on it, relative to the vector length
				shaftLengthFinal *= clampedConeLength / conelength;

				// the cone start position is a function of the vec itself, not the
				// projected cone
				coneTranslations.put(origX + clampedConePercent * vec.array[0]);
				coneTranslations.put(origY + clampedConePercent * vec.array[1]);
				coneTranslations.put(origZ + clampedConePercent * vec.array[2]);

				coneScales.put(clampedConeLength);
				coneScales.put(clampedConeLength);
				coneScales.put(clampedConeLength);
			}

			// center of the shaft
			origX += shaftLengthPercent * 0.5f * vec.array[0];
			origY += shaftLengthPercent * 0.5f * vec.array[1];
			origZ += shaftLengthPercent * 0.5f * vec.array[2];

			// Without cones shaftLengthPercent stays 1 and the shaft center is the middle of the
			// whole vector; with cones it is the middle of the cone-free part, 0.25 of vec in the
			// example.
			translations.put(origX);
			translations.put(origY);
			translations.put(origZ);

			rotation.setValue(preTransform, vec);

			float rotationData[] = rotation.getValue();
			rotations.put(rotationData[0]);
			rotations.put(rotationData[1]);
			rotations.put(rotationData[2]);
			rotations.put(rotationData[3]);

			// cylinder part of the glyph, base radius
			cylinderScales.put(shaftLengthFinal);
			// cylinder part of the glyph, shaft length
			cylinderScales.put(shaftLengthPercent * vecLength);
			// The z scale repeats the x scale so the shaft cross-section stays circular, with a
			// drawn radius of the cylinder radius times shaftLengthFinal.
			cylinderScales.put(shaftLengthFinal);
		}

		translationBuffer.unmap();
		rotationBuffer.unmap();
		cylinderScaleBuffer.unmap();

		if (withCones) {
			coneTranslationBuffer.unmap();
			coneScaleBuffer.unmap();
		}
	}

	/**
	 * Empties every instance buffer, including color and transparency, and sets both instance
	 * counts to zero, so no glyph is drawn until drawGeometry fills them again.
	 */
	@Override
	public void render() {
		// empty all the instance buffers

		SoCpuBufferObject translationBuffer =
				(SoCpuBufferObject)translationParam.value.getValue();

		SoCpuBufferObject rotationBuffer =
				(SoCpuBufferObject)rotationParam.value.getValue();

		SoCpuBufferObject cylinderScaleBuffer =
				(SoCpuBufferObject)cylinderScaleParam.value.getValue();

		SoCpuBufferObject colorBuffer =
				(SoCpuBufferObject)colorParam.value.getValue();

		SoCpuBufferObject transparencyBuffer =
				(SoCpuBufferObject)transparencyParam.value.getValue();


		SoCpuBufferObject coneTranslationBuffer =
				(SoCpuBufferObject)coneTranslationParam.value.getValue();
		SoCpuBufferObject coneScaleBuffer =
				(SoCpuBufferObject)coneScaleParam.value.getValue();

		cylinderInstances.numInstances.setValue(0);
		coneInstances.numInstances.setValue(0);

		translationBuffer.setSize(0);
		rotationBuffer.setSize(0);
		cylinderScaleBuffer.setSize(0);
		colorBuffer.setSize(0);
		transparencyBuffer.setSize(0);
		coneTranslationBuffer.setSize(0);
		coneScaleBuffer.setSize(0);
	}

	/**
	 * With both data and a color mapping, attaches color and transparency as parameters 3 and 4 of
	 * both instance nodes and writes one RGB triple and one transparency value per node. Otherwise
	 * it detaches those two slots.
	 */
	@Override
	public void drawColored(MiColorMapping<Double, Color> colorMapping,
									 IndexMapping nodes, MiScalardSetI data) {

		if (data != null && colorMapping != null) {

			// Entry i is written for nodes.toSource(i), the same order in which drawGeometry
			// writes placements.
			final long count = nodes.size();

			cylinderInstances.parameters.set1Value(3, colorParam);
			cylinderInstances.parameters.set1Value(4, transparencyParam);
			coneInstances.parameters.set1Value(3, colorParam);
			coneInstances.parameters.set1Value(4, transparencyParam);

			SoCpuBufferObject colorBuffer =
					(SoCpuBufferObject)colorParam.value.getValue();
			SoCpuBufferObject transparencyBuffer =
					(SoCpuBufferObject)transparencyParam.value.getValue();
			colorBuffer.setSize(count * Float.SIZE / 8 * 3);
			transparencyBuffer.setSize(count * Float.SIZE / 8);

			FloatBuffer colors = colorBuffer.map(SoBufferObject.AccessModes.SET).asFloatBuffer();
			FloatBuffer transparencies = transparencyBuffer.map(SoBufferObject.AccessModes.SET).asFloatBuffer();

			float[] rgba = new float[4];
			boolean isTransparent = false;
			for (long i = 0; i < count; i++) {

				Color color = colorMapping.getColor(data.get(nodes.toSource(i)));
				color.getRGBComponents(rgba);
				colors.put(rgba[0]);
				colors.put(rgba[1]);
				colors.put(rgba[2]);
				// Transparency is 1 minus alpha, e.g. alpha 0.8 gives 0.2, which sets
				// isTransparent.
				float tr = 1f - rgba[3];
				if (tr > 0.f) {
					isTransparent = true;
				}
				transparencies.put(tr);
			}

			// Transparency is generated only if at least one node's color has alpha below 1, so
			// fully opaque mappings keep the opaque path.
			cylinder.generateTransparency.setValue(isTransparent);
			cone.generateTransparency.setValue(isTransparent);

			colorBuffer.unmap();
			transparencyBuffer.unmap();
		} else {
			cylinderInstances.parameters.set1Value(3, null);
			cylinderInstances.parameters.set1Value(4, null);
			coneInstances.parameters.set1Value(3, null);
			coneInstances.parameters.set1Value(4, null);
		}
	}

}
