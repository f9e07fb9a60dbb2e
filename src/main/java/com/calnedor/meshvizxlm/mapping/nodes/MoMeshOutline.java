/*
 * Builds and refreshes an outline of the mesh found in the traversal state and stores it in a
 * child line-mesh node, using an outline extractor manager made for that mesh. On each traversal
 * extractMesh reads the mesh attributes and clears state when the mesh is new or absent. It
 * creates the manager and a fresh meshHandle when needed, then calls updateOutline. The
 * synchronous path takes a cell filter and outline from the manager, colors it from the scalar set
 * fields and hands it to outlineMesh. The asynchronous path, used only when an ijk extractor
 * exists, passes the same inputs to a background thread whose worker calls runExtraction. The
 * extractor getters and the data-set queries read through the current manager and return null
 * while none exists.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractIj;
import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractIjk;
import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractUnstructured;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.details.MoMeshRepresentationDetail;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

import unnamed.MeshDetail;

/**
 * This node extracts line representation for a given mesh.
 * The extracted outline is stored as an unstructured line mesh.
 */
public class MoMeshOutline extends MoMeshRepresentation {
	
	/**
	 * Null until a mesh is seen. It is set back to null by resetState and by the async new-mesh
	 * branch, so every reader checks it first.
	 */
	public MxOutlineExtractorManager extractorManager;
	public MoLineMesh outlineMesh;
	
	/**
	 * Background extraction driver. It is created in the constructor only when asyncExtraction is
	 * true there; otherwise it stays null.
	 */
	private MxExtractionThread<MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell> , MeXGeometryI>> extractionThread;

	public MiOutlineExtractHexahedronIjk getHexahedronIjkExtractor() {
		if (extractorManager == null) return null;
		return extractorManager.getHexahedronIjkExtractor();
	}
	
	@Override
	public void extractMesh(SoAction action){
		
		SoState state = action.getState();
		MxAttributesManager.Mesh meshAttributes = attributesManager.getMeshInfo(state);
		
		if (meshAttributes.newMesh){
			
			// The async branch resets the running extraction and the base state but does not call
			// this class's resetState. The outline already shown in outlineMesh therefore stays
			// until a new result replaces it.
			if (asyncExtraction) {
				extractionThread.reset();
				super.resetState();
				extractorManager = null;
			} else {
				resetState();	
			}
			// A new handle is built for each new mesh, so the colors and extracted meshes passed
			// to outlineMesh refer to the current mesh.
			meshHandle = MeshDetail.create(meshAttributes.mesh, meshAttributes.meshType);
		}
		if (meshAttributes.mesh != null){
			
			// The manager is built once per mesh. If the mesh type is unsupported, the constructor
			// throws, the node returns to its initial state and no outline is drawn for this
			// traversal.
			if (extractorManager == null){
				
				try{
					extractorManager = new MxOutlineExtractorManager(meshAttributes.mesh, meshAttributes.meshType);
				}catch(UnsupportedOperationException ex){
					System.err.println(MoMeshVizDataMapping.decode(""));
					// set this node to initial state
					resetState();
				}
			}
			
			if (extractorManager != null){
				updateOutline(state, meshAttributes);
			}
		}
		else{
			// no mesh in state, set this node to initial state
			resetState();
		}
	}
	
	/**
	 * Takes the async path only when asyncExtraction is set and the manager has an ijk extractor.
	 * Any other mesh type is always extracted synchronously, even with asyncExtraction on.
	 */
	public void updateOutline(SoState state, MxAttributesManager.Mesh meshAttributes){		if (asyncExtraction && extractorManager.getIjkExtractor() != null) {			extractAsync(state, meshAttributes);		} else {			
			// The callback and the cell ranges must be applied before extractOutline, because the
			// extraction reads both from the manager.
			extractorManager.setExtractorCallback(extractorCallback);			extractorManager.updateCellRanges(meshAttributes);			extractOutline(state, meshAttributes.meshType);		}
	}
	
	@Override
	public MiMesh getMiMesh(){
		if (outlineMesh == null) return null;
		return outlineMesh.getMesh();
	}
	
	@Override
	public MiVec3dSetI getVectorSet(SoState state, int dataId){
		
		if (extractorManager == null){
			System.err.println(MoMeshRepresentationDetail.decode(""));
			return null;
		}
		MiVec3dSetI vectorSet = null;
		try{
			vectorSet = extractorManager.getVec3Set(state, dataId);
		}catch(Exception ex){
			System.err.println("" + ex.getMessage());
			ex.printStackTrace();
		}
		return vectorSet;
	}
	
	
	@Override
	public MiScalardSetI getScalarSet2(SoState state, int dataId){
		
		if (extractorManager == null){
			System.err.println(MoMeshVizDataMapping.decode(""));
			return null;
		}
		MiScalardSetI scalarSet = null;
		try{
			// Errors are printed and null is returned; the node state is left unchanged here.
			scalarSet = extractorManager.getScalarSetFromElement(state, dataId);
		}catch(Exception ex){
			System.err.println("MoMeshOutline.extractScalardSetI\n" + ex.getMessage());
			ex.printStackTrace();
		}
		return scalarSet;
	}
	
	@Override
	public void resetState(){
		super.resetState();
		extractorManager = null;
		// outlineMesh is created in the constructor, so clearing it here also empties the
		// displayed outline.
		outlineMesh.resetState();
	}
	
