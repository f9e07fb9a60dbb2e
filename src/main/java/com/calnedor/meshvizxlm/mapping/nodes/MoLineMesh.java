/*
 * Keeps two indexed line sets, one for lines and one for markers, in step with an unstructured
 * line mesh or with a wrapper built around a curvilinear one. The setters record the mesh and
 * scalar set and raise dirty flags. On each traversal doAction compares stored time stamps, the
 * color mapping, the material and the draw style with the traversal state. When something changed,
 * updateScene rebuilds indices, then vertices, then colors. The marker graph follows the line
 * graph's index and vertex fields through field connections, or points at the same buffers.
 * Picking turns hits on the line set into mesh-level details through the live-cell list.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.SbColor;
import com.calnedor.inventor.SoGeneralPath;
import com.calnedor.inventor.SoPickedPoint;
import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.actions.SoRayPickAction;
import com.calnedor.inventor.details.SoDetail;
import com.calnedor.inventor.details.SoLineDetail;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoBBox;
import com.calnedor.inventor.nodes.SoDrawStyle;
import com.calnedor.inventor.nodes.SoIndexedLineSet;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.inventor.nodes.SoPickStyle;
import com.calnedor.inventor.nodes.SoSeparator;
import com.calnedor.inventor.nodes.SoSwitch;
import com.calnedor.inventor.nodes.SoVertexProperty;
import com.calnedor.meshvizxlm.internal.ColorUtils;
import com.calnedor.meshvizxlm.mapping.MiColorMapping;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.details.MoLineDetail;
import com.calnedor.meshvizxlm.mapping.details.MoLineMeshDetail;
import com.calnedor.meshvizxlm.mapping.elements.MoColorMappingElement;
import com.calnedor.meshvizxlm.mapping.elements.MoDrawStyleElement;
import com.calnedor.meshvizxlm.mapping.elements.MoMaterialElement;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.cell.MiLineCell;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.topology.MiLineTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.awt.Color;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;

import unnamed.CurvilinearLineMesh;
import unnamed.FloatDataBuffer;
import unnamed.IjkLineDetail;
import unnamed.CellIndexSource;
import unnamed.AbstractLineTopology;
import unnamed.IntBufferWrapper;
import unnamed.LineCellDetail;
import unnamed.MeshDetail;
import unnamed.BoundingBoxGeometry;
import unnamed.LineTopologyView;
import unnamed.LineCellWrapper;
import unnamed.UnstructuredLineDetail;
import unnamed.FloatProperty;

/**
 * Representation of a line mesh, either unstructured or curvilinear.<br>
 * <br>
 * The lines are drawn by an indexed line set; a second indexed line set,
 * sharing the same vertices and indices, displays the markers.
 *
 */
public class MoLineMesh extends MoMeshBaseRepresentation {

	/**
	 * Set by the mesh setters and back to UNDEFINED_MESH by resetState; resetState does nothing
	 * while it is UNDEFINED_MESH, and getMesh chooses its return value by it.
	 */
	public MoMeshVizDataMapping.MeshType meshType = MoMeshVizDataMapping.MeshType.UNDEFINED_MESH;
	/**
	 * Supplied by the setters; getDetail switches on its mesh type to choose which pick detail to
	 * build.
	 */
	private MeshDetail mesh = null;
	/**
	 * Original cell index of each drawn polyline, filled only on the non-indexed path when the
	 * topology has dead cells, so the k-th polyline drawn maps to entry k; it stays empty
	 * otherwise.
	 */
	private ArrayList<Long> aliveCells = new ArrayList<Long>();
	// Packed RGBA colors handed to the scene graphs while updating colors
	public int[] colors;

	/**
	 * Last seen time stamps; -1 is also what a missing scalar set or color mapping yields, so
	 * after a reset a missing source compares as unchanged.
	 */
	public long topologyTimeStamp;
	public long geometryTimeStamp;
	public long dataTimeStamp;
	public long colorTimeStamp;

	/**
	 * Raised by the setters, isUpToDate and checkDirty; cleared only by the update step that
	 * consumes each flag.
	 */
	public boolean indexDirty;
	public boolean vertexDirty;
	/**
	 * Whether the material element was set, read by setColors to choose between a single line
	 * color and an empty color list.
	 */
	private boolean materialSet;
	/**
	 * Chosen in updateMaterial; updateScene uses it to turn the marker switch on or off and to
	 * apply or ignore the draw styles.
	 */
	public boolean drawStyleSet;
	public boolean colorsDirty;

