/*
 * Cuts the mesh from the traversal state with the plane held in the plane field, and shows the
 * result as a surface mesh, a line mesh or both. extractMesh creates a slice extractor manager
 * once per mesh, refreshes its cell ranges and calls updateSlice on every traversal. updateSlice
 * reads the plane normal and distance and picks which extractions to run from the draw style. It
 * colors each result from the scalar set fields and passes it to the matching child node, hiding
 * the surface when lines are shown. The extractor getters and the scalar and vector set queries go
 * through the manager and return null while it is absent.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.SbPlane;
import com.calnedor.inventor.SbVec3d;
import com.calnedor.inventor.SbVec3f;
import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoSFPlane;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoShapeHints;
import com.calnedor.meshvizxlm.extractors.slice.MiPlaneSliceExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiPlaneSliceExtractIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiPlaneSliceExtractUnstructured;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.details.MoMeshRepresentationDetail;
import com.calnedor.meshvizxlm.mapping.elements.MoDrawStyleElement;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshFromPolyhedralMesh;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;

/**
 * This node extracts a planar slice of the mesh found in the traversal state.
 * The slice is displayed as a surface mesh and, depending on the draw style, as a line mesh.
 */
public class MoMeshPlaneSlice extends MoMeshRepresentation{
	
	/**
	 * Null until a supported mesh is found, and set back to null by resetState.
	 */
	public MxPlaneSliceExtractorManager sliceExtractorManager;
	public MoSurfaceMesh surfaceMesh;
	/**
	 * Appended last to root and filled only when edges or points are drawn and line extraction
	 * succeeds.
	 */
	public MoLineMesh lineMesh;
	
	/**
	 * Defines the plane for the slice
	 */
	public SoSFPlane plane;

	@Override
	public void extractMesh(SoAction action) {
		
		SoState state = action.getState();
		
		// The base class supplies the mesh attributes from the traversal state.
		MxAttributesManager.Mesh meshAttributes = fetchMesh(state);
		{
			if (meshAttributes.mesh != null) {
				// For an unsupported mesh type the constructor throws and the manager stays null.
				// No slice is drawn, and creation is tried again on the next traversal.
				if (sliceExtractorManager == null) {
					try{
						sliceExtractorManager = new MxPlaneSliceExtractorManager(meshAttributes.mesh, meshAttributes.meshType);
						// The extractor callback is installed only once, when the manager is
						// created.
						sliceExtractorManager.setExtractorCallback(extractorCallback);
					}catch(UnsupportedOperationException ex){
						System.err.println(MoMeshRepresentationDetail.decode(""));
					}
				}
				if (sliceExtractorManager != null){
					sliceExtractorManager.updateCellRanges(meshAttributes);
					updateSlice(state);
				}
			}
		}
		
	}
	
	@Override
	public void resetState() {
		// lineMesh is not cleared here; updateSlice resets it whenever no line mesh is produced.
		super.resetState();
		sliceExtractorManager = null;
		surfaceMesh.resetState();
	}
		
	@Override
	public MoMeshVizDataMapping.MeshType getMeshType() {
		if (surfaceMesh == null) return MoMeshVizDataMapping.MeshType.UNDEFINED_MESH;
		return surfaceMesh.getMeshType();
	}
	
	public MoMeshPlaneSlice() {
		
		// The default plane has normal (1,0,0) at distance 0, which is the plane x = 0.
		plane = new SoSFPlane(this, MoMeshVizDataMapping.decode(""), SoField.FieldTypes.EXPOSED_FIELD, new SbPlane(new SbVec3f(1.f, 0.f, 0.f), 0.f));

		SoShapeHints shapeHints = new SoShapeHints();
		shapeHints.vertexOrdering.setValue(SoShapeHints.VertexOrderings.COUNTERCLOCKWISE);
		shapeHints.faceType.setValue(SoShapeHints.FaceTypes.CONVEX);
		shapeHints.shapeType.setValue(SoShapeHints.ShapeTypes.UNKNOWN_SHAPE_TYPE);
		// Placed at index 0 so these hints apply to the surface mesh inserted after it at index 1.
		root.insertChild(shapeHints, 0);
		surfaceMesh = new MoSurfaceMesh();
		root.insertChild(surfaceMesh, 1);
		
		lineMesh = new MoLineMesh();
		root.addChild(lineMesh);
		
		sliceExtractorManager = null;
	}

	@Override
	public MiMesh getMiMesh(){
		
		if (surfaceMesh == null) return null;
		return surfaceMesh.getMesh();
	}
	
	public double fillPlaneNormal(SoState state, SbVec3d normal){
		
		// The state argument is unused. For the default plane the normal becomes (1,0,0) and the
		// method returns 0.
		SbPlane p = plane.getValue();
		SbVec3f f = p.getNormal();		
		normal.setValue(f.getX(), f.getY(), f.getZ());
		return p.getDistanceFromOrigin(); 
	}
	
