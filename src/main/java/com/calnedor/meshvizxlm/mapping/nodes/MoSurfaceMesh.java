/*
 * Turns an extracted unstructured surface mesh, with an optional scalar set, into a scene graph
 * that draws filled faces, edges and points and maps picked faces back to mesh cells.
 * setSurfaceMesh stores the inputs and touches the node. Each doAction asks needsUpdate whether
 * any flag, timestamp, color mapping, draw style or material changed, and if so runs
 * updateAndRender, which rebuilds the index buffer, vertex coordinates and colors and then pushes
 * colors and draw styles into three sub-graphs. The face, line and point graphs share one index
 * and vertex source: the line and point fields are connected from the face graph's fields unless a
 * finished buffer is handed directly to all three. The dirty flags are cleared only inside the
 * update steps, so the order of those calls matters.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.SbColor;
import com.calnedor.inventor.SbVec2f;
import com.calnedor.inventor.SbVec3f;
import com.calnedor.inventor.SoGeneralPath;
import com.calnedor.inventor.SoPickedPoint;
import com.calnedor.inventor.SoPreferences;
import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.actions.SoRayPickAction;
import com.calnedor.inventor.details.SoDetail;
import com.calnedor.inventor.details.SoFaceDetail;
import com.calnedor.inventor.devices.SoBufferObject;
import com.calnedor.inventor.devices.SoCpuBufferObject;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoBBox;
import com.calnedor.inventor.nodes.SoDrawStyle;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.inventor.nodes.SoPickStyle;
import com.calnedor.inventor.nodes.SoPolygonOffset;
import com.calnedor.inventor.nodes.SoSeparator;
import com.calnedor.inventor.nodes.SoShaderObject;
import com.calnedor.inventor.nodes.SoShaderParameter1f;
import com.calnedor.inventor.nodes.SoSwitch;
import com.calnedor.inventor.nodes.SoVertexProperty;
import com.calnedor.inventor.nodes.internal._IndexedFaceSetOutline;
import com.calnedor.meshvizxlm.internal.ColorUtils;
import com.calnedor.meshvizxlm.mapping.MiColorMapping;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.details.MoFaceDetail;
import com.calnedor.meshvizxlm.mapping.details.MoSurfaceMeshDetail;
import com.calnedor.meshvizxlm.mapping.elements.MoColorMappingElement;
import com.calnedor.meshvizxlm.mapping.elements.MoDrawStyleElement;
import com.calnedor.meshvizxlm.mapping.elements.MoMaterialElement;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.awt.Color;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ElementRegistry;
import unnamed.BoundingBoxGeometry;
import unnamed.FloatDataBuffer;
import unnamed.MeshDetail;
import unnamed.BaseSurfaceTopology;
import unnamed.FaceCellDetail;
import unnamed.IjFaceDetail;
import unnamed.IjkFaceDetail;
import unnamed.UnstructuredSurfaceDetail;
import unnamed.FloatProperty;
import unnamed.CellIndexSource;
import unnamed.IntBufferWrapper;

/**
 * Under the inherited root it holds, in order: a bounding box at index 0, a polygon offset, a
 * separator with the face graph, and a switch with the fading shader program, an unpickable pick
 * style, and the line and point graphs.
 */
public class MoSurfaceMesh extends MoMeshBaseRepresentation {
	/**
	 * Stays UNDEFINED_MESH until setSurfaceMesh sets SURFACE_MESH_UNSTRUCTURED; resetState treats
	 * UNDEFINED_MESH as already reset, and getMesh returns the mesh only for the unstructured
	 * type.
	 */
	public MoMeshVizDataMapping.MeshType meshType = MoMeshVizDataMapping.MeshType.UNDEFINED_MESH;

	public MeXSurfaceMeshUnstructured<MeXSurfaceCell,MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,MeXGeometryI> surfaceMesh = null;
	/**
	 * Supplies the mesh type that selects the pick detail class and decides whether single-pass
	 * outline stays allowed; set by setSurfaceMesh and cleared by resetState.
	 */
	private MeshDetail meshInfo = null;

	/**
	 * Records the ids of the live cells, in drawing order, and is filled only on the per-cell path
	 * when the topology has dead cells; otherwise it stays empty. Pick details receive it.
	 */
	private ArrayList<Long> cellIndexList = new ArrayList<Long>();

	/**
	 * Identity changes are detected in setSurfaceMesh and content changes through scalarTimeStamp;
	 * a null set disables contour coloring.
	 */
	public MeXScalardSetI scalarSet = null;

	public boolean colorsDirty = true;
	/**
	 * Every stored timestamp starts at -1, which is also the value used for an absent scalar set
	 * or color mapping, so a missing source that stays missing never registers as a change.
	 */
	public long scalarTimeStamp = -1;
	public boolean geometryChanged = true;
	public boolean topologyChanged = true;
	public long geometryTimeStamp = -1;
	public long topologyTimeStamp = -1;
	public long colorTimeStamp = -1;
	/**
	 * The largest node count of any cell seen on the per-cell index path; it is reset to 0
	 * whenever that path rebuilds.
	 */
	public int maxNodesPerCell = 0;
	/**
	 * One packed RGBA value per live cell or per node, depending on the scalar binding; null when
	 * contour coloring is off or yields no color.
	 */
	public int packedColors[] = null;
	/**
	 * This class only ever sets this to null; updateVertexProperty reads it only when
	 * perNodeColors is true.
	 */
	public SbVec2f texCoords[] = null;
	public boolean materialSet = false;
	/**
	 * Equals 1 minus the material transparency and is multiplied into the alpha of every packed
	 * color.
	 */
	public float opacity = 1.f;
	public void setOverallNormal(float nx, float ny, float nz) { overallNormal.setValue(nx,ny,nz); }
	public SbVec3f overallNormal;

	public MxBBox boundingBox;

	public boolean pendingRefresh = false;