	/**
	 * Wrapper that also serves as unstructuredMesh while the mesh type is curvilinear.
	 */
	public CurvilinearLineMesh curvilinearMesh = null;

	public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> unstructuredMesh = null;

	public MeXScalardSetI scalarData = null;

	/**
	 * Cell count of the last curvilinear mesh, compared in setCurvilinearMesh to decide whether
	 * the wrapper can be reused.
	 */
	public long numCells;
	/**
	 * Given to the line graph's tangent field only when updateVertices refreshes the vertices.
	 */
	public ByteBuffer tangentBuffer = null;

	public MxBBox boundingBox; // bounding box to update
	private SoSwitch switchNode; // Contains the FadingShader Program node
	private MxLineSceneGraph lineGraph; // Fields to update
	private MxLineSceneGraph markerGraph; // Marker display
	private MxFadingShader fadingShader; // Fading shader
	/**
	 * One minus the material transparency; packedColor scales by it.
	 */
	private float opacity;

	/**
	 * Update the actual tangents bindings connected to the program node
	 * 
	 * @param tangents
	 *            {@link ByteBuffer} object
	 * @param bindings
	 *            tangents bindings
	 */
	public void setTangentsWithBindings(ByteBuffer tangents, SoVertexProperty.Bindings bindings) {
		// Only the binding takes effect now; the buffer is attached on the next vertex refresh,
		// and this call raises no dirty flag.
		this.tangentBuffer = tangents;
		lineGraph.vertexProperty.tangentBinding.setValue(bindings);
	}

	/**
	 * n is the topology's cell count. Zero cells empty the index field whatever the flag says;
	 * otherwise indices are rebuilt only when indexDirty is set, by one of three paths.
	 */
	public void updateIndices(long n, MiLineTopologyExplicitI<MeXLineCell> topology) {
		// indexDirty is left as it is here, so a later non-empty topology still gets rebuilt.
		if (n == 0) {
			this.aliveCells.clear();
			this.connectIndices();
			lineGraph.lineSet.coordIndex.setNum(0);
			return;
		}

		if (this.indexDirty) {
			this.indexDirty = false;
			this.aliveCells.clear();

			// Select the appropriate index buffer to display
			boolean isContiguousTopologyImpl = topology instanceof LineTopologyView;
			boolean isIndexedTopologyImpl = topology instanceof AbstractLineTopology;

			if (isIndexedTopologyImpl) {
				AbstractLineTopology indexedTopology = (AbstractLineTopology) topology;
				CellIndexSource indices = indexedTopology.getNodeIndices();

				// With a finished buffer both line sets share it directly; the marker's connection
				// is dropped first so that it keeps its own reference to that buffer instead of
				// following the line field.
				if (indices.isFinished()) {
					markerGraph.lineSet.coordIndex.disconnect();
					lineGraph.lineSet.coordIndex.setValuesBuffer(((IntBufferWrapper) indices).getBuffer());
					markerGraph.lineSet.coordIndex.setValuesBuffer(((IntBufferWrapper) indices).getBuffer());
				} else {
					// Otherwise the marker follows the line field through the connection, and only
					// the line field receives the copied indices.
					this.connectIndices();
					lineGraph.lineSet.coordIndex.setNum(0);

					int[] jj = indices.getNodeIndices();
					lineGraph.lineSet.coordIndex.setNum(jj.length);
					IntBuffer jjBuffer = lineGraph.lineSet.coordIndex.startEditing();
					jjBuffer.put(jj);
					lineGraph.lineSet.coordIndex.finishEditing();
				}
			} else {
				// Builds the coordIndex list: each cell's node ids minus the begin node id, closed
				// by -1. Example: nodes 12, 13, 14 with begin id 10 give 2, 3, 4, -1.
				ArrayList<Integer> indices = new ArrayList<Integer>();

				boolean hasDeadCells = topology.hasDeadCells();

				long offset = topology.getBeginNodeId();

				// Dead cells are skipped, and each drawn cell's index is recorded so pick details
				// can map polyline k back to aliveCells.get(k).
				if (hasDeadCells) {
					for (long i = 0; i < n; ++i) {
						if (!topology.isDead(i)) {
							MiLineCell PL = (MiLineCell) topology.getCell(i);
							this.appendCellIndices(PL, offset, indices, isContiguousTopologyImpl);
							this.aliveCells.add(i);
						}
					}
				} else {
					for (long i = 0; i < n; ++i) {
						MiLineCell PL = (MiLineCell) topology.getCell(i);
						this.appendCellIndices(PL, offset, indices, isContiguousTopologyImpl);
					}
				}
				// Connecting before the copy makes the marker line set draw the same indices.
				this.connectIndices();
				lineGraph.lineSet.coordIndex.setNum(0);
				int nn = indices.size();
				lineGraph.lineSet.coordIndex.setNum(nn);

				IntBuffer IntBuffer = lineGraph.lineSet.coordIndex.startEditing();

				for (int jj : indices) {
					IntBuffer.put(jj);
				}

				lineGraph.lineSet.coordIndex.finishEditing();
			}
		}
	}

