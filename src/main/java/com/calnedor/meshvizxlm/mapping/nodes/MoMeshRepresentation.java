/*
 * Base for mesh-representation nodes that turn the mesh found in the traversal state into
 * displayable output. Each action first runs the subclass's extractMesh, then the inherited action
 * handling. Subclasses get the current mesh from the shared attributesManager and rebuild
 * meshHandle when the mesh is new. They may resolve scalar sets through the static lookups, which
 * read a node given in a field or else fall back to the state by id. resetState refreshes
 * timeStamp, so the stamp marks the last reset.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.SoPreferences;
import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoSFInt32;
import com.calnedor.inventor.fields.SoSFNode;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;

import unnamed.ElementRegistry;
import unnamed.MeshDetail;

abstract public class MoMeshRepresentation extends MoMeshBaseRepresentation
{
	public MxAttributesManager attributesManager;
	public MeshDetail meshHandle;
	/**
	 * Set at construction and on every resetState, so a changed value tells a caller the
	 * representation was reset since it last read it.
	 */
	private long timeStamp;
	
	/**
	 * Read once from preferences in the constructor, default false; being final, a node's sync or
	 * async mode never changes afterwards.
	 */
	public final boolean asyncExtraction;
	public SoSFNode scalarSetNode;
	public MiExtractorCallback extractorCallback;
	
	abstract public MoMeshVizDataMapping.MeshType getMeshType();
	
	/**
	 * Passed by the subclasses, together with scalarSetNode's value, to their scalar-set lookups;
	 * defaults to 0.
	 */
	public SoSFInt32 colorScalarSetId = new SoSFInt32( this, MoMeshVizDataMapping.decodeText(""), SoField.FieldTypes.EXPOSED_FIELD, 0 );
	
	public long getTimeStamp() { return timeStamp; }
	
	// principal method
	abstract public void extractMesh( SoAction action );
	
	// interfaces
	abstract public MiMesh getMiMesh();
	
	/**
	 * These default implementations return null; subclasses may override them to expose their
	 * data.
	 */
	public MiScalardSetI getScalarSet2( SoState state, int id ) { return null; }
	public MiVec3dSetI getVectorSet( SoState state, int id ){ return null; }
	
	/**
	 * Uses sn only when it is a MoScalarSetIjk; null or any other node type falls back to the
	 * state lookup by id. The chosen set, possibly null, is then recorded on meshHandle, which
	 * must therefore be non-null. getScalarSetIj and getScalarSetI follow the same pattern.
	 */
	public static MiScalardSetIjk getScalarSetIjk( SoState state, SoNode sn, int id, MeshDetail meshHandle )
	{
		MiScalardSetIjk set;
		if( sn == null || !(sn instanceof MoScalarSetIjk) )
			set = MxAttributesManager.getScalardSetIjk( state, id );
		else set = ((MoScalarSetIjk)sn).getScalarSet();
		meshHandle.setDataSet( set );
		return set;
	}
	public static MiScalardSetIj getScalarSetIj( SoState state, SoNode sn, int id, MeshDetail meshHandle )
	{
		MiScalardSetIj set;
		if( sn == null || !(sn instanceof MoScalarSetIj) )
			set = MxAttributesManager.getScalardSetIj( state, id );
		else set = ((MoScalarSetIj)sn).getScalarSet();
		meshHandle.setDataSet( set );
		return set;
	}
	public static MiScalardSetI getScalarSetI( SoState state, SoNode sn, int id, MeshDetail meshHandle )
	{
		MiScalardSetI set;
		if( sn == null || !(sn instanceof MoScalarSetI) )
			set = MxAttributesManager.getScalardSetI( state, id );
		else set = ((MoScalarSetI)sn).getScalarSet();
		meshHandle.setDataSet( set );
		return set;
	}
	
	/**
	 * When the mesh is new, resetState (dispatched to the subclass) clears old results before
	 * meshHandle is rebuilt for the new mesh and type.
	 */
	public MxAttributesManager.Mesh fetchMesh( SoState state ) {
		MxAttributesManager.Mesh meshInfo = attributesManager.getMeshInfo( state );
        	if( meshInfo.newMesh ) {
			resetState();
            meshHandle = MeshDetail.create( meshInfo.mesh, meshInfo.meshType );
        }
		return meshInfo;
	}
    
    public void setExtractorCallback( MiExtractorCallback callback ) { extractorCallback = callback; }
	
	public MoMeshRepresentation()
	{
		super();
		scalarSetNode = new SoSFNode( this, ElementRegistry.decodeString(""), SoField.FieldTypes.EXPOSED_FIELD, null );
        extractorCallback = null;
		attributesManager = new MxAttributesManager();
		timeStamp = MxTimeStamp.getTimeStamp();
		meshHandle = null;
		asyncExtraction = SoPreferences.getBoolean( MoMeshVizDataMapping.decodeText(""), false );
	}
	
    @Override
    public void doAction( SoAction action )
    {
		// Extraction runs first so the inherited doAction works with output that already matches
		// the current state.
		extractMesh( action );
		super.doAction( action );
	}
	
	@Override
	public void resetState() {
		super.resetState();
		// Refreshed after the base reset so the stamp follows every reset, including those a
		// subclass triggers through super.resetState().
		timeStamp = MxTimeStamp.getTimeStamp();
	}
}