	public MxFadingShader fadingShader;

	public boolean hidden = false;

	public boolean perNodeColors;

	/**
	 * Mirrors isSet of the draw style element; the line and point switch is shown only while it is
	 * true and the node is not hidden.
	 */
	public boolean drawStyleSet = false;

	/**
	 * Read from a preference at construction and again in resetState; setSurfaceMesh clears it for
	 * every mesh type except the IJK hexahedron and curvilinear types.
	 */
	public boolean singlePassAllowed;
	/**
	 * Read once from a preference; updateColors uses the GPU colormap only when this, an
	 * MbColorMapping and singlePassAllowed all hold.
	 */
	public boolean gpuColormapEnabled;

	public MxSurfaceSceneGraph faceGraph;
	public MxSurfaceSceneGraph lineGraph;
	public MxSurfaceSceneGraph pointGraph;
	/**
	 * Value -3 shows all of its children and -1 shows none; the face graph sits outside this
	 * switch, so hiding removes only the fading program, line graph and point graph.
	 */
	public SoSwitch switchNode;

	/**
	 * Only picks on the face graph's outline node are wrapped, so edge and point picks return null
	 * and rayPick leaves their details as they are. The extra unstructured detail is built only
	 * when the topology keeps an input cell mapping.
	 */
	public SoDetail getFaceDetail(SoNode node, SoFaceDetail faceDetail)
	{
		if(node == faceGraph.outlineNode){
			MoSurfaceMeshDetail extraDetail = null;
			if(surfaceMesh != null && ((MeXSurfaceTopologyExplicitI)surfaceMesh.getTopology()).hasInputCellMapping())
				extraDetail = new UnstructuredSurfaceDetail(surfaceMesh, scalarSet);
			
			MoFaceDetail calneDorFaceDetail = null;
			// The detail class follows the type in meshInfo, not the meshType field, which is
			// always SURFACE_MESH_UNSTRUCTURED here; mesh types not listed yield null.
			switch (meshInfo.getMeshType())
			{
			case VOLUME_MESH_HEXAHEDRON_IJK:
				case VOLUME_MESH_VERTEX_HEXAHEDRON_IJK:
					calneDorFaceDetail = new IjkFaceDetail(faceDetail,meshInfo,cellIndexList,extraDetail);
					break;
			case SURFACE_MESH_CURVILINEAR:
				calneDorFaceDetail = new IjFaceDetail(faceDetail,meshInfo,cellIndexList,extraDetail);
				break;
			case VOLUME_MESH_UNSTRUCTURED:
			case SURFACE_MESH_UNSTRUCTURED:
				calneDorFaceDetail = new FaceCellDetail(faceDetail,meshInfo,cellIndexList,extraDetail);
				break;
			default:
				break;
			}

			return calneDorFaceDetail;

		} else

			return null;
	}

	public MiMesh getMesh()
	{
		switch ( meshType )
		{
			case SURFACE_MESH_UNSTRUCTURED:
				return surfaceMesh;
			default:
				return null;
		}
	}
	
	public MoMeshVizDataMapping.MeshType getMeshType() { return meshType; }

	/**
	 * Notification is switched off while the rebuild edits many fields, so those edits do not
	 * touch this node again; it is switched back on before the base traversal.
	 */
	@Override
	public void doAction(SoAction action)
	{
		// Without a mesh the graphs are cleared and the base traversal is skipped entirely.
		if(surfaceMesh == null){
			resetState();
			return;
		}

		SoState state = action.getState();
		enableNotify(false);
		if(needsUpdate(state)){
			updateAndRender(action);
		}
		if(!hidden)
			fadingShader.set(surfaceMesh, state);

		enableNotify(true);

		super.doAction(action);
	}

	/**
	 * After base picking, every unsorted picked point is visited by index until the action returns
	 * null, and each face detail whose path tail is the face outline node is replaced by the
	 * richer mesh detail.
	 */
	@Override
	public void rayPick(SoRayPickAction action)
	{
		super.rayPick(action);

		int i = 0;
		SoPickedPoint pickedPoint;
		while ((pickedPoint = action.getUnsortedPickedPoint(i++)) != null) {
			SoDetail detail = pickedPoint.getDetail();
			if (detail instanceof SoFaceDetail) {
				SoGeneralPath gp = pickedPoint.getPath().full;
				SoNode tail = gp.getTail();

				SoDetail newDetail = getFaceDetail(tail, (SoFaceDetail) detail);
				if(newDetail != null){
					pickedPoint.setDetail(newDetail, tail);
				}
			}
		}
	}

	/**
	 * Node ids are shifted by beginNodeId so they index the vertex buffer, which starts at that
	 * id; for example, nodes 10, 11 and 12 with beginNodeId 10 give 0, 1, 2, -1, where -1 ends the
	 * face.
	 */
	private void appendCellIndices(MiSurfaceCell cell, long beginNodeId, ArrayList<Integer> coordIndex)
	{
		int nodeCnt = cell.getNumNodes();
		if (maxNodesPerCell < nodeCnt)
			maxNodesPerCell = nodeCnt;

		for (int i = 0; i < nodeCnt; i++)
			coordIndex.add((int) (cell.getNodeIndex(i) - beginNodeId));
		coordIndex.add(-1);

	}

	public boolean needsUpdate(SoState state)
	{
		boolean update = false;

		// With short-circuit evaluation, timeStampsUnchanged, which records new timestamps and
		// raises flags, runs only when none of the three flags is already set.
		if(geometryChanged
			|| topologyChanged
			|| colorsDirty
			|| !timeStampsUnchanged()){
			update = true;
		}

		MiColorMapping colorMapping = MoColorMappingElement.getColorMapping(state);
		// A missing mapping counts as timestamp -1; any change in the mapping's timestamp forces a
		// color rebuild.
		long cmTs = colorMapping == null ? -1 : colorMapping.getTimeStamp();
		if(colorTimeStamp != cmTs)
		{
			update = true;
			colorTimeStamp = cmTs;
			colorsDirty = true;
		}

		// A draw style change forces a color rebuild only when some graph uses contour coloring.
		if (updateDrawStyle(state)) {
			update = true;
			if (hasContouring()) {
				colorsDirty = true;
			}
		}

		if (updateMaterial(state)) {
			update = true;
			colorsDirty = true;
		}

		return update;
	}