	@Override
	public MiScalardSetI getScalarSet2(SoState state, int dataId){

		if (sliceExtractorManager == null){
			System.err.println(MoMeshVizDataMapping.decode(""));
			return null;
		}
		MiScalardSetI scalarSet = null;
		try {
			scalarSet = sliceExtractorManager.getScalarSet(state, dataId);
		} catch (Exception e) {
			System.err.println("" + e.getMessage());
			e.printStackTrace();
		}
		return scalarSet;
	}
	
	/**
	 * @return the hexahedron ijk extractor in case the main mesh is a hexahedron ijk mesh.
	 * null if the underlying mesh is not a hexahedron ijk mesh
	 */

	public MiPlaneSliceExtractHexahedronIjk getHexahedronIjkExtractor() {
		if (sliceExtractorManager == null) return null;
		return sliceExtractorManager.getHexahedronIjkExtractor();
	}
	
	/**
	 @return the underlying Unstructured extractor in case the main mesh type is a Unstructured mesh.
	 Otherwise return null.
	 */
	public MiPlaneSliceExtractUnstructured getUnstructuredExtractor() {
		if (sliceExtractorManager == null) return null;
		return sliceExtractorManager.getUnstructuredExtractor();
	}
	
	/**
	 * The normal is converted from float to double before being passed to the extractor.
	 */
	public void updateSlice(SoState state){		SbVec3d normal = new SbVec3d();
		double dist =  fillPlaneNormal(state, normal);
		MeXSurfaceMeshUnstructured extractedSurface = null;
		MeXLineMeshFromPolyhedralMesh extractedLineMesh = null;

		MoDrawStyleElement.DrawStyle drawStyle = null;
		try {
			drawStyle = MoDrawStyleElement.getDrawStyle(state);
			// Lines are sliced when edges or points are drawn. The surface is sliced when solid is
			// drawn, or as a fallback when lines were wanted but line extraction returned null.
			// With solid only, no line extraction runs; with edges only and a successful line
			// extraction, no surface is sliced.
			if (drawStyle.displayEdges || drawStyle.displayPoints) {				extractedLineMesh = (MeXLineMeshFromPolyhedralMesh) (Object) sliceExtractorManager.sliceLines(state, normal, dist);			}			if (drawStyle.displaySolid || (extractedLineMesh == null && (drawStyle.displayEdges || drawStyle.displayPoints))) {				extractedSurface = sliceExtractorManager.sliceSurface(state, normal, dist);			}		}catch(Exception ex){
			System.err.println("" + ex.getMessage());
			ex.printStackTrace();
			resetState();
		}
		// A line result is colored and shown, and the surface is hidden. Without one, the line
		// node is cleared and the surface is made visible again. With both solid and edges drawn,
		// the surface is still filled below but stays hidden.
		if (extractedLineMesh != null){			try{								MeXScalardSetI diffuseColors = sliceExtractorManager.getScalarSetFor(state, scalarSetNode.getValue(), colorScalarSetId.getValue(), meshHandle);								lineMesh.setUnstructuredMesh((MeXLineMeshUnstructured) extractedLineMesh, diffuseColors, meshHandle);				surfaceMesh.setHidden(true);			}catch(ClassCastException cast){				System.err.println(MoMeshVizDataMapping.decode(""));				cast.printStackTrace();				resetState();			}catch(Exception ex){				System.err.println("" + ex.getMessage());				ex.printStackTrace();				resetState();			}
		} else {			lineMesh.resetState();			surfaceMesh.setHidden(false);		}
		// When no surface was sliced, the surface node is cleared, so an edges-only draw style
		// leaves only the line mesh.
		if (extractedSurface != null){
			try{				
				MeXScalardSetI diffuseColors = sliceExtractorManager.getScalarSetFor(state, scalarSetNode.getValue(), colorScalarSetId.getValue(), meshHandle);				surfaceMesh.setSurfaceMesh(extractedSurface, diffuseColors, meshHandle);
				// The plane normal is used as one overall normal for the slice, since every point
				// lies in that plane.
				surfaceMesh.setOverallNormal((float) normal.getX(), (float) normal.getY(), (float) normal.getZ());
			}catch(Exception ex){
				System.err.println(MoMeshRepresentationDetail.decode(""));
				System.err.println(ex.getMessage());
				ex.printStackTrace();
				resetState();
			}
		} else {			surfaceMesh.resetState();		}
	}
	
	@Override
	public MiVec3dSetI getVectorSet(SoState state, int vectorSetId){
		
		// Like the scalar query, this logs the problem and returns null when there is no manager
		// or the lookup fails, and leaves the node state unchanged.
		if (sliceExtractorManager == null){
			System.err.println(MoMeshRepresentationDetail.decode(""));
			return null;
		}
		MiVec3dSetI vectorSet = null;
		try{
			vectorSet = sliceExtractorManager.getVec3Set(state, vectorSetId);
		}catch(Exception ex){
			System.err.println("" + ex.getMessage());
			ex.printStackTrace();
		}
		return vectorSet;
	}
	
	/**
	 @return the underlying ijk extractor in case the main mesh type is a ijk structured mesh.
	 Otherwise return null.
	 */
	 public MiPlaneSliceExtractIjk getIjkExtractor(){
		 if (sliceExtractorManager == null) return null;
		return sliceExtractorManager.getIjkExtractor();
	}
}
