package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.SbVec3f;
import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoMFInt32;
import com.calnedor.inventor.fields.SoSFVec3f;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.extractors.pointprobe.MiPointProbeHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.pointprobe.MiPointProbeIjk;
import com.calnedor.meshvizxlm.extractors.pointprobe.MiPointProbeUnstructured;
import com.calnedor.meshvizxlm.mapping.details.MoMeshDetail;
import com.calnedor.meshvizxlm.mapping.details.MoMeshRepresentationDetail;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;

/**
 * The node helps to extract 1..* scalar or vector sets for a given point in 3D space.<BR>
 */
public class MoMeshPointProbe extends MoActionNode{
	
	/**
	 * Defines position to probe for.
	 */
	public SoSFVec3f position;
	
	/**
	 * Defines ids for scalar sets to extract.
	 */
	public SoMFInt32 scalarSetIds;
	
	/**
	 * Defines ids for vector sets to extract.
	 */
	public SoMFInt32 vectorSetIds;

	private MxAttributesManager attributesManager;
	private MxNodeSensor nodeSensor;
	private MxPointProbeManager probeManager;
	private MoProbeCallback probeCallback;
	
	/**
	 * @return the underlying Unstructured extractor in case the main mesh type is a Unstructured mesh.
	 * Otherwise return null.
	 */
	public MiPointProbeUnstructured getUnstructuredExtractor(){
		if (probeManager == null) return null;
		return probeManager.getUnstructuredExtractor();
	}
	
	public void extractFromAction(SoAction action){
		
		SoState state = action.getState();
		
		MxAttributesManager.Mesh meshAttributes = getMeshAttributes(state);
		if (meshAttributes.mesh != null){
			if (probeManager == null){
				try{
					probeManager = new MxPointProbeManager(meshAttributes.mesh, meshAttributes.meshType);
				}catch(UnsupportedOperationException ex){
					System.err.println(MoMeshDetail.decode(""));
					reset();
				}
			}
			if (probeManager != null){
				probeManager.updateCellRanges(meshAttributes);
				probe(state);
			}
		}
	}

	/**
	 @return the underlying ijk extractor in case the main mesh type is a ijk structured mesh.
	 Otherwise return null.
	 */
	public MiPointProbeIjk getIjkExtractor(){
		if (probeManager == null) return null;
		return probeManager.getIjkExtractor();
	}
	
	/**
	 * Sets the callback that receives the probe results.
	 */
	public void setProbeCallback(MoProbeCallback callback){
		probeCallback = callback;
	}
	
	public MoMeshPointProbe(){
		
		position = new SoSFVec3f(this, MoMeshRepresentationDetail.decode(""), SoField.FieldTypes.EXPOSED_FIELD,  new SbVec3f(0.f, 0.f, 0.f));
		
		scalarSetIds = new SoMFInt32(this, MoMeshDetail.decode(""), SoField.FieldTypes.EXPOSED_FIELD);
		scalarSetIds.setNum(0);
		scalarSetIds.setValue(0);
		
		vectorSetIds = new SoMFInt32(this, MoMeshRepresentationDetail.decode(""), SoField.FieldTypes.EXPOSED_FIELD);
		vectorSetIds.setNum(0);
		vectorSetIds.setValue(0);
		
		probeCallback = null;
		nodeSensor = new MxNodeSensor(this);
		
		probeManager = null;
		attributesManager = new MxAttributesManager();
	}
	
	private MxAttributesManager.Mesh getMeshAttributes(SoState state){
		
		MxAttributesManager.Mesh meshAttributes = attributesManager.getMeshInfo(state);
		if (meshAttributes.newMesh){
			reset();
		}
		return meshAttributes;
	}
	
	private void reset(){
		probeManager = null;
		position.setValue(Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE);
	}
	
	/**
	 * @return the hexahedron ijk extractor in case the main mesh is a hexahedron ijk mesh.
	 * null if the underlying mesh is not a hexahedron ijk mesh
	 */
	public MiPointProbeHexahedronIjk getHexahedronIjkExtractor() {
		if (probeManager == null) return null;
		return probeManager.getHexahedronIjkExtractor();
	}

	public interface MoProbeCallback{
		
		public void motionCallback(long i, long j, long k, MeXScalardSetI scalardCollection, MeXVec3dSetI vec3dCollection);
		public void motionCallback(long i, long j, MeXScalardSetI scalardCollection, MeXVec3dSetI vec3dCollection);
		public void motionCallback(long i, MeXScalardSetI scalardCollection, MeXVec3dSetI vec3dCollection);
	}

	/**
	 * Previously set callback is removed.
	 */
	public void removeProbeCallback(){
		probeCallback = null;
	}
	
	private void probe(SoState state){
		
		if (nodeSensor.isTriggered() && probeCallback != null){
			try {
				probeManager.probeAt(state, position.getValue(), scalarSetIds.getValues(0), vectorSetIds.getValues(0), probeCallback);
			} catch (Exception e) {
				System.err.println(MoMeshRepresentationDetail.decode(""));
				System.err.println(e.getMessage());
				e.printStackTrace();
				reset();
			}
		}
	}

	@Override
	public void doAction(SoAction action) {
		
		extractFromAction(action);
		nodeSensor.reset();
	}
}