	private int packColor(Color color)
	{
		// The Color alpha in 0..255 is scaled to 0..1, so 255 becomes 1.0, before the node opacity
		// is applied.
		return packColor(color, color.getAlpha() / 255.f);
	}

	private int packColor(Color color, float alpha)
	{
		// For example, a fully opaque color with opacity 0.5 is packed with alpha 0.5.
		alpha *= opacity;
		return ColorUtils.getPackedValueRGBA(color, alpha);
	}

	/**
	 * The line and point index fields follow the face graph's field once connected; the connection
	 * count on the line graph stands for both, because the two are connected and disconnected
	 * together.
	 */
	private void connectCoordIndex()
	{
		if (lineGraph.outlineNode.coordIndex.getNumConnections() == 0) {
			lineGraph.outlineNode.coordIndex.connectFrom(faceGraph.outlineNode.coordIndex);
			pointGraph.outlineNode.coordIndex.connectFrom(faceGraph.outlineNode.coordIndex);
		}
	}

	/**
	 * Same linking as connectCoordIndex, for the vertex coordinates.
	 */
	private void connectVertexBuffers()
	{
		if (lineGraph.vertexProperty.vertex.getNumConnections() == 0) {
			lineGraph.vertexProperty.vertex.connectFrom(faceGraph.vertexProperty.vertex);
			pointGraph.vertexProperty.vertex.connectFrom(faceGraph.vertexProperty.vertex);
		}
	}

	/**
	 * Despite the name, it stores the current topology, geometry and scalar timestamps and raises
	 * topologyChanged, geometryChanged and colorsDirty for whatever moved; it returns false if
	 * anything changed. A topology change also dirties colors because per-cell colors are built
	 * from the live cells.
	 */
	public boolean timeStampsUnchanged()
	{
		boolean update = false;
		if (surfaceMesh != null)  {
			long topoTimeStamp = ((MeXSurfaceTopologyExplicitI)surfaceMesh.getTopology()).getTimeStamp();
			long geomTimeStamp = surfaceMesh.getGeometry().getTimeStamp();
			if (topoTimeStamp != topologyTimeStamp) {
				update = true;
				topologyChanged = true;
				colorsDirty = true;
				topologyTimeStamp = topoTimeStamp;
			}
			if (geomTimeStamp != geometryTimeStamp) {
				update = true;
				geometryChanged = true;
				geometryTimeStamp = geomTimeStamp;
			}
			// An absent scalar set counts as timestamp -1.
			long scalTimeStamp = this.scalarSet == null ? -1 : this.scalarSet.getTimeStamp();
			if (scalTimeStamp != scalarTimeStamp) {
				update = true;
				colorsDirty = true;
				scalarTimeStamp = scalTimeStamp;
			}
		}

		return !update;
	}

	/**
	 * The early return keeps repeated resets cheap. Timestamps go back to -1 so the next mesh's
	 * sources register as new, and the graphs lose their vertices, colors and indices.
	 */
	@Override
	public void resetState()
	{
		if(meshType == MoMeshVizDataMapping.MeshType.UNDEFINED_MESH) return;

		meshType = MoMeshVizDataMapping.MeshType.UNDEFINED_MESH;
		surfaceMesh = null;
		meshInfo = null;
		cellIndexList.clear();
		scalarTimeStamp = topologyTimeStamp = geometryTimeStamp = colorTimeStamp = -1;

		faceGraph.clear();
		lineGraph.clear();
		pointGraph.clear();

		boundingBox.mode.setValue(SoBBox.Modes.NO_BOUNDING_BOX);
		fadingShader.reset();
		overallNormal.setValue(0,0,0);

		// Re-reads the preference because setSurfaceMesh may have cleared singlePassAllowed for
		// the previous mesh type.
		singlePassAllowed = SoPreferences.getBoolean(MoMeshVizDataMapping.decodeString(""), true);
	}

	/**
	 * Showing brings the line and point switch back only if a draw style is set; updateDrawStyle
	 * also masks edges and points while hidden, so the next needsUpdate notices the change.
	 */
	public void setHidden(boolean hide)  {

		hidden = hide;
		if (!hide && drawStyleSet)
			switchNode.whichChild.setValue(-3);
		else {
			switchNode.whichChild.setValue(-1);
			fadingShader.reset();
		}
	}

	/**
	 * Inputs are compared by identity; a new mesh object marks topology and geometry changed, and
	 * a new scalar set marks colors dirty. Changes inside the same objects are caught through
	 * their timestamps.
	 */
	public void setSurfaceMesh(MeXSurfaceMeshUnstructured<MeXSurfaceCell,MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,MeXGeometryI> surfaceMesh,
			MeXScalardSetI scalarSet, MeshDetail meshInfo)
	{
		if (surfaceMesh == null){
			resetState();
			return;
		}

		boolean baseChanged = false;
		if (this.surfaceMesh != surfaceMesh)
		{
			baseChanged = true;  // new input
			this.topologyChanged = true;
			this.geometryChanged = true;
			this.surfaceMesh = surfaceMesh;
		}
		if (this.scalarSet != scalarSet) {
			baseChanged = true;
			this.colorsDirty = true;
			this.scalarSet = scalarSet;
		}

		this.meshType = MoMeshVizDataMapping.MeshType.SURFACE_MESH_UNSTRUCTURED;
		this.meshInfo = meshInfo;
		// Only the IJK hexahedron and curvilinear types keep single-pass outline; any other type
		// turns it off until resetState re-reads the preference.
		switch(meshInfo.getMeshType())
		{
		case VOLUME_MESH_HEXAHEDRON_IJK:
			case VOLUME_MESH_VERTEX_HEXAHEDRON_IJK:
			case SURFACE_MESH_CURVILINEAR:
				singlePassAllowed &= true;
				break;
			default:
				singlePassAllowed = false;
				break;
			}

		// timeStampsUnchanged is evaluated first, so the new timestamps are recorded even when
		// baseChanged alone would trigger the touch.
		if (!timeStampsUnchanged() || baseChanged)
			touch();
	}