	@Override
	public void resetState() {
		// Returns the node to its freshly built state: stamps at -1, all flags raised, fields
		// emptied, bindings OVERALL, bounding box off.
		if (this.meshType != MoMeshVizDataMapping.MeshType.UNDEFINED_MESH) {
			this.meshType = MoMeshVizDataMapping.MeshType.UNDEFINED_MESH;

			this.mesh = null;
			this.aliveCells.clear();
			this.unstructuredMesh = null;
			this.curvilinearMesh = null;
			this.scalarData = null;
			this.tangentBuffer = null;

			this.topologyTimeStamp = -1L;
			this.geometryTimeStamp = -1L;
			this.dataTimeStamp = -1L;
			this.colorTimeStamp = -1L;

			this.vertexDirty = true;
			this.colorsDirty = true;
			this.indexDirty = true;

			// Reconnecting first lets the marker graph follow the emptied line fields instead of
			// keeping a shared buffer.
			this.connectIndices();
			this.connectVertices();

			lineGraph.vertexProperty.vertex.setNum(0);
			lineGraph.vertexProperty.tangent.setNum(0);
			lineGraph.lineSet.coordIndex.setNum(0);
			lineGraph.vertexProperty.orderedRGBA.setNum(0);
			markerGraph.vertexProperty.orderedRGBA.setNum(0);
			lineGraph.vertexProperty.materialBinding.setValue(SoVertexProperty.Bindings.OVERALL);
			markerGraph.vertexProperty.materialBinding.setValue(SoVertexProperty.Bindings.OVERALL);

			this.boundingBox.mode.setValue(SoBBox.Modes.NO_BOUNDING_BOX);

			if (this.fadingShader != null) {
				this.fadingShader.reset();
			}
		}
	}

	/**
	 * Class constructor
	 */
	public MoLineMesh(boolean isFading) {
		// Builds root as bounding box, line graph, switch. The switch holds the optional fading
		// shader program, an unpickable pick style and the marker graph, so marker geometry is
		// never picked. Both graphs start invisible, and the mesh type starts undefined.
		this.curvilinearMesh = null;
		this.scalarData = null;
		this.tangentBuffer = null;
		this.topologyTimeStamp = -1L;
		this.geometryTimeStamp = -1L;
		this.dataTimeStamp = -1L;
		this.colorTimeStamp = -1L;
		this.vertexDirty = true;
		this.colorsDirty = true;
		this.indexDirty = true;
		this.boundingBox = new MxBBox();
		this.boundingBox.mode.setValue(SoBBox.Modes.NO_BOUNDING_BOX);

		// Line graph : nodes to be updated
		lineGraph = new MxLineSceneGraph(MoMeshVizDataMapping.l(""));
		markerGraph = new MxLineSceneGraph(MoMeshVizDataMapping.l(""));
		fadingShader = null;

		SoPickStyle pickStyle = new SoPickStyle();
		pickStyle.style.setValue(SoPickStyle.Styles.UNPICKABLE);

		this.switchNode = new SoSwitch();
		this.switchNode.setName(MoMeshVizDataMapping.l(""));
		// -3 traverses every child of the switch
		this.switchNode.whichChild.setValue(-3);
		numCells = 0L;

		if (isFading) {
			fadingShader = new MxFadingShader();
			switchNode.addChild(fadingShader.getProgram());
		}

		switchNode.addChild(pickStyle);
		switchNode.addChild(markerGraph.root);

		// Inserted at index 0 so the bounding box is traversed before the line graph.
		root.insertChild(this.boundingBox, 0);
		root.addChild(lineGraph.root);
		root.addChild(switchNode);

		this.materialSet = false;
		this.drawStyleSet = false;
		this.opacity = 1.0f;
	}

	/**
	 * Line renderer default class constructor
	 */
	public MoLineMesh() {
		this(false);
	}

	/**
	 * A zero or negative length leaves colors null, which setColors treats as having no
	 * per-element colors.
	 */
	private void allocateColors(int length) {
		if (length <= 0) {
			this.colors = null;
		} else {
			this.colors = new int[length];
		}
	}

