package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoMFVec3f;
import com.calnedor.inventor.fields.SoSFDouble;
import com.calnedor.inventor.fields.SoSFEnum;
import com.calnedor.inventor.fields.SoSFInt32;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.extractors.streamline.MiStreamlineExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.streamline.MiStreamlineExtractIjk;
import com.calnedor.meshvizxlm.extractors.streamline.MiStreamlineExtractUnstructured;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.details.MoMeshDetail;
import com.calnedor.meshvizxlm.mapping.details.MoMeshRepresentationDetail;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.ArrayList;
import java.util.List;

import unnamed.ElementRegistry;

/**
 * Streamline representation of the vector set of the mesh found in the traversal state.
 * One line is extracted from each seed point; each line is stored as a curvilinear line mesh.
 */
public class MoMeshStreamline extends MoMeshRepresentation {

	/**
	 * Direction in which streamlines are integrated from their seeds; the constants match those of
	 * the extractors' IntegrationDirection, which MxStreamlineExtractorManager maps by name.
	 */
	public enum IntegrationDirection {
		FORWARD,
		BACKWARD,
		BOTH
	}

	/**
	 * Points from which the streamlines start, one line per point.
	 */
	public SoMFVec3f seedPoints = new SoMFVec3f(this, MoMeshDetail.decode(""), SoField.FieldTypes.EXPOSED_FIELD);

	/**
	 * Index of the vector set the streamlines follow.
	 */
	public SoSFInt32 vectorSetId = new SoSFInt32(this, ElementRegistry.decode(""), SoField.FieldTypes.EXPOSED_FIELD, 0);

	public SoSFDouble maxLifeTime = new SoSFDouble(this, MoMeshRepresentationDetail.decode(""), SoField.FieldTypes.EXPOSED_FIELD, Double.MAX_VALUE);

	public SoSFDouble maxLength = new SoSFDouble(this, MoMeshDetail.decode(""), SoField.FieldTypes.EXPOSED_FIELD, Double.MAX_VALUE);

	public SoSFDouble minSpeed = new SoSFDouble(this, ElementRegistry.decode(""), SoField.FieldTypes.EXPOSED_FIELD, 0.0);

	/**
	 * Length of an integration step as a factor of the size of the current cell.
	 */
	public SoSFDouble integrationStepLengthFactor = new SoSFDouble(this, MoMeshRepresentationDetail.decode(""), SoField.FieldTypes.EXPOSED_FIELD, 0.3);

	public SoSFInt32 integrationMaxStepNumber = new SoSFInt32(this, MoMeshDetail.decode(""), SoField.FieldTypes.EXPOSED_FIELD, 1000);

	public SoSFEnum<IntegrationDirection> integrationDirection = new SoSFEnum<IntegrationDirection>(this, ElementRegistry.decode(""),
			SoField.FieldTypes.EXPOSED_FIELD, IntegrationDirection.class, IntegrationDirection.FORWARD);

	public MxStreamlineExtractorManager extractorManager;

	// One line mesh per streamline, the children of root
	private List<MoLineMesh> lineMeshes;

	public MoMeshStreamline() {
		lineMeshes = new ArrayList<MoLineMesh>();
		extractorManager = null;
	}

	@Override
	public void extractMesh(SoAction action) {
		SoState state = action.getState();
		MxAttributesManager.Mesh meshAttributes = fetchMesh(state);

		if (meshAttributes.mesh != null) {
			if (extractorManager == null) {
				try {
					extractorManager = new MxStreamlineExtractorManager(meshAttributes.mesh, meshAttributes.meshType);
				} catch (UnsupportedOperationException ex) {
					System.err.println(MoMeshVizDataMapping.decode(""));
					// set this node to initial state
					resetState();
				}
			}

			if (extractorManager != null) {
				extractorManager.setExtractorCallback(extractorCallback);
				extractorManager.updateCellRanges(meshAttributes);
				extractStreamlines(state);
			}
		} else {
			// no mesh in state, set this node to initial state
			resetState();
		}
	}

	public void extractStreamlines(SoState state) {
		try {
			extractorManager.setExtractionParameters(maxLifeTime.getValue(), maxLength.getValue(), minSpeed.getValue(),
					integrationStepLengthFactor.getValue(), integrationMaxStepNumber.getValue(),
					integrationDirection.getValue(IntegrationDirection.class));
			List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> lines =
					extractorManager.extractStreamlines(state, vectorSetId.getValue(), seedPoints.getValues(0));
			List<MeXScalardSetI> colors =
					extractorManager.extractScalarSetsFromNode(state, this, colorScalarSetId.getValue(), meshHandle);
			setLines(lines, colors);
		} catch (Exception ex) {
			System.err.println(MoMeshRepresentationDetail.decode(""));
			System.err.println(ex.getMessage());
			ex.printStackTrace();
			resetState();
		}
	}

	/**
	 * Hands each line with its scalar set to a line mesh, making one line mesh per line.
	 */
	private void setLines(List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> lines, List<MeXScalardSetI> colors) {
		if (lineMeshes.size() != lines.size()) {
			root.removeAllChildren();
			while (lineMeshes.size() > lines.size()) {
				lineMeshes.remove(lineMeshes.size() - 1);
			}
			while (lineMeshes.size() < lines.size()) {
				lineMeshes.add(new MoLineMesh());
			}
			for (MoLineMesh lineMesh : lineMeshes) {
				root.addChild(lineMesh);
			}
		}
		for (int i = 0; i < lines.size(); i++) {
			lineMeshes.get(i).setCurvilinearMesh(lines.get(i), colors == null ? null : colors.get(i), meshHandle);
		}
	}

	@Override
	public void resetState() {
		super.resetState();
		extractorManager = null;
		for (MoLineMesh lineMesh : lineMeshes) {
			lineMesh.resetState();
		}
	}

	/**
	 * @return the mesh of the first streamline, null if there is none
	 */
	@Override
	public MiMesh getMiMesh() {
		if (lineMeshes.isEmpty()) return null;
		return lineMeshes.get(0).getMesh();
	}

	@Override
	public MoMeshVizDataMapping.MeshType getMeshType() {
		if (lineMeshes.isEmpty()) return MoMeshVizDataMapping.MeshType.UNDEFINED_MESH;
		return lineMeshes.get(0).getMeshType();
	}

	/**
	 * @return null if no Unstructured mesh extractor available
	 */
	public MiStreamlineExtractUnstructured getUnstructuredExtractor() {
		if (extractorManager == null) return null;
		return extractorManager.getUnstructuredExtractor();
	}

	/**
	 * @return null if no vertex hexahedron ijk mesh extractor available
	 */
	public MiStreamlineExtractIjk getIjkExtractor() {
		if (extractorManager == null) return null;
		return extractorManager.getIjkExtractor();
	}

	/**
	 * @return null if no hexahedron ijk mesh extractor available
	 */
	public MiStreamlineExtractHexahedronIjk getHexahedronIjkExtractor() {
		if (extractorManager == null) return null;
		return extractorManager.getHexahedronExtractor();
	}
}