	/**
	 * A size of zero or less leaves no array at all, rather than an empty one.
	 */
	private void allocateColors(int size)
	{
		if (size <= 0)
			packedColors = null;
		else
			packedColors = new int[size];
	}

	public boolean hasContouring()
	{
		return (faceGraph.coloring == MoMaterial.ColoringType.CONTOURING
				|| lineGraph.coloring == MoMaterial.ColoringType.CONTOURING
				|| pointGraph.coloring == MoMaterial.ColoringType.CONTOURING);
	}

	/**
	 * Compares the draw style element with the cached display flags and returns true on any
	 * difference. Edges count as displayed when either the single-pass outline or the line graph
	 * is on, because single-pass mode forces the line graph off.
	 */
	public boolean updateDrawStyle(SoState state)
	{
		boolean update = false;

		MoDrawStyleElement.DrawStyle drawStyle = MoDrawStyleElement.getDrawStyle(state);
		boolean isSet = drawStyle.isSet;
		boolean displaySolid = drawStyle.displaySolid;
		boolean displayEdges = drawStyle.displayEdges && !hidden;
		boolean displayPoints = drawStyle.displayPoints && !hidden;

		if ((isSet != drawStyleSet) ||
			(displaySolid != faceGraph.displayed) ||
			(displayEdges != (faceGraph.isSinglePassOutlineDisplayed() || lineGraph.displayed)) ||
			(displayPoints != pointGraph.displayed)) {

			update = true;
			drawStyleSet = isSet;
			faceGraph.displayed = displaySolid;
			lineGraph.displayed = displayEdges;
			pointGraph.displayed = displayPoints;
		}

		// Single-pass outline needs permission, solid faces, visible edges and an outline node
		// compatible with the state; the face node then draws the edges and the line graph is
		// switched off so the edges are not drawn twice. Fading turns on when the fading threshold
		// is above 0.
		boolean singlePassOutlineCapable = singlePassAllowed && displaySolid && displayEdges;
		if (singlePassOutlineCapable && faceGraph.isSinglePassCompatible(state)) {
			faceGraph.enableSinglePassOutline(true);
			faceGraph.enableSinglePassFading(drawStyle.fadingThreshold > 0);
			faceGraph.bypassOutlineRendering(false);

			if (lineGraph.displayed) {
				lineGraph.displayed = false;
				update = true;
			}
		}
		else {
			// In the fallback the edges come from the line graph, and outline rendering is
			// bypassed only when single pass is not allowed at all.
			faceGraph.enableSinglePassOutline(false);
			faceGraph.enableSinglePassFading(false);
			faceGraph.bypassOutlineRendering(!singlePassAllowed);

			if (lineGraph.displayed != displayEdges) {
				lineGraph.displayed = displayEdges;
				update = true;
			}
		}

		return update;
	}

	public boolean updateMaterial(SoState state)
	{
		boolean update = false;
		MoMaterialElement.Material material = MoMaterialElement.getMaterial(state);

		boolean bMaterialSet = material.isSet;
		// For example, a transparency of 0.25 gives opacity 0.75.
		float opacity = 1.f - material.transparency; // converted to our alpha

		SbColor color = material.color;
		SbColor lineColor = material.lineColor;
		SbColor markerColor = material.markerColor;

		MoMaterial.ColoringType coloring = material.coloring;
		MoMaterial.ColoringType lineColoring = material.lineColoring;
		MoMaterial.ColoringType markerColoring= material.markerColoring;

		// Any difference in the set flag, the coloring of the three graphs, their colors or the
		// opacity copies all values at once and reports an update.
		if ((materialSet != bMaterialSet) ||
			(faceGraph.coloring != coloring) ||
			(!faceGraph.color.equals(color)) ||
			(lineGraph.coloring != lineColoring) ||
			(!lineGraph.color.equals(lineColor)) ||
			(pointGraph.coloring != markerColoring) ||
			(!pointGraph.color.equals(markerColor)) ||
			(this.opacity != opacity)) {

			update = true;
			materialSet = bMaterialSet;

			faceGraph.coloring = coloring;
			faceGraph.color = color;
			// Must follow the two lines above, because updateSinglePassMaterial reads the face
			// graph's coloring and color fields.
			faceGraph.updateSinglePassMaterial(lineColor, lineColoring, material.transparency);

			lineGraph.coloring = lineColoring;
			lineGraph.color = lineColor;

			pointGraph.coloring = markerColoring;
			pointGraph.color = markerColor;

			this.opacity = opacity;
		}

		return update;
	}