	@Override
	public void rayPick(SoRayPickAction action) {
		super.rayPick(action);

		int idx = 0;
		SoDetail childDetail;
		SoPickedPoint pickedPoint;

		while ((pickedPoint = action.getUnsortedPickedPoint(idx++)) != null) {
			childDetail = pickedPoint.getDetail();

			if (childDetail instanceof SoLineDetail) {
				SoGeneralPath path = pickedPoint.getPath().full;
				SoDetail detail = this.getDetail(path.getTail(), (SoLineDetail) childDetail);

				if (detail != null) {
					pickedPoint.setDetail(detail, path.getTail());
				}
			}
		}
	}

	/**
	 * Set new data for the Renderable Set
	 * 
	 * @param mesh
	 *            Unstructured line mesh
	 * @param scalars
	 *            Scalar data set
	 * @param detail
	 *            MeshDetail object
	 */
	public void setUnstructuredMesh(MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> mesh, MeXScalardSetI scalars, MeshDetail detail) {
		// A null mesh resets everything. A new mesh or scalar set, compared by identity, raises
		// the matching flags; isUpToDate is evaluated first, so stamps are refreshed on every
		// call.
		if (mesh == null) {
			this.resetState();
		} else {
			boolean isTouched = false;

			if (unstructuredMesh != mesh) {
				isTouched = true;
				this.indexDirty = true;
				this.vertexDirty = true;
				this.unstructuredMesh = mesh;
			}

			if (scalarData != scalars) {
				isTouched = true;
				colorsDirty = true;
				scalarData = scalars;
			}

			if (!this.isUpToDate() || isTouched == true) {
				this.touch();
			}

			// Set after touch; setCurvilinearMesh overwrites it afterwards with its own type.
			this.meshType = MoMeshVizDataMapping.MeshType.LINE_MESH_UNSTRUCTURED;
			this.mesh = detail;
		}
	}

	/**
	 * Appends one polyline to out, with node ids shifted by offset so they index vertices stored
	 * from slot 0, then a -1 separator. The contiguous path uses nodes 0 and 1 only.
	 */
	private void appendCellIndices(MiLineCell PL, long offset, ArrayList<Integer> out, boolean isContiguousTopologyImpl) {
		int n = PL.getNumNodes();

		if (!isContiguousTopologyImpl) {
			for (int i = 0; i < n; ++i) {
				out.add((int) (PL.getNodeIndex(i) - offset));
			}

			out.add(-1);
		} else {
			LineCellWrapper line = (LineCellWrapper) PL;
			out.add((int) (line.getNodeIndex(0) - offset));
			out.add((int) (line.getNodeIndex(1) - offset));
			out.add(-1);
		}
	}

	/**
	 * Set the tangents in order to use the fading shader. Those tangents are
	 * bound per indexed vertex.
	 * 
	 * @param tangents
	 *            A {@code ByteBuffer} to be written
	 */
	public void setTangents(ByteBuffer tangents) {
		setTangentsWithBindings(tangents, SoVertexProperty.Bindings.PER_VERTEX_INDEXED);
	}

	/**
	 * Reports whether updateScene must run. Along the way it stores the color mapping stamp and
	 * the material and draw-style state, and it raises colorsDirty when either of those changed.
	 */
	public boolean checkDirty(SoState state) {
		boolean isTouched = false;

		if (this.indexDirty || this.vertexDirty || this.colorsDirty || !this.isUpToDate()) {
			isTouched = true;
		}

		MiColorMapping mapping = MoColorMappingElement.getColorMapping(state);

		// No color mapping counts as stamp -1.
		long mappingStamp = (mapping == null) ? -1L : mapping.getTimeStamp();

		if (this.colorTimeStamp != mappingStamp) {
			isTouched = true;
			this.colorTimeStamp = mappingStamp;
			this.colorsDirty = true;
		}

		if (this.updateMaterial(state)) {
			isTouched = true;
			this.colorsDirty = true;
		}

		return isTouched;
	}