	/**
	 * @return null if no Ij mesh extractor available
	 */
	public MiOutlineExtractIj getIjExtractor(){
		if (extractorManager == null) return null;
		return extractorManager.getIjExtractor();
	}
	
	/**
	 * @return null if no Unstructured mesh extractor available
	 */
	public MiOutlineExtractUnstructured getUnstructuredExtractor(){
		if (extractorManager == null) return null;
		return extractorManager.getUnstructuredExtractor();
	}
	
	public void extractOutline(SoState state, MoMeshVizDataMapping.MeshType meshType){
		
		MeXLineMeshUnstructured meshExtracted = null;
		try{
			// The cell filter comes from the traversal state and restricts which cells the
			// extractor walks.
			MiCellFilter cellFilter = extractorManager.getCellFilter(state);
			meshExtracted = extractorManager.getOutline(cellFilter);
		}catch(Exception ex){
			System.err.println("MoMeshOutline.extractOutline\n" + ex.getMessage());
			ex.printStackTrace();
			// After a failure the node is cleared and meshExtracted stays null, so the coloring
			// step below is skipped.
			resetState();
		}
		
		if (meshExtracted != null){
			try{
				
				MeXScalardSetI diffuseColors = null;
				// Colors come from the data set chosen by the scalarSetNode and colorScalarSetId
				// fields, resolved against the current meshHandle.
				diffuseColors = extractorManager.getScalarSetFor(state, scalarSetNode.getValue(), colorScalarSetId.getValue(), meshHandle);

				outlineMesh.setUnstructuredMesh(meshExtracted, diffuseColors, meshHandle);
			}catch(Exception ex){
				System.err.println(MoMeshRepresentationDetail.decode(""));
				System.err.println(ex.getMessage());
				ex.printStackTrace();
				resetState();
			}
		}
	}
	
	/**
	 * Worker body for the background thread. It installs the progress notifier as the extractor
	 * callback, narrows the manager to the begin/end cell range and extracts the outline. Scalars
	 * are fetched only when a mesh came back, so a null mesh always pairs with null scalars.
	 */
	private MxExtractionThread<MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell> , MeXGeometryI>>.ExtractionResults runExtraction(MxExtractionThread<?>.ProgressIndicator progress, MiCellFilter cellFilter, MiDataSet scalarSetNode, long[] begin, long[] end) throws Exception {		extractorManager.setExtractorCallback(progress);		extractorManager.applyCellRange(begin, end);		MxExtractionThread.ExtractionResults ret = extractionThread.new ExtractionResults();		ret.mesh = extractorManager.getOutline(cellFilter);		if (ret.mesh != null) {			ret.scalars = extractorManager.getScalarSet(scalarSetNode);		} else {			ret.scalars = null;		}		return ret;	}
	
	@Override
	public MoMeshVizDataMapping.MeshType getMeshType() {
		// Falls back to UNDEFINED_MESH only when outlineMesh is absent; otherwise the line mesh
		// reports its own type.
		if (outlineMesh == null) return MoMeshVizDataMapping.MeshType.UNDEFINED_MESH;
		return outlineMesh.getMeshType();
	}
	
	public MoMeshOutline(){
		
		outlineMesh = new MoLineMesh();
		// Inserted at index 0, so the outline mesh is the first child of root.
		root.insertChild(outlineMesh, 0);
		extractorManager = null;
		if (asyncExtraction) {
			extractionThread = new MxExtractionThread<MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell> , MeXGeometryI>>() {
				// Returns the manager's current line mesh, read through extractorManager at call
				// time rather than captured here.
				@Override
				public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> cloneExtractedMesh() {					return extractorManager.getLineMesh();				}
				
				// Delegates to runExtraction, so the thread's worker uses this node's manager and
				// cell range.
				@Override
				public MxExtractionThread<MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI>>.ExtractionResults launchExtration(MxExtractionThread<MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI>>.ProgressIndicator progressNotifier, MiCellFilter cellFilter, MiDataSet scalarSet, long[] begin, long[] end) throws Exception {					return runExtraction(progressNotifier, cellFilter, scalarSet, begin, end);				}
				
				// touch() marks the node as changed so a later traversal picks up the finished
				// result.
				@Override
				public void updateNode() {					touch();				}
			};
		} else {
			extractionThread = null;
		}
	}
	
	public MiOutlineExtractIjk getIjkExtractor(){
		if (extractorManager == null) return null;
		// The async path in updateOutline depends on this returning non-null.
		return extractorManager.getIjkExtractor();
	}		private void extractAsync(SoState state, MxAttributesManager.Mesh meshAttributes) {		try {			MxExtractionThread.ExtractionInputs inputs = extractionThread.new ExtractionInputs();			inputs.filter = extractorManager.getCellFilter(state);			inputs.dataSet = extractorManager.getDataSet(state, scalarSetNode.getValue(), colorScalarSetId.getValue(), meshHandle);			inputs.callback = extractorCallback;						boolean newRange = extractorManager.needsCellRangeUpdate(meshAttributes);			if (newRange) {				inputs.begin = meshAttributes.begin;				inputs.end = meshAttributes.end;			}						MxExtractionThread.ExtractionResults res = extractionThread.run(inputs, newRange);			if (res != null && res.mesh != null) {				outlineMesh.setUnstructuredMesh((MeXLineMeshUnstructured) res.mesh, res.scalars, meshHandle);			}		} catch (Exception e) {			System.err.println("MoMeshOutline.extractOutline\n" + e.getMessage());			e.printStackTrace();			resetState();		}	}
}