	/**
	 * Builds the face index list in one of three ways, and only when topologyChanged is set,
	 * except that zero cells always empty it. A finished indexed source is shared directly, an
	 * unfinished one is copied, and any other topology is walked cell by cell.
	 */
	public void updateCoordIndex(long numCells, MiSurfaceTopologyExplicitI<MeXSurfaceCell> sTopology)
	{
		if (numCells == 0) {
			cellIndexList.clear();
			connectCoordIndex();
			faceGraph.outlineNode.coordIndex.setNum(0);
		} else if (topologyChanged) {
			cellIndexList.clear();
			topologyChanged = false;
			maxNodesPerCell = 0;

			boolean indexedTopo = sTopology instanceof BaseSurfaceTopology;

			if (indexedTopo) {
				BaseSurfaceTopology indexedTopology = (BaseSurfaceTopology)sTopology;
				CellIndexSource indexSrc = indexedTopology.getNodeIndices();
				if (indexSrc.isFinished()) {
					// The line and point fields are disconnected first so that they hold the
					// shared buffer themselves instead of following the face field.
					lineGraph.outlineNode.coordIndex.disconnect();
					pointGraph.outlineNode.coordIndex.disconnect();
					faceGraph.outlineNode.coordIndex.setValuesBuffer(((IntBufferWrapper)indexSrc).getBuffer());

					lineGraph.outlineNode.coordIndex.setValuesBuffer(((IntBufferWrapper)indexSrc).getBuffer());
					pointGraph.outlineNode.coordIndex.setValuesBuffer(((IntBufferWrapper)indexSrc).getBuffer());
				} else {
					connectCoordIndex();
					faceGraph.outlineNode.coordIndex.setNum(0);
					// Here the line and point fields stay connected, so copying into the face
					// field alone updates all three graphs.
					int[] coordIndex = indexSrc.getNodeIndices();
					faceGraph.outlineNode.coordIndex.setNum(coordIndex.length);
					IntBuffer indexBuf = faceGraph.outlineNode.coordIndex.startEditing();
					indexBuf.put(coordIndex);
					faceGraph.outlineNode.coordIndex.finishEditing();
				}
			} else {
				ArrayList<Integer> coordIndex = new ArrayList<Integer>();

				boolean hasDeadCells = sTopology.hasDeadCells();
				long nodeBegin = sTopology.getBeginNodeId();

				// Dead cells are skipped, and each live cell id is recorded so a face position can
				// be mapped back to its cell; without dead cells the list stays empty.
				if (hasDeadCells) {
					for (long i = 0; i < numCells; i++) {
						if (!sTopology.isDead(i)) {
							MiSurfaceCell cell = (MiSurfaceCell) sTopology.getCell(i);
							appendCellIndices(cell, nodeBegin, coordIndex);
							cellIndexList.add(i);
						}
					}
				} else {
					for (long i = 0; i < numCells; i++) {
						MiSurfaceCell cell = (MiSurfaceCell)sTopology.getCell(i);
						appendCellIndices(cell, nodeBegin, coordIndex);
					}
				}

				connectCoordIndex();
				faceGraph.outlineNode.coordIndex.setNum(0);
				int cnt = coordIndex.size();
				faceGraph.outlineNode.coordIndex.setNum(cnt);
				IntBuffer indexBuf = faceGraph.outlineNode.coordIndex.startEditing();
				for (int i = 0; i < cnt; i++)
					indexBuf.put(coordIndex.get(i));
				faceGraph.outlineNode.coordIndex.finishEditing();
				coordIndex.clear();
			}
		}
	}

	/**
	 * Vertex count comes from the topology's node id range; for example, ids 100 to 150 give 50
	 * vertices. With zero nodes the vertices are emptied and the bounding box is switched off;
	 * otherwise coordinates are rebuilt only when geometryChanged is set.
	 */
	public void updateGeometry(SoState state)
	{
		MeXGeometryI sGeom = surfaceMesh.getGeometry();
		MeXSurfaceTopologyExplicitI sTopology = surfaceMesh.getTopology();

		long nodeBegin = sTopology.getBeginNodeId();
		long nodeEnd = sTopology.getEndNodeId();
		int numNodes = (int) (nodeEnd-nodeBegin);

		if (numNodes == 0) {
			connectVertexBuffers();
			faceGraph.vertexProperty.vertex.setNum(0);
			boundingBox.mode.setValue(SoBBox.Modes.NO_BOUNDING_BOX);
		} else if (geometryChanged) {
			// Bounds and the fading shader are refreshed only on a geometry rebuild.
			boundingBox.updateBounds(sTopology, sGeom);
			this.fadingShader.reset();
			geometryChanged = false;

			if (sGeom instanceof BoundingBoxGeometry){
				FloatProperty vertexSrc = ((BoundingBoxGeometry)sGeom).getReader();

				// The geometry must hold exactly one coordinate per node in the topology's range,
				// or an IllegalArgumentException is thrown.
				if(sGeom.getSize() != numNodes)
					throw new IllegalArgumentException(ElementRegistry.decodeString(""));

				if (vertexSrc.isFinished()) {
					lineGraph.vertexProperty.vertex.disconnect();
					pointGraph.vertexProperty.vertex.disconnect();
					faceGraph.vertexProperty.vertex.setValuesBuffer(((FloatDataBuffer)vertexSrc).getBuffer());

					lineGraph.vertexProperty.vertex.setValuesBuffer(((FloatDataBuffer)vertexSrc).getBuffer());
					pointGraph.vertexProperty.vertex.setValuesBuffer(((FloatDataBuffer)vertexSrc).getBuffer());
				} else {
					connectVertexBuffers();
					faceGraph.vertexProperty.vertex.setNum(0);
					faceGraph.vertexProperty.vertex.setNum(numNodes);
					FloatBuffer vertexBuf = faceGraph.vertexProperty.vertex.startEditing();
					vertexBuf.put(vertexSrc.getValues());
					faceGraph.vertexProperty.vertex.finishEditing();
				}
			} else {
				connectVertexBuffers();
				faceGraph.vertexProperty.vertex.setNum(0);
				faceGraph.vertexProperty.vertex.setNum(numNodes);
				FloatBuffer vertexBuf = faceGraph.vertexProperty.vertex.startEditing();
				// Coordinates are narrowed from double to float, three per node in id order, so
				// vertex k matches index k produced by appendCellIndices.
				for (long i = nodeBegin; i < nodeEnd; i++) {
					double[] xyz = sGeom.getCoord(i);
					vertexBuf.put((float) xyz[0]);
					vertexBuf.put((float) xyz[1]);
					vertexBuf.put((float) xyz[2]);
				}
				faceGraph.vertexProperty.vertex.finishEditing();
			}
		}
	}