	/**
	 * Per-element colors are produced only when scalars and a color mapping exist and a visible
	 * graph uses contouring. They are packed into the shared colors array, read by each graph's
	 * setColors, then dropped by setting the field to null.
	 */
	public void updateColors(SoState state, long nCells, MiLineTopologyExplicitI<MeXLineCell> topology) {
		// Retrieve the color mapping to color data on the mesh
		MiColorMapping colorMapping = MoColorMappingElement.getColorMapping(state);

		// A graph counts only when it is visible and its coloring is CONTOURING.
		boolean isColorContouringEnabled = (this.lineGraph.isContouringEnabled() || this.markerGraph.isContouringEnabled());

		if ((this.scalarData != null) && (colorMapping != null) && isColorContouringEnabled) {
			DataBinding binding = this.scalarData.getBinding();

			if (binding == DataBinding.PER_CELL) {
				// Dead cells get no color, so the list holds one entry per drawn polyline.
				// Example: 5 cells with cell 2 dead give 4 colors.
				boolean hasDeadCells = topology.hasDeadCells();
				// Allocate a temporary array
				ArrayList<Integer> colors = new ArrayList<Integer>((int) nCells);

				for (long i = 0L; i < nCells; ++i) {
					if (!hasDeadCells || !topology.isDead(i)) {
						Color color = (Color) colorMapping.getColor(this.scalarData.get(i));
						colors.add(ColorUtils.getPackedValueRGBA(color));
					}
				}

				// From here on nCells is the live-cell count, the length of the color array.
				nCells = colors.size();
				this.allocateColors((int) nCells);

				// Fill the colors array
				for (int i = 0; i < nCells; ++i) {
					this.colors[i] = colors.get(i);
				}

				// PER_FACE on an indexed line set gives one color per polyline, that is per
				// -1-terminated run.
				this.lineGraph.setColors(SoVertexProperty.Bindings.PER_FACE);
				this.markerGraph.setColors(SoVertexProperty.Bindings.PER_FACE);
				this.colors = null;
			} else if (binding == DataBinding.PER_NODE) {
				// One color per node in the begin-to-end range; node begin+k lands in slot k, the
				// same shift used for the indices.
				long offset = this.unstructuredMesh.getTopology().getBeginNodeId();
				long endNodeId = this.unstructuredMesh.getTopology().getEndNodeId();
				nCells = endNodeId - offset;
				this.allocateColors((int) nCells);

				// Fill the colors array
				for (long i = offset; i < endNodeId; ++i) {
					Color color = (Color) colorMapping.getColor(this.scalarData.get(i));
					this.colors[(int) (i - offset)] = ColorUtils.getPackedValueRGBA(color);
				}

				this.lineGraph.setColors(SoVertexProperty.Bindings.PER_VERTEX_INDEXED);
				this.markerGraph.setColors(SoVertexProperty.Bindings.PER_VERTEX_INDEXED);
				this.colors = null;
			} else {
				// No per-element colors
				this.colors = null;

				this.lineGraph.setColors(SoVertexProperty.Bindings.OVERALL);
				this.markerGraph.setColors(SoVertexProperty.Bindings.OVERALL);
			}
		} else {
			// No per-element colors
			this.colors = null;

			this.lineGraph.setColors(SoVertexProperty.Bindings.OVERALL);
			this.markerGraph.setColors(SoVertexProperty.Bindings.OVERALL);
		}
	}

	/**
	 * Set new data for the Renderable Set
	 * 
	 * @param mesh
	 *            Curvilinear mesh, the Renderable Set will create an
	 *            unstructured mesh wrapper from this mesh.
	 * @param scalars
	 *            Scalar data set
	 * @param detail
	 *            MeshDetail object
	 */
	@SuppressWarnings("unchecked")
	public void setCurvilinearMesh(MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI> mesh, MeXScalardSetI scalars, MeshDetail detail) {
		// A null mesh resets everything. The wrapper is reused and refreshed when the type is
		// still curvilinear, the cell count matches, and it wraps this same mesh; otherwise a new
		// wrapper is built. A new wrapper differs by identity, so setUnstructuredMesh marks
		// indices and vertices dirty.
		if (mesh == null) {
			this.resetState();
		} else {
			// Switching from another mesh type drops any old wrapper so it is not reused.
			if (meshType != MoMeshVizDataMapping.MeshType.LINE_MESH_CURVILINEAR) {
				this.curvilinearMesh = null;
			}

			if (meshType == MoMeshVizDataMapping.MeshType.LINE_MESH_CURVILINEAR && mesh.getTopology().getNumCells() == this.numCells && (this.curvilinearMesh == null || this.curvilinearMesh.getCurvilinearMesh() == mesh)) {
				this.curvilinearMesh.update();
			} else {
				this.curvilinearMesh = new CurvilinearLineMesh(mesh);
			}

			this.setUnstructuredMesh((MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI>) this.curvilinearMesh, scalars, detail);
			this.meshType = MoMeshVizDataMapping.MeshType.LINE_MESH_CURVILINEAR;
			// Stored for the reuse test on the next call.
			this.numCells = mesh.getTopology().getNumCells();
		}
	}

