/*
 * Wraps a sphere-slice extractor for unstructured, hexahedron IJK or vertex hexahedron IJK volume
 * meshes and routes data from the state through it. The constructor assigns one of two fields:
 * unstructuredExtractor3 for unstructured meshes, or the inherited ijkExtractor for the IJK kinds.
 * Each method tests the unstructured extractor first and the IJK one second, so that choice of
 * field decides the whole path. Slices are cut from a center and radius with a cell filter taken
 * from the state. Scalar or vector sets are read from state elements or from the mesh
 * representation and extracted against the same slice.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.slice.MiSphereSliceExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiSphereSliceExtractIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiSphereSliceExtractUnstructured;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping.MeshType;
import com.calnedor.meshvizxlm.mapping.details.MoMeshRepresentationDetail;
import com.calnedor.meshvizxlm.mapping.elements.MoDataBindingElement;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementI;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementIjk;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementI;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementIjk;
import com.calnedor.meshvizxlm.mapping.nodes.MoDataBinding.DataBinding;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import unnamed.ElementRegistry;
import unnamed.MeshDetail;

public class MxSphereSliceExtractorManager extends MxExtractorManager {
	/**
	 * Set only for unstructured meshes. Every method checks it before ijkExtractor, so it takes
	 * priority.
	 */
	private MiSphereSliceExtractUnstructured unstructuredExtractor3;
	/**
	 * Consulted only on the IJK path, to choose between vertex and plain hexahedron handling.
	 */
	private MeshType meshType;

	/**
	 * Unstructured meshes always take an indexed scalar set and vertex meshes an IJK set. Plain
	 * hexahedron meshes follow the data binding: per-cell goes to an IJK set and per-node to an
	 * indexed set. A missing set at index gives null.
	 */
	public MeXScalardSetI extractScalarSet(SoState state, int index) throws Exception {
		if (this.unstructuredExtractor3 != null) {
			MiScalardSetI nodeScalardSetI = MoScalarSetElementI.get(state, index);
			if (nodeScalardSetI != null) {
				return this.unstructuredExtractor3.extractScalarSet(nodeScalardSetI);
			}
		} else if (this.ijkExtractor != null) {
			if (this.meshType == MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
				MiScalardSetIjk nodeScalardSetIjk = MoScalarSetElementIjk.get(state, index);
				if (nodeScalardSetIjk != null) {
					return ((MiSphereSliceExtractIjk) this.ijkExtractor).extractScalarSet(nodeScalardSetIjk);
				}
			} else {
				DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
				if (dataBinding == DataBinding.PER_CELL) {
					MiScalardSetIjk cellScalardSetIjk = MoScalarSetElementIjk.get(state, index);
					if (cellScalardSetIjk != null) {
						return ((MiSphereSliceExtractIjk) this.ijkExtractor).extractScalarSet(cellScalardSetIjk);
					}
				} else if (dataBinding == DataBinding.PER_NODE) {
					MiScalardSetI nodeScalardSetI = MoScalarSetElementI.get(state, index);
					if (nodeScalardSetI != null) {
						return ((MiSphereSliceExtractHexahedronIjk) this.ijkExtractor).extractScalarSet(nodeScalardSetI);
					}
				} else {
					// Bindings other than per-cell and per-node are rejected by throwing.
					throw new Exception(MoMeshRepresentationDetail.l(""));
				}
			}
		}
		return null;
	}

	/**
	 * Used to get the SphereSliceExtractHexahedronIJK.
	 * 
	 * @return MiSphereSliceExtractHexahedronIjk
	 */
	public MiSphereSliceExtractHexahedronIjk getHexahedronExtractor() {
		// No meshType check is made here, unlike in the data methods, so callers must know the
		// mesh is the plain hexahedron kind.
		return (MiSphereSliceExtractHexahedronIjk) this.ijkExtractor;
	}

	public MxSphereSliceExtractorManager(MiMesh mesh, MeshType meshType) throws UnsupportedOperationException {
		super();
		this.meshType = meshType;
		// Each supported type assigns a single extractor, and the mesh must implement the
		// interface matching meshType or the cast throws ClassCastException. Any other type throws
		// UnsupportedOperationException.
		switch (meshType) {
			case VOLUME_MESH_UNSTRUCTURED:
				this.unstructuredExtractor3 = MiSphereSliceExtractUnstructured
						.getNewInstance((MiVolumeMeshUnstructured) mesh);
				break;
			case VOLUME_MESH_HEXAHEDRON_IJK:
				this.ijkExtractor = MiSphereSliceExtractHexahedronIjk
						.getNewInstance((MiVolumeMeshHexahedronIjk) mesh);
				break;
			case VOLUME_MESH_VERTEX_HEXAHEDRON_IJK:
				this.ijkExtractor = MiSphereSliceExtractIjk
						.getNewInstance((MiVolumeMeshVertexHexahedronIjk) mesh);
				break;
			default:
				throw new UnsupportedOperationException();
		}
	}

	/**
	 * Used to get the SphereSliceExtractorIJK.
	 * 
	 * @return MiSphereSliceExtractIjk
	 */
	public MiSphereSliceExtractIjk getIjkExtractor() {
		// Also unchecked; the cast holds only when the IJK extractor is an
		// MiSphereSliceExtractIjk.
		return (MiSphereSliceExtractIjk) this.ijkExtractor;
	}

	@Override
	public void setExtractorCallback(MiExtractorCallback extractorCallback) {
		// The private unstructured extractor cannot be reached by the superclass, so it receives
		// the callback here. IJK extractors are left to the superclass.
		if (this.unstructuredExtractor3 != null) {
			this.unstructuredExtractor3.setExtractorCallback(extractorCallback);
		} else {
			super.setExtractorCallback(extractorCallback);
		}
	}

	/**
	 * Uses the same routing as extractScalarSet(SoState, int), but for vector sets.
	 */
	public MeXVec3dSetI extractVec3Set6(SoState s, int index) throws Exception {
		if (this.unstructuredExtractor3 != null) {
			MiVec3dSetI nodeVec3dSetI = MoVec3SetElementI.get(s, index);
			if (nodeVec3dSetI != null) {
				return this.unstructuredExtractor3.extractVec3Set(nodeVec3dSetI);
			}
		} else if (this.ijkExtractor != null) {
			if (this.meshType == MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
				MiVec3dSetIjk nodeVec3dSetIjk = MoVec3SetElementIjk.get(s, index);
				if (nodeVec3dSetIjk != null) {
					return ((MiSphereSliceExtractIjk) this.ijkExtractor).extractVec3Set(nodeVec3dSetIjk);
				}
			} else {
				DataBinding dataBinding = MoDataBindingElement.getDataBinding(s);
				if (dataBinding == DataBinding.PER_CELL) {
					MiVec3dSetIjk cellVec3dSetIjk = MoVec3SetElementIjk.get(s, index);
					if (cellVec3dSetIjk != null) {
						return ((MiSphereSliceExtractIjk) this.ijkExtractor).extractVec3Set(cellVec3dSetIjk);
					}
				} else if (dataBinding == DataBinding.PER_NODE) {
					MiVec3dSetI nodeVec3dSetI = MoVec3SetElementI.get(s, index);
					if (nodeVec3dSetI != null) {
						return ((MiSphereSliceExtractHexahedronIjk) this.ijkExtractor).extractVec3Set(nodeVec3dSetI);
					}
				} else {
					// Unsupported bindings throw, as on the scalar path.
					throw new Exception(ElementRegistry.decodeString(""));
				}
			}
		}
		return null;
	}

	/**
	 * Unstructured meshes use an indexed cell filter and IJK meshes an IJK filter, both read from
	 * the state at call time. Both IJK kinds go through the MiSphereSliceExtractIjk cast. With
	 * neither extractor set the result is null, and unlike the data methods this one declares no
	 * checked exception.
	 */
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSlice(
			SoState s, SbVec3d origin, double radius) {
		if (this.unstructuredExtractor3 != null) {
			MiCellFilterI cellFilterI = MxAttributesManager.getCellFilterI(s);
			return this.unstructuredExtractor3.extractSlice(origin, radius, cellFilterI);
		}
		if (this.ijkExtractor != null) {
			MiCellFilterIjk cellFilterIjk = MxAttributesManager.getCellFilterIjk(s);
			return ((MiSphereSliceExtractIjk) this.ijkExtractor).extractSlice(origin, radius, cellFilterIjk);
		}
		return null;
	}

	/**
	 * Used to get the SphereSliceExtractorUnstructured.
	 * 
	 * @return MiSphereSliceExtractUnstructured
	 */
	public MiSphereSliceExtractUnstructured getUnstructuredExtractor() {
		// Null for IJK meshes, because the constructor assigns this field only for the
		// unstructured type.
		return this.unstructuredExtractor3;
	}

	/**
	 * Reads the set through MoMeshRepresentation with node, index and detail rather than from a
	 * state element, then extracts it. Routing by mesh type and binding matches
	 * extractScalarSet(SoState, int).
	 */
	public MeXScalardSetI getScalarSet(SoState s, SoNode node, int index, MeshDetail mvde) throws Exception {
		if (this.unstructuredExtractor3 != null) {
			MiScalardSetI nodeScalardSetI = MoMeshRepresentation.getScalarSetI(s, node, index, mvde);
			if (nodeScalardSetI != null) {
				return this.unstructuredExtractor3.extractScalarSet(nodeScalardSetI);
			}
		} else if (this.ijkExtractor != null) {
			if (this.meshType == MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
				MiScalardSetIjk nodeScalardSetIjk = MoMeshRepresentation.getScalarSetIjk(s, node, index, mvde);
				if (nodeScalardSetIjk != null) {
					return ((MiSphereSliceExtractIjk) this.ijkExtractor).extractScalarSet(nodeScalardSetIjk);
				}
			} else {
				DataBinding dataBinding = MoDataBindingElement.getDataBinding(s);
				if (dataBinding == DataBinding.PER_CELL) {
					MiScalardSetIjk cellScalardSetIJK = MoMeshRepresentation.getScalarSetIjk(s, node, index, mvde);
					if (cellScalardSetIJK != null) {
						return ((MiSphereSliceExtractIjk) this.ijkExtractor).extractScalarSet(cellScalardSetIJK);
					}
				} else if (dataBinding == DataBinding.PER_NODE) {
					MiScalardSetI nodeScalardSetI = MoMeshRepresentation.getScalarSetI(s, node, index, mvde);
					if (nodeScalardSetI != null) {
						return ((MiSphereSliceExtractHexahedronIjk) this.ijkExtractor).extractScalarSet(nodeScalardSetI);
					}
				} else {
					// Throwing here keeps an unsupported binding from returning null silently.
					throw new Exception(ElementRegistry.decodeString(""));
				}
			}
		}
		return null;
	}
}