	/**
	 * Runs only while colorsDirty is set. Plain color mode, a missing scalar set or a missing
	 * mapping gives one overall color, written only when a material is set. Otherwise colors come
	 * either from the texture path or from packedColors bound per face for per-cell data, or per
	 * indexed vertex for per-node data.
	 */
	public void updateVertexProperty(MoMaterial.ColoringType coloring, SbColor defaultColor, SoVertexProperty vertexProp,
			MiColorMapping<Double, Color> colorMapping, SoSwitch texNode)
	{
		if (!colorsDirty)
			return;

		if (coloring == MoMaterial.ColoringType.COLOR ||
			scalarSet == null ||
			colorMapping == null) {

			texNode.whichChild.setValue(-1);
			vertexProp.texCoord.setNum(0);
			vertexProp.orderedRGBA.setNum(0);

			if (materialSet)
				vertexProp.orderedRGBA.set1Value(0, packSbColor(defaultColor, 1.f));

			vertexProp.materialBinding.setValue(SoVertexProperty.Bindings.OVERALL);
		}
		else {
			if (perNodeColors){
				// Selects the texture child and drops the per-vertex colors, so color comes from
				// texture coordinates.
				texNode.whichChild.setValue(0);
				vertexProp.orderedRGBA.setNum(0);
				vertexProp.materialBinding.setValue(SoVertexProperty.Bindings.OVERALL);

				if (texCoords != null && texCoords.length != 0)
					vertexProp.texCoord.setValues(0, texCoords);
			}
			else {
				texNode.whichChild.setValue(-1);
				vertexProp.texCoord.setNum(0);

				// When contouring produced no colors, this falls back to the overall material
				// color, as in plain color mode.
				if (packedColors == null || packedColors.length == 0) {
					if (materialSet)
						vertexProp.orderedRGBA.set1Value(0, packSbColor(defaultColor, 1.f));

					vertexProp.materialBinding.setValue(SoVertexProperty.Bindings.OVERALL);
				}
				else {
					vertexProp.orderedRGBA.setValues(0, packedColors);
					if (scalarSet.getBinding() == DataBinding.PER_CELL)
						vertexProp.materialBinding.setValue(SoVertexProperty.Bindings.PER_FACE);
					else
						vertexProp.materialBinding.setValue(SoVertexProperty.Bindings.PER_VERTEX_INDEXED);
				}
			}
		}
	}

	/**
	 * getPackedValue takes a transparency, so alpha is converted back; for example, alpha 1 with
	 * opacity 0.75 packs transparency 0.25.
	 */
	private int packSbColor(SbColor color, float alpha)
	{
		alpha *= opacity;
		return color.getPackedValue(1.f - alpha);
	}

	/**
	 * Runs only while colorsDirty is set. Without contour coloring, a scalar set or a mapping it
	 * clears all colors; otherwise it maps each scalar through the colormap. It then sets the
	 * outline node's face and line color modes to match whether colors exist.
	 */
	public void updateColors(SoState state, long numCells, MiSurfaceTopologyExplicitI<MeXSurfaceCell> sTopology,
							 MiColorMapping<Double, Color> colorMapping)
	{
		if (!colorsDirty) {
			return;
		}

		// never assigned, so per-node texture coloring stays off
		MiColorMapping textureMapping = null;

		if (!hasContouring() ||	scalarSet == null ||
			colorMapping == null)
		{
			perNodeColors = false;
			packedColors = null;
			texCoords = null;

			faceGraph.enableGpuColormap(false);

		} else {

				DataBinding dataBinding = scalarSet.getBinding();
				perNodeColors = dataBinding == DataBinding.PER_NODE &&
						textureMapping != null;

				if (!perNodeColors) {
					int arrayIndex = 0;

					if (dataBinding == DataBinding.PER_CELL) {
						boolean hasDeadCells = sTopology.hasDeadCells();
						// One color per live cell in cell order, which matches the face order of
						// the index buffer because both skip the same dead cells. For example, 5
						// cells with 1 dead give 4 colors, and the array is trimmed to 4; all
						// cells dead gives null.
						allocateColors((int) numCells);
						for (long i = 0; i < numCells; i++) {
							if (!hasDeadCells || !sTopology.isDead(i)) {
								Color pcc = colorMapping.getColor(scalarSet.get(i));
								packedColors[arrayIndex++] = packColor(pcc);
							}
						}
						if (arrayIndex == 0)
							packedColors = null;
						else if (arrayIndex != numCells)
							packedColors = Arrays.copyOf(packedColors, arrayIndex);

						faceGraph.enableGpuColormap(false);

					} else if (dataBinding == DataBinding.PER_NODE) {
						long nodeBegin = ((MeXSurfaceTopologyExplicitI)surfaceMesh.getTopology()).getBeginNodeId();
						long nodeEnd = ((MeXSurfaceTopologyExplicitI)surfaceMesh.getTopology()).getEndNodeId();
						int numNodes = (int) (nodeEnd - nodeBegin);
						// One color per node in id order, matching the vertex buffer.
						allocateColors(numNodes);
						for (long i = nodeBegin; i < nodeEnd; i++) {
							Color pcc = colorMapping.getColor(scalarSet.get(i));
							packedColors[arrayIndex++] = packColor(pcc);
						}
						assert numNodes == arrayIndex;
												
						boolean gpuColormapEnabled = this.gpuColormapEnabled &&
								(colorMapping instanceof MbColorMapping) && singlePassAllowed;

						if (gpuColormapEnabled) {							
							SoShaderObject shader = ((MbColorMapping)colorMapping).getShaderObject();
							assert(shader != null);
							
							// The opacity goes to the shader as a parameter, and the raw scalars
							// are uploaded as doubles at 8 bytes each, so 1000 nodes take 8000
							// bytes.
							SoShaderParameter1f opacityParam = new SoShaderParameter1f();
							opacityParam.name.setValue(MoMeshVizDataMapping.decodeString(""));
							opacityParam.value.setValue(opacity);
							shader.parameter.addShaderParameter(opacityParam);
							
							SoCpuBufferObject scalarSetBuffer = new SoCpuBufferObject();
							scalarSetBuffer.setSize(numNodes * 8);
							ByteBuffer scalarSetData = scalarSetBuffer.map(SoBufferObject.AccessModes.SET);
							for (long i = nodeBegin; i < nodeEnd; i++)
								scalarSetData.putDouble(scalarSet.get(i));
							scalarSetBuffer.unmap();
							
							faceGraph.sendScalarSetToIFSO(shader, scalarSetBuffer);
						}
						
						// GPU colormap is switched on or off on every per-node rebuild, according
						// to the three conditions above.
						faceGraph.enableGpuColormap(gpuColormapEnabled);

					} else {
						packedColors = null;
						faceGraph.enableGpuColormap(false);
					}				
				}
			}


		// With no colors available, a contouring face or line falls back to the plain color mode
		// on the outline node, but only when a material is set.
		if (packedColors == null) {
			if (materialSet && faceGraph.coloring == MoMaterial.ColoringType.CONTOURING) {
				faceGraph.outlineNode.faceColorMode.setValue(_IndexedFaceSetOutline.ColorModes.COLOR);
			}
			if (materialSet && lineGraph.coloring == MoMaterial.ColoringType.CONTOURING) {
				faceGraph.outlineNode.lineColorMode.setValue(_IndexedFaceSetOutline.ColorModes.COLOR);
			}
		}
		else {
			if (faceGraph.coloring == MoMaterial.ColoringType.CONTOURING) {
				faceGraph.outlineNode.faceColorMode.setValue(_IndexedFaceSetOutline.ColorModes.CONTOURING);
			}
			if (lineGraph.coloring == MoMaterial.ColoringType.CONTOURING) {
				faceGraph.outlineNode.lineColorMode.setValue(_IndexedFaceSetOutline.ColorModes.CONTOURING);
			}
		}
	}