	/**
	 * Node count is end id minus begin id. With no nodes the vertex and tangent fields are emptied
	 * and the bounding box is turned off whatever vertexDirty says; otherwise vertices are rebuilt
	 * only when vertexDirty is set.
	 */
	public void updateVertices(SoState state) {
		MeXGeometryI geometry = unstructuredMesh.getGeometry();
		MeXLineTopologyExplicitI<MeXLineCell> topology = unstructuredMesh.getTopology();

		boolean isContiguousTopologyImpl = topology instanceof LineTopologyView;

		long offset = topology.getBeginNodeId();
		long endNodeId = topology.getEndNodeId();

		// Check geometry
		int n = (int) (endNodeId - offset);

		if (n == 0) {
			this.connectVertices();
			lineGraph.vertexProperty.vertex.setNum(0);
			lineGraph.vertexProperty.tangent.setNum(0);
			this.boundingBox.mode.setValue(SoBBox.Modes.NO_BOUNDING_BOX);
		} else if (this.vertexDirty) {
			// Refresh the bounding box
			this.boundingBox.updateBounds(topology, geometry);
			// The fading shader is reset whenever the geometry is refreshed.
			if (this.fadingShader != null) {
				this.fadingShader.reset();
			}

			this.vertexDirty = false;

			// Fast path: a BoundingBoxGeometry read over a non-contiguous topology must hold
			// exactly n points, or an IllegalArgumentException is thrown.
			if (geometry instanceof BoundingBoxGeometry && !isContiguousTopologyImpl) {
				FloatProperty vertices = ((BoundingBoxGeometry) geometry).getReader();

				if (geometry.getSize() != n) {
					throw new IllegalArgumentException(MoMeshVizDataMapping.l(""));
				}

				if (vertices.isFinished()) {
					markerGraph.vertexProperty.vertex.disconnect();
					lineGraph.vertexProperty.vertex.setValuesBuffer(((FloatDataBuffer) vertices).getBuffer());
					markerGraph.vertexProperty.vertex.setValuesBuffer(((FloatDataBuffer) vertices).getBuffer());
				} else {
					this.connectVertices();
					lineGraph.vertexProperty.vertex.setNum(0);
					lineGraph.vertexProperty.vertex.setNum(n);

					FloatBuffer floatBuffer = lineGraph.vertexProperty.vertex.startEditing();
					floatBuffer.put(vertices.getValues());
					lineGraph.vertexProperty.vertex.finishEditing();
				}
			} else {
				// General path: three floats per node, so node begin+k lands at vertex k. Example:
				// begin 10 puts node 12 at floats 6 to 8, the vertex that index 2 from
				// appendCellIndices names.
				this.connectVertices();
				lineGraph.vertexProperty.vertex.setNum(0);
				lineGraph.vertexProperty.vertex.setNum(n);

				FloatBuffer floatBuffer = lineGraph.vertexProperty.vertex.startEditing();

				double[] coords;

				for (long i = offset; i < endNodeId; ++i) {
					coords = geometry.getCoord(i);
					floatBuffer.put((float) coords[0]);
					floatBuffer.put((float) coords[1]);
					floatBuffer.put((float) coords[2]);
				}

				lineGraph.vertexProperty.vertex.finishEditing();
			}

			// Tangents are attached only here, so a buffer set earlier takes effect on the next
			// vertex refresh.
			if (this.tangentBuffer != null) {
				lineGraph.vertexProperty.tangent.setValuesBuffer(this.tangentBuffer);
			}
		}
	}

	public MoMeshVizDataMapping.MeshType getMeshType() {
		return this.meshType;
	}

