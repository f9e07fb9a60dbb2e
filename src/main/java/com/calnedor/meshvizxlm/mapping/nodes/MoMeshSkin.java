/*
 * Extracts the outer skin of the current mesh as a surface mesh, with a line mesh child for edges,
 * and keeps both children in root. Each traversal goes from extractMesh to extractMeshData,
 * building the extractor manager once per mesh. Unstructured meshes are always extracted
 * synchronously, while structured meshes go through a background MxExtractionThread when
 * asyncExtraction is set. That thread calls back into launchExtraction and touches the node when
 * done. Sensors on the deprecated cell range fields push their values to the extractor through
 * updateCellRanges.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoMFInt64;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.sensors.SoFieldSensor;
import com.calnedor.meshvizxlm.extractors.skin.MiSkinExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.skin.MiSkinExtractIjk;
import com.calnedor.meshvizxlm.extractors.skin.MiSkinExtractUnstructured;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.details.MoMeshRepresentationDetail;
import com.calnedor.meshvizxlm.mapping.elements.MoDrawStyleElement;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import unnamed.MeshDetail;

public class MoMeshSkin extends MoMeshRepresentation {

	/**
	 * Bridges the generic extraction thread to this node: it reads results from skinExtractor,
	 * marks the node modified through touch so it is traversed again, and runs the extraction
	 * through the outer launchExtraction.
	 */
	private class MxSkinExtractionThread extends MxExtractionThread<MeXSurfaceMeshUnstructured<MeXSurfaceCell,MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,MeXGeometryI>>
	{
        MxSkinExtractionThread() { super(); }
		@Override
		public MeXSurfaceMeshUnstructured<MeXSurfaceCell,MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,MeXGeometryI> cloneExtractedMesh() {
			return skinExtractor.getSkinMesh();
		}
		@Override
		public void updateNode() { MoMeshSkin.this.touch(); }
		
		@Override
		public ExtractionResults launchExtration( ProgressIndicator indicator, MiCellFilter cf, MiDataSet dataSet, long[] mins, long[] maxs ) throws Exception {
			return MoMeshSkin.this.launchExtraction( indicator, cf, dataSet, mins, maxs );
		}
	}
    
	/**
	 * Each change fires a sensor that calls updateCellRanges; structured meshes in async mode read
	 * these fields in extractSkinAsync instead.
	 */
	@Deprecated public SoMFInt64 minCellRanges  = new SoMFInt64( this, MoMeshRepresentationDetail.decodeLiteral(""), SoField.FieldTypes.EXPOSED_FIELD );
	@Deprecated public SoMFInt64 maxCellRanges = new SoMFInt64( this, MoMeshVizDataMapping.decodeText(""), SoField.FieldTypes.EXPOSED_FIELD );
	
	public MoSurfaceMesh surfaceMesh;
	public MoLineMesh lineMesh;
	/**
	 * Null until the first traversal with a mesh, and again after any resetState, which forces a
	 * rebuild on the next extractMesh.
	 */
	public MxSkinExtractorManager skinExtractor;
	/**
	 * Created only when asyncExtraction is set; null otherwise, so it may be used only on the
	 * async path.
	 */
	private MxExtractionThread<MeXSurfaceMeshUnstructured<MeXSurfaceCell,MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,MeXGeometryI>> extractionThread;
	
	private SoFieldSensor minCellRangesSensor;
	private SoFieldSensor maxCellRangesSensor;
	
	/**
	 * Each extractor getter returns null while no extractor manager exists.
	 */
	public MiSkinExtractIjk getIjkExtractor()
	{
		if( skinExtractor == null ) return null;
		return skinExtractor.getIjkExtractor();
	}
	public MiSkinExtractUnstructured getUnstructuredExtractor()
	{
		if( skinExtractor == null ) return null;
		return skinExtractor.getUnstructuredExtractor();
	}
	
	public MiSkinExtractHexahedronIjk getHexahedronIjkExtractor()
	{
		if( skinExtractor == null ) return null;
		return skinExtractor.getHexahedronExtractor();
	}
	
	@Override
	public void resetState()
	{
		super.resetState();
		// Unlike the base reset, this also drops the extractor and clears both child meshes.
		skinExtractor = null;
		surfaceMesh.resetState();
		lineMesh.resetState();
	}
	
	public MoMeshSkin()
	{
		super();

		// the fieldSensor works when the cell ranges have been modified
		minCellRangesSensor = new SoFieldSensor( new Runnable(){
			public void run() { updateCellRanges(); }
		});
		// Priority 0 makes the sensor fire immediately on each field change instead of being
		// queued.
		minCellRangesSensor.setPriority( 0 );
		minCellRangesSensor.attach( minCellRanges );

		maxCellRangesSensor = new SoFieldSensor( new Runnable(){
			public void run() { updateCellRanges(); }
		});
		maxCellRangesSensor.setPriority( 0 );
		maxCellRangesSensor.attach( maxCellRanges );

		surfaceMesh = new MoSurfaceMesh();
		// The surface goes first in root and the line mesh is appended after it, whatever children
		// root already holds.
		root.insertChild( surfaceMesh, 0 );
		lineMesh = new MoLineMesh();
		root.addChild( lineMesh );
		skinExtractor = null;
		if( asyncExtraction ) extractionThread = new MxSkinExtractionThread();
		else extractionThread = null;
	}
	
	/**
	 * Runs for the extraction thread with the inputs it collected. The indicator becomes the
	 * extractor's callback and mins and maxs are applied. Scalars are extracted only when a skin
	 * mesh was produced; otherwise they are left null. skinExtractor must be non-null while this
	 * runs.
	 */
	private MxExtractionThread.ExtractionResults launchExtraction( MxExtractionThread.ProgressIndicator indicator, MiCellFilter cf, MiDataSet dataSet, long[] mins, long[] maxs ) throws Exception {
		skinExtractor.setExtractorCallback( indicator );
		skinExtractor.applyCellRange( mins, maxs );
		MxExtractionThread.ExtractionResults results = extractionThread.new ExtractionResults();
		results.mesh = skinExtractor.extractFilteredSkin( cf );
		if( results.mesh != null )
			results.scalars = skinExtractor.extractScalarSet( dataSet );
		else results.scalars = null;
		return results;
	}

	@Override
	public void extractMesh( SoAction action )
    {
		SoState state = action.getState();
        MxAttributesManager.Mesh meshInfo = attributesManager.getMeshInfo( state );
        if( meshInfo.newMesh ) {
			// The async path resets the thread and the base state and drops the extractor, but
			// unlike resetState it leaves surfaceMesh and lineMesh untouched.
			if( asyncExtraction ) { extractionThread.reset(); super.resetState(); skinExtractor = null; }
			else resetState();
            // Rebuilt for every new mesh, even a null one, so later lookups record their data sets
            // against the current mesh.
            meshHandle = MeshDetail.create( meshInfo.mesh, meshInfo.meshType );
        }
        if( meshInfo.mesh != null ) {
            if( skinExtractor == null )
                try{
                    skinExtractor = new MxSkinExtractorManager( meshInfo.mesh, meshInfo.meshType );
					// Applied right away so range values set before the extractor existed reach
					// the new one.
					updateCellRanges();
                }
                catch( UnsupportedOperationException err )
                {
                    System.err.println( MoMeshRepresentationDetail.decodeLiteral(""));
                    // Leaves skinExtractor null, so extractMeshData is skipped and the next
                    // traversal tries to build it again.
                    resetState();
                }
            if( skinExtractor != null )
                extractMeshData( state, meshInfo );
        }
        else resetState();
    }

    public void extractMeshData( SoState state, MxAttributesManager.Mesh meshInfo )
    {
        boolean solidOrEdges = false;
        // Unstructured meshes always take the synchronous path here, whatever asyncExtraction
        // says.
        if( skinExtractor.isUnstructured() )
        {
			// ToDo: unstructured & async extraction is not supported.
			skinExtractor.setExtractorCallback( extractorCallback );
			skinExtractor.resetEmptyRange( meshInfo, minCellRanges, maxCellRanges );
		
            MoDrawStyleElement.DrawStyle drawStyle = MoDrawStyleElement.getDrawStyle( state );
            if( drawStyle.displaySolid || !solidOrEdges )
                extractSkin( state, meshInfo.meshType );
            if( drawStyle.displayEdges && solidOrEdges )
			{
                MeXLineMeshUnstructured mLine = skinExtractor.extractLineSkin( state );
                if( mLine != null )
                {
                    lineMesh.setUnstructuredMesh( mLine, null, meshHandle );
                    surfaceMesh.setHidden( true );
                }
			}
            else lineMesh.resetState();
        }
        else {
			if( asyncExtraction )
				extractSkinAsync( state, meshInfo );
			else {
				skinExtractor.setExtractorCallback( extractorCallback );
				skinExtractor.resetEmptyRange( meshInfo, minCellRanges, maxCellRanges );
				extractSkin( state, meshInfo.meshType );
			}
            // Structured skins never produce a line mesh here, so any previous one is cleared.
            lineMesh.resetState();
        }
    }

	private void extractSkinAsync( SoState state, MxAttributesManager.Mesh meshInfo )
	{
		try
		{
			MxExtractionThread.ExtractionInputs inputs = extractionThread.new ExtractionInputs();
			
			// Filter and data set are resolved now from the state; the background run sees only
			// these inputs.
			inputs.filter = skinExtractor.getCellFilter( state );
			inputs.dataSet = skinExtractor.findMappedDataSet( state, scalarSetNode.getValue(), colorScalarSetId.getValue(), meshHandle );
			inputs.callback = extractorCallback;
			
			// Ranges are recomputed and the run forced only when a sensor reported a change or the
			// extractor asks for an update; otherwise begin and end keep their defaults.
			boolean computeRange = isSensorModified() || skinExtractor.needsCellRangeUpdate( meshInfo );
			if( computeRange )
			{
				inputs.begin = skinExtractor.getBeginRange( meshInfo, minCellRanges );
				inputs.end = skinExtractor.getEndRange( meshInfo, maxCellRanges );
			}
			
			MxExtractionThread.ExtractionResults results = extractionThread.run( inputs, computeRange );
			// A null result, or one without a mesh, leaves the current surface as it is.
			if( results != null && results.mesh != null )
			{
				surfaceMesh.setSurfaceMesh( (MeXSurfaceMeshUnstructured)results.mesh, results.scalars, meshHandle );
				surfaceMesh.setHidden( false );
			}
		}
		catch( Exception err )
		{
            System.err.println( "MoMeshSkin.extractSkin\n" + err.getMessage() );
            err.printStackTrace();
            // Any failure clears the node and drops the extractor, so the next traversal starts
            // over.
            resetState();
		}
	}
	
    private void extractSkin( SoState state, MoMeshVizDataMapping.MeshType meshType )
    {
        MeXSurfaceMeshUnstructured surfaceMeshU = null;
        try {
            // If this throws, resetState runs and surfaceMeshU stays null, so the scalar step
            // below is skipped.
            surfaceMeshU = skinExtractor.extractSkinMesh( state );
        }
        catch( Exception err )
        {
            System.err.println( "MoMeshSkin.extractSkin\n" + err.getMessage() );
            err.printStackTrace();
            resetState();
        }
        if( surfaceMeshU != null )
        {
            try {
                MeXScalardSetI scalarSet = skinExtractor.extractSkinScalarSet( state, scalarSetNode.getValue(), colorScalarSetId.getValue(), meshHandle );
                surfaceMesh.setSurfaceMesh( surfaceMeshU, scalarSet, meshHandle );
                // Shown again in case an earlier edge extraction hid it.
                surfaceMesh.setHidden( false );
            }
            catch( Exception err )
            {
                System.err.println( "MoMeshSkin.extractSkin\n" + err.getMessage() );
                err.printStackTrace();
                resetState();
            }
        }
    }

	@Override
	public MiMesh getMiMesh() {
		// Both accessors report on the extracted surface, not the input mesh; getMeshType falls
		// back to UNDEFINED_MESH when there is no surface.
		if( surfaceMesh == null ) return null;
		return surfaceMesh.getMesh();
	}
	
	@Override
	public MoMeshVizDataMapping.MeshType getMeshType() {
		if( surfaceMesh == null ) return MoMeshVizDataMapping.MeshType.UNDEFINED_MESH;
		return surfaceMesh.getMeshType();
	}
	
	private void updateCellRanges() {
		// Skipped while no extractor exists, and in async mode unless an unstructured extractor is
		// present, since structured async runs take their ranges through extractSkinAsync.
		if( skinExtractor == null || (asyncExtraction && skinExtractor.getUnstructuredExtractor() == null) ) return;
		skinExtractor.setCellRanges( minCellRanges, maxCellRanges );
	}

}