	/**
	 * Index, geometry and colors are rebuilt only while some graph is displayed; their flags stay
	 * set otherwise, so the rebuild happens once a graph is shown.
	 */
	public void updateAndRender(SoAction action)
	{
		if(surfaceMesh == null) return;

		SoState state = action.getState();
		MiSurfaceTopologyExplicitI sTopology = surfaceMesh.getTopology();

		long numCells = sTopology.getNumCells();
		MiColorMapping colorMapping = MoColorMappingElement.getColorMapping(state);

		if (faceGraph.displayed || lineGraph.displayed || pointGraph.displayed) {
			updateCoordIndex(numCells, sTopology);
			updateGeometry(state);
			updateColors(state, numCells, sTopology, colorMapping);
		}

		// When the face node draws contoured single-pass edges, its vertex property needs the
		// contour colors even if the faces themselves use plain color.
		MoMaterial.ColoringType faceColoring;
		if (faceGraph.isSinglePassOutlineDisplayed() && lineGraph.coloring == MoMaterial.ColoringType.CONTOURING)
			faceColoring = lineGraph.coloring;
		else
			faceColoring = faceGraph.coloring;

		updateVertexProperty(faceColoring, faceGraph.color, faceGraph.vertexProperty, colorMapping, faceGraph.switchNode);

		// The line and point vertex properties and draw styles are refreshed only while a draw
		// style is set and the node is visible.
		if (drawStyleSet && !hidden) {
			switchNode.whichChild.setValue(-3);

			faceGraph.setDrawStyle(SoDrawStyle.Styles.FILLED);

			lineGraph.setDrawStyle(SoDrawStyle.Styles.LINES);
			updateVertexProperty(lineGraph.coloring, lineGraph.color, lineGraph.vertexProperty, colorMapping, lineGraph.switchNode);

			pointGraph.setDrawStyle(SoDrawStyle.Styles.POINTS);
			updateVertexProperty(pointGraph.coloring, pointGraph.color, pointGraph.vertexProperty, colorMapping, pointGraph.switchNode);
		}
		else {
			// With no draw style set, the face graph's style field is ignored so the style already
			// in the state applies.
			faceGraph.drawStyle.style.setIgnored(!drawStyleSet);
			switchNode.whichChild.setValue(-1);
			fadingShader.reset();
		}

		// Cleared only after all three updateVertexProperty calls, since each of them returns
		// early when colorsDirty is false.
		colorsDirty = false;
	}
	
	/**
	 * Assembles the node tree described on the class and reads the single-pass, GPU colormap and
	 * polygon offset preferences.
	 */
	public MoSurfaceMesh()
	{
		boundingBox = new MxBBox();
		boundingBox.mode.setValue(SoBBox.Modes.NO_BOUNDING_BOX);

		overallNormal = new SbVec3f(0,0,0);

		singlePassAllowed = SoPreferences.getBoolean(ElementRegistry.decodeString(""), true);
		gpuColormapEnabled = SoPreferences.getBoolean(MoMeshVizDataMapping.decodeString(""), true);

		// Offsets filled polygons by factor 0.5 and 15 units, which pushes faces back in depth so
		// edges and points drawn over them stay visible.
		SoPolygonOffset polyOffset = new SoPolygonOffset();
		polyOffset.styles.setValue(SoPolygonOffset.StyleType.FILLED);
		polyOffset.factor.setValue(0.5f);
		polyOffset.units.setValue(15);
		polyOffset.on.setValue(SoPreferences.getBoolean(ElementRegistry.decodeString(""),true));

		SoSeparator switchGroup = new SoSeparator();

		faceGraph = new MxSurfaceSceneGraph(MoMeshVizDataMapping.decodeString(""));

		switchNode = new SoSwitch();
		switchNode.setName(ElementRegistry.decodeString(""));
		switchNode.whichChild.setValue(-3);

		this.fadingShader = new MxFadingShader();

		lineGraph = new MxSurfaceSceneGraph(MoMeshVizDataMapping.decodeString(""));
		pointGraph = new MxSurfaceSceneGraph(ElementRegistry.decodeString(""));

		SoPickStyle noPicking = new SoPickStyle();
		noPicking.style.setValue(SoPickStyle.Styles.UNPICKABLE);

		switchGroup.addChild(faceGraph.separator);
		switchNode.addChild(this.fadingShader.getProgram());
		switchNode.addChild(noPicking);
		switchNode.addChild(lineGraph.separator);
		switchNode.addChild(pointGraph.separator);

		// Inserting at index 0 puts the bounding box before every other child of root.
		root.insertChild(boundingBox, 0);
		root.addChild(polyOffset);
		root.addChild(switchGroup);
		root.addChild(switchNode);
	}
	