	/**
	 * Copies the material and draw style from the traversal state into cached fields and graph
	 * fields, and returns true if any of them changed.
	 */
	public boolean updateMaterial(SoState state) {
		boolean isTouched = false;

		MoMaterialElement.Material mat = MoMaterialElement.getMaterial(state);
		boolean materialSet = mat.isSet;
		float localOpacity = 1.0f - mat.transparency;
		SbColor lineColor = mat.lineColor;
		SbColor markerColor = mat.markerColor;

		if (this.materialSet != materialSet || this.opacity != localOpacity) {
			isTouched = true;
			this.materialSet = materialSet;
			this.opacity = localOpacity;
		}

		if (lineGraph.coloring != mat.lineColoring || !lineGraph.lineColor.equals(lineColor) || markerGraph.coloring != mat.markerColoring || !markerGraph.lineColor.equals(markerColor)) {
			isTouched = true;
			lineGraph.coloring = mat.lineColoring;
			lineGraph.lineColor = lineColor;
			markerGraph.coloring = mat.markerColoring;
			markerGraph.lineColor = markerColor;
		}

		MoDrawStyleElement.DrawStyle drawStyle = MoDrawStyleElement.getDrawStyle(state);

		boolean isDrawStyleSet = drawStyle.isSet;
		// Lines show when edges are displayed, or when no style is set and solid display is on.
		// Example: an unset style with displaySolid true keeps lines visible.
		boolean displayLine = drawStyle.displayEdges || (!drawStyle.isSet && drawStyle.displaySolid);
		boolean displayPoint = drawStyle.displayPoints;

		if (isDrawStyleSet != this.drawStyleSet || displayLine != lineGraph.visible || displayPoint != markerGraph.visible) {
			isTouched = true;
			this.drawStyleSet = isDrawStyleSet;
			lineGraph.visible = displayLine;
			markerGraph.visible = displayPoint;
		}

		return isTouched;
	}

	@Override
	public void doAction(SoAction action) {
		if (unstructuredMesh == null && curvilinearMesh == null) {
			return;
		}

		SoState state = action.getState();

		if (this.checkDirty(state)) {
			this.updateScene(state);
		}

		if (fadingShader != null) {
			this.fadingShader.set(this.unstructuredMesh, state);
		}

		super.doAction(action);

	}

	/**
	 * Connects only when there is no connection yet, so repeated calls add none; the marker
	 * indices then follow the line set's.
	 */
	private void connectIndices() {
		if (markerGraph.lineSet.coordIndex.getNumConnections() == 0) {
			markerGraph.lineSet.coordIndex.connectFrom(lineGraph.lineSet.coordIndex);
		}
	}

	/**
	 * Only hits on the line graph's line set become mesh details; any other node yields null. A
	 * cell mapping detail is added only when the topology has an input cell mapping, and the
	 * source mesh type picks the detail class.
	 */
	public SoDetail getDetail(SoNode node, SoLineDetail detail) {
		if (node == lineGraph.lineSet) {
			MoLineMeshDetail meshDetail = null;

			if (this.unstructuredMesh != null && unstructuredMesh.getTopology().hasInputCellMapping()) {
				meshDetail = new UnstructuredLineDetail(this.unstructuredMesh, this.scalarData);
			}

			MoLineDetail newDetail;

			switch (this.mesh.getMeshType()) {
			case SURFACE_MESH_UNSTRUCTURED:
			case VOLUME_MESH_UNSTRUCTURED:
				newDetail = new LineCellDetail(detail, this.mesh, this.aliveCells, meshDetail);
				break;
			case VOLUME_MESH_HEXAHEDRON_IJK:
				newDetail = new IjkLineDetail(detail, this.mesh, this.aliveCells, meshDetail);
				break;
			default:
				newDetail = null;
				break;
			}

			return newDetail;
		}

		return null;
	}

	/**
	 * Compares the current stamps with the stored ones, raises the matching flags and stores the
	 * new stamps, then returns false if anything changed. A repeated call therefore returns true.
	 */
	private boolean isUpToDate() {
		boolean can = false;

		if (this.unstructuredMesh != null) {
			long topologyStamp = this.unstructuredMesh.getTopology().getTimeStamp();
			long geometryStamp = this.unstructuredMesh.getGeometry().getTimeStamp();

			if (topologyStamp != this.topologyTimeStamp) {
				// A topology change also dirties colors, since per-cell colors depend on which
				// cells are dead.
				can = this.indexDirty = true;
				this.colorsDirty = true;
				this.topologyTimeStamp = topologyStamp;
			}

			if (geometryStamp != this.geometryTimeStamp) {
				can = this.vertexDirty = true;
				this.geometryTimeStamp = geometryStamp;
			}

			long dataStamp = (this.scalarData == null) ? -1L : this.scalarData.getTimeStamp();

			if (dataStamp != this.dataTimeStamp) {
				can = true;
				this.colorsDirty = true;
				this.dataTimeStamp = dataStamp;
			}
		}

		return !can;
	}

	private void connectVertices() {
		if (markerGraph.vertexProperty.vertex.getNumConnections() == 0) {
			markerGraph.vertexProperty.vertex.connectFrom(lineGraph.vertexProperty.vertex);
		}
	}

