/*
 * Extracts a slab of the current mesh as a surface mesh, driven by the index, thickness and
 * dimension fields, and shows it through a surfaceMesh child placed first in root. Each traversal
 * goes from extractMesh to extractMeshData, building the extractor manager once per mesh. With
 * asyncExtraction set, the extraction runs on an MxExtractionThread that calls back into
 * launchExtraction and touches the node when done; otherwise extractSlab runs synchronously. A
 * failure at any step resets the node so the next traversal starts over.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoSFEnum;
import com.calnedor.inventor.fields.SoSFInt32;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.extractors.slab.MiSlabExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.slab.MiSlabExtractIjk;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mesh.Dimension;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import unnamed.ElementRegistry;
import unnamed.MeshDetail;

public class MoMeshSlab extends MoMeshRepresentation
{
    /**
     * With the constructor defaults the extraction is asked for index 0, thickness 1 and
     * Dimension.I; all three are read again on each extraction.
     */
    public SoSFEnum<Dimension> dimension;
	public SoSFInt32        thickness;
	public SoSFInt32        index = new SoSFInt32( this, ElementRegistry.decodeString(""), SoField.FieldTypes.EXPOSED_FIELD, 0 );

	public MoSurfaceMesh surfaceMesh;

	/**
	 * Created only when asyncExtraction is set; null otherwise.
	 */
	private MxExtractionThread<MeXSurfaceMeshUnstructured<MeXSurfaceCell,MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,MeXGeometryI>> extractionThread;

	/**
	 * Links the generic thread to this node: results come from slabExtractor's surface mesh,
	 * completion touches the node, and extraction runs through the outer launchExtraction.
	 */
	class MxSlabExtractionThread extends MxExtractionThread<MeXSurfaceMeshUnstructured<MeXSurfaceCell,MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,MeXGeometryI>>
	{
		@Override
		public void updateNode() { MoMeshSlab.this.touch(); }
		
		@Override
		public MeXSurfaceMeshUnstructured<MeXSurfaceCell,MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,MeXGeometryI> cloneExtractedMesh() {
			return slabExtractor.getSurfaceMesh();
		}
		
		@Override
		public MxExtractionThread.ExtractionResults launchExtration( MxExtractionThread.ProgressIndicator indicator, MiCellFilter cf, MiDataSet dataSet, long[] mins, long[] maxs ) throws Exception {
			return MoMeshSlab.this.launchExtraction( indicator, cf, dataSet, mins, maxs );
		}

	}
	/**
	 * Null until the first traversal with a mesh, and after every resetState, which forces a
	 * rebuild.
	 */
	public MxSlabExtractorManager slabExtractor;

    @Override
    public void extractMesh( SoAction action )
	{
        SoState state = action.getState();
        MxAttributesManager.Mesh meshInfo = attributesManager.getMeshInfo( state );
        if( meshInfo.newMesh ) {
			// The async path resets only the thread and the base state and drops the extractor,
			// leaving surfaceMesh as it is.
			if( asyncExtraction ) { extractionThread.reset(); super.resetState(); slabExtractor = null; }
			else resetState();
            // Rebuilt on every new mesh, even a null one, before any lookup records data sets on
            // it.
            meshHandle = MeshDetail.create( meshInfo.mesh, meshInfo.meshType );
        }
        if( meshInfo.mesh != null ) {
            if( slabExtractor == null )
                try{ slabExtractor = new MxSlabExtractorManager( meshInfo.mesh, meshInfo.meshType ); }
                catch( UnsupportedOperationException err )
                {
                    System.err.println( MoMeshVizDataMapping.decodeText(""));
                    // Leaves slabExtractor null, so no extraction happens and the next traversal
                    // tries to build it again.
                    resetState();
                }
            if( slabExtractor != null )
                extractMeshData( state, meshInfo );
        }
        else resetState();
	}

    public void extractMeshData( SoState state, MxAttributesManager.Mesh meshInfo )
    {
		if( asyncExtraction )
			extractSlabAsync( state, meshInfo );
		else {
			slabExtractor.setExtractorCallback( extractorCallback );
			// The synchronous path updates the manager's cell ranges from meshInfo itself; the
			// async path hands begin and end to the thread instead.
			slabExtractor.updateCellRanges( meshInfo );
			extractSlab( state, meshInfo.meshType );
		}
    }

	private void extractSlabAsync( SoState state, MxAttributesManager.Mesh meshInfo )
	{
		try
		{
			MxExtractionThread.ExtractionInputs inputs = extractionThread.new ExtractionInputs();
			
			inputs.filter = slabExtractor.getCellFilter( state );
			inputs.dataSet = slabExtractor.getDataSet( state, scalarSetNode.getValue(), colorScalarSetId.getValue(), meshHandle );
			inputs.callback = extractorCallback;

			// When the extractor reports a range change, meshInfo's begin and end go into the
			// inputs; otherwise the inputs keep their defaults.
			boolean isUpdated = slabExtractor.needsCellRangeUpdate( meshInfo );
			if( isUpdated )
			{
				inputs.begin = meshInfo.begin;
				inputs.end = meshInfo.end;
			}

			// A run is forced on a range change, and also when isSensorModified reports a change.
			boolean forceExtraction = isSensorModified() || isUpdated;
			MxExtractionThread.ExtractionResults results = extractionThread.run( inputs, forceExtraction );

			// A null result, or one without a mesh, keeps the previous surface.
			if( results != null && results.mesh != null )
				surfaceMesh.setSurfaceMesh( (MeXSurfaceMeshUnstructured)results.mesh, results.scalars, meshHandle );
		}
		catch( Exception err )
		{
            System.err.println( "MoMeshSlab.extract\n" + err.getMessage() );
            err.printStackTrace();
            resetState();
		}
	}
	
    private void extractSlab( SoState state, MoMeshVizDataMapping.MeshType meshType )
    {
        MeXSurfaceMeshUnstructured surfaceMeshU = null;
        try {
            // If this throws, the node is reset and surfaceMeshU stays null, so the scalar step is
            // skipped.
            surfaceMeshU = slabExtractor.extractSlabMesh( index.getValue(), thickness.getValue(), (Dimension)dimension.getValue(Dimension.class), state );
		}
        catch( Exception err )
        {
            System.err.println( "MoMeshSlab.extract\n" + err.getMessage() );
            err.printStackTrace();
            resetState();
        }
        if( surfaceMeshU != null )
        {
            try {
                MeXScalardSetI scalarSet = slabExtractor.getScalarSet( state, scalarSetNode.getValue(), colorScalarSetId.getValue(), meshHandle );
                surfaceMesh.setSurfaceMesh( surfaceMeshU, scalarSet, meshHandle );
            }
            catch( Exception err )
            {
                System.err.println( "MoMeshSlab.extract\n" + err.getMessage() );
                err.printStackTrace();
                resetState();
            }
        }
    }
	
	@Override
	public void resetState()
	{
		super.resetState();
		// Dropping the extractor makes the next extractMesh build a new one for the current mesh.
		slabExtractor = null;
		surfaceMesh.resetState();
	}
	
	// interface
	@Override
	public MiMesh getMiMesh()
	{
		// Both this and getMeshType describe the extracted surface; getMeshType gives
		// UNDEFINED_MESH when there is no surface.
		if( surfaceMesh == null ) return null;
		return surfaceMesh.getMesh();
	}

	/**
	 * Extractor getters return null while no extractor manager exists.
	 */
	public MiSlabExtractIjk getIjkExtractor()
	{
		if( slabExtractor == null ) return null;
		return slabExtractor.getIjkExtractor();
	}

	public MiSlabExtractHexahedronIjk getHexahedronIjkExtractor()
	{
		if( slabExtractor == null ) return null;
		return slabExtractor.getHexahedronExtractor();
	}

	@Override
	public MoMeshVizDataMapping.MeshType getMeshType()
	{
		if( surfaceMesh == null ) return MoMeshVizDataMapping.MeshType.UNDEFINED_MESH;
		return surfaceMesh.getMeshType();
	}

	// constructor
	public MoMeshSlab()
	{
		super();

		thickness = new SoSFInt32( this, MoMeshVizDataMapping.decodeText(""), SoField.FieldTypes.EXPOSED_FIELD, 1 );
        dimension = new SoSFEnum<Dimension>( this, ElementRegistry.decodeString(""),
                SoField.FieldTypes.EXPOSED_FIELD, Dimension.class, Dimension.I );
		surfaceMesh = new MoSurfaceMesh();
		root.insertChild( surfaceMesh, 0 );
		slabExtractor = null;
		if( asyncExtraction ) extractionThread = new MxSlabExtractionThread();
		else extractionThread = null;
	}

	/**
	 * Called for the thread with the inputs it gathered. The indicator becomes the progress
	 * callback and mins and maxs are applied. The slab uses the current index, thickness and
	 * dimension, and scalars are extracted only when a mesh was produced.
	 */
	private MxExtractionThread.ExtractionResults launchExtraction( MxExtractionThread.ProgressIndicator indicator, MiCellFilter cf, MiDataSet dataSet, long[] mins, long[] maxs ) throws Exception {
		slabExtractor.setExtractorCallback( indicator );
		slabExtractor.applyCellRange( mins, maxs );
		MxExtractionThread.ExtractionResults results = extractionThread.new ExtractionResults();
		results.mesh = slabExtractor.extractSlab( index.getValue(), thickness.getValue(), (Dimension)dimension.getValue(Dimension.class), cf );
		if( results.mesh != null )
			results.scalars = slabExtractor.extractScalarSet( dataSet );
		else results.scalars = null;
		return results;
	}

}