	/**
	 * One drawable layer: a separator holding a texture switch that starts off, a draw style whose
	 * only active field is style, and an outline face set node fed by its own vertex property.
	 */
	private class MxSurfaceSceneGraph
	{
		public MoMaterial.ColoringType coloring = MoMaterial.ColoringType.COLOR;
		public SbColor color = new SbColor(0,0,0);
		public SoSwitch switchNode;
		public SoDrawStyle drawStyle;
		public SoVertexProperty vertexProperty;
		public _IndexedFaceSetOutline outlineNode;

		public boolean displayed = false;
		public SoSeparator separator;
		
		public MxSurfaceSceneGraph(String nameString)
		{
			separator = new SoSeparator();
			separator.setName(nameString);

			this.switchNode = new SoSwitch();
			this.switchNode.whichChild.setValue(-1);
			separator.addChild(this.switchNode);

			drawStyle = new SoDrawStyle();
			// Point size, line width and line pattern are ignored, so these values come from the
			// traversal state.
			drawStyle.pointSize.setIgnored(true);
			drawStyle.lineWidth.setIgnored(true);
			drawStyle.linePattern.setIgnored(true);
			drawStyle.linePatternScaleFactor.setIgnored(true);
			separator.addChild(drawStyle);
			
			vertexProperty = new SoVertexProperty();
			outlineNode = new _IndexedFaceSetOutline();
			outlineNode.outline.setValue(_IndexedFaceSetOutline.Outlines.DISABLED);
			outlineNode.vertexProperty.setValue(vertexProperty);
			separator.addChild(outlineNode);
		}

		public void enableSinglePassOutline(boolean enable)
		{
			outlineNode.outline.setValue(enable ? _IndexedFaceSetOutline.Outlines.SCREENSPACE : _IndexedFaceSetOutline.Outlines.DISABLED);
		}

		public void bypassOutlineRendering(boolean enable)
		{
			outlineNode.bypassSinglePassOutline(enable);
		}

		public void enableSinglePassFading(boolean enable)
		{
			outlineNode.enableFading.setValue(enable);
		}

		public void enableGpuColormap(boolean enable)
		{
			outlineNode.enableGpuColormap.setValue(enable);
		}
		
		public void sendScalarSetToIFSO(SoShaderObject gpuColormap, SoBufferObject data)
		{
			outlineNode.setGpuColormap(gpuColormap, data);			
		}

		/**
		 * Reports whether the outline node is in any outline mode other than DISABLED.
		 */
		public boolean isSinglePassOutlineDisplayed()
		{
			return outlineNode.outline.getValue(_IndexedFaceSetOutline.Outlines.class) != _IndexedFaceSetOutline.Outlines.DISABLED;
		}

		public boolean isSinglePassCompatible(SoState state)
		{
			return outlineNode.isCompatibleWithState(state);
		}

		/**
		 * Copies the line color and the graph's own face color to the outline node and maps
		 * contouring to CONTOURING mode, with every other coloring treated as COLOR.
		 */
		public void updateSinglePassMaterial(SbColor lineColor, MoMaterial.ColoringType lineColoring, float material_transparency)
		{
			outlineNode.lineColor.setValue(lineColor);
			switch (lineColoring)
			{
				case CONTOURING:	outlineNode.lineColorMode.setValue(_IndexedFaceSetOutline.ColorModes.CONTOURING); break;
				case COLOR:
				default:			outlineNode.lineColorMode.setValue(_IndexedFaceSetOutline.ColorModes.COLOR); break;
			}

			outlineNode.faceColor.setValue(color);
			switch (coloring)
			{
				case CONTOURING:	outlineNode.faceColorMode.setValue(_IndexedFaceSetOutline.ColorModes.CONTOURING); break;
				case COLOR:
				default:			outlineNode.faceColorMode.setValue(_IndexedFaceSetOutline.ColorModes.COLOR); break;
			}

			outlineNode.transparency.setValue(material_transparency);
		}
		
		/**
		 * A graph that is not displayed stays in the tree but is drawn INVISIBLE.
		 */
		public void setDrawStyle(SoDrawStyle.Styles style)
		{
			drawStyle.style.setIgnored(false);
			drawStyle.style.setValue(displayed ? style : SoDrawStyle.Styles.INVISIBLE);
		}
		
		/**
		 * Empties vertices, colors, texture coordinates and indices, sets overall binding and
		 * turns the outline off.
		 */
		public void clear()
		{
			vertexProperty.vertex.setNum(0);
			vertexProperty.orderedRGBA.setNum(0);
			vertexProperty.texCoord.setNum(0);
			vertexProperty.materialBinding.setValue(SoVertexProperty.Bindings.OVERALL);
			
			outlineNode.coordIndex.setNum(0);
			outlineNode.materialIndex.setNum(0);
			outlineNode.outline.setValue(_IndexedFaceSetOutline.Outlines.DISABLED);
		}
	}
}