	/**
	 * Applies the draw style, then updates indices, vertices and colors in that order. colorsDirty
	 * is cleared only after the colors are rebuilt.
	 */
	public void updateScene(SoState state) {
		if (this.unstructuredMesh == null) {
			return;
		}

		if (this.lineGraph.vertexProperty == null) {
			return;
		}

		if (this.drawStyleSet) {
			// -3 traverses every child of the switch
			this.switchNode.whichChild.setValue(-3);
			this.lineGraph.setDrawStyle(SoDrawStyle.Styles.LINES);
			this.markerGraph.setDrawStyle(SoDrawStyle.Styles.POINTS);
		} else {
			// The line draw style is ignored so the inherited style applies, and the marker branch
			// is skipped entirely.
			lineGraph.drawStyle.style.setIgnored(true);
			// -1 traverses no child
			this.switchNode.whichChild.setValue(-1);
		}

		MiLineTopologyExplicitI<MeXLineCell> topology = (MiLineTopologyExplicitI<MeXLineCell>) this.unstructuredMesh.getTopology();

		long nCells = topology.getNumCells();

		this.updateIndices(nCells, topology);
		this.updateVertices(state);
		if (this.colorsDirty) {
			this.updateColors(state, nCells, topology);
			this.colorsDirty = false;
		}

	}

	/**
	 * For a curvilinear mesh this returns the wrapped mesh, not the wrapper.
	 */
	public MiMesh getMesh() {
		switch (this.meshType) {
		case LINE_MESH_UNSTRUCTURED:
			return this.unstructuredMesh;
		case LINE_MESH_CURVILINEAR:
			return this.curvilinearMesh.getCurvilinearMesh();
		default:
			return null;
		}
	}

	/**
	 * Fields of interest in the line scene graph
	 *
	 */
	private class MxLineSceneGraph {
		public SoSeparator root; // Root separator node
		public SoIndexedLineSet lineSet; // Line to update
		public SoVertexProperty vertexProperty; // Parameters to update
		public SbColor lineColor;
		public boolean visible = false;
		public SoDrawStyle drawStyle;
		public MoMaterial.ColoringType coloring;

		public MxLineSceneGraph(String name) {
			this.coloring = MoMaterial.ColoringType.COLOR;
			this.lineColor = new SbColor(0, 0, 0);
			this.drawStyle = new SoDrawStyle();
			drawStyle.pointSize.setIgnored(true);
			drawStyle.lineWidth.setIgnored(true);
			drawStyle.linePattern.setIgnored(true);
			drawStyle.linePatternScaleFactor.setIgnored(true);
			drawStyle.style.setValue(SoDrawStyle.Styles.INVISIBLE);

			this.lineSet = new SoIndexedLineSet();
			this.vertexProperty = new SoVertexProperty();
			lineSet.vertexProperty.setValue(vertexProperty);
			this.root = new SoSeparator();
			root.setName(name);

			// Create the whole graph
			root.addChild(drawStyle);
			root.addChild(lineSet);
		}

		/**
		 * A graph that is not visible is drawn INVISIBLE whatever style is asked for.
		 */
		public void setDrawStyle(SoDrawStyle.Styles style) {
			this.drawStyle.style.setIgnored(false);
			this.drawStyle.style.setValue(this.visible ? style : SoDrawStyle.Styles.INVISIBLE);
		}

		public boolean isContouringEnabled() {
			return this.visible && this.coloring == MoMaterial.ColoringType.CONTOURING;
		}

		/**
		 * Reads the outer colors array. Contouring with a non-empty array binds one color per
		 * element; otherwise the list holds the single line color when a material is set, or is
		 * emptied, with OVERALL binding.
		 */
		public void setColors(SoVertexProperty.Bindings binding) {
			if (this.coloring == MoMaterial.ColoringType.CONTOURING && colors != null && colors.length > 0) {
				vertexProperty.orderedRGBA.setValues(0, colors);
				vertexProperty.materialBinding.setValue(binding);
			} else {
				if (materialSet) {
					vertexProperty.orderedRGBA.set1Value(0, this.packedColor(lineColor, 1.0f));
				} else {
					vertexProperty.orderedRGBA.setNum(0);
				}
				vertexProperty.materialBinding.setValue(SoVertexProperty.Bindings.OVERALL);
			}
		}

		/**
		 * The given transparency is scaled by the outer opacity before being turned around.
		 * Example: 1.0 with opacity 0.6 becomes 0.6, so 0.4 is passed to getPackedValue.
		 */
		private int packedColor(SbColor color, float transparency) {
			transparency *= opacity;
			return color.getPackedValue(1.0f - transparency);
		}
	}
}
